package com.oblaren.gbime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.motorola.inputmethod.switcher.MimsSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GBImeTest {
	@Test
	public void typesAWord() throws Exception {
		ServiceController<MimsSwitcher> c = Robolectric.buildService(MimsSwitcher.class);
		MimsSwitcher s = c.get();
		s.settings.put("pref_traditional_chinese_habit", "TW");
		c.create();
		s.setInputMode("zhuyin:qwerty");
		s.startInput();
		GBIme ime = s.getPlugin();
		ime.onKey(0x310B, null);
		ime.onKey(0x3127, null);
		shadowOf(Looper.getMainLooper()).idle();
		ime.onKey(4116, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你", s.getEditorText());
	}
}
