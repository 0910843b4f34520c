/*
 * Start command of the screens (see README): opens an activity of the program by class name
 * under Robolectric, this program's Android, after the settings screen it is reached from, and
 * prints what it shows.
 *   mvn -q test -Dtest=ScreenRun -Dscreen=com.oblaren.gbime.SettingsActivity
 */
package host;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oblaren.gbime.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenRun {
	@Test
	public void run() throws Exception {
		String name = System.getProperty("screen", "com.oblaren.gbime.SettingsActivity");
		// The screens are reached from the settings screen, which sets the engine up first.
		Robolectric.setupActivity(SettingsActivity.class);
		Activity a = Robolectric.setupActivity(Class.forName(name).asSubclass(Activity.class));
		System.out.println(name + ": " + a.getTitle());
		if (a instanceof PreferenceActivity) {
			print(((PreferenceActivity) a).getPreferenceScreen(), "  ");
		} else {
			print(a.getWindow().getDecorView(), "  ");
		}
	}

	private static void print(Preference p, String indent) {
		for (int i = 0; p instanceof PreferenceGroup && i < ((PreferenceGroup) p).getPreferenceCount(); i++) {
			Preference c = ((PreferenceGroup) p).getPreference(i);
			System.out.println(indent + c.getTitle() + (c.getSummary() != null ? ": " + c.getSummary() : "")
					+ (c.getKey() != null && c.getSharedPreferences().getAll().get(c.getKey()) != null
							? " = " + c.getSharedPreferences().getAll().get(c.getKey()) : ""));
			print(c, indent + "  ");
		}
	}

	private static void print(View v, String indent) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " " + ((TextView) v).getText());
		} else if (v instanceof WebView) {
			System.out.println(indent + "WebView " + shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "item " + list.getAdapter().getItem(i));
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i), indent);
		}
	}
}
