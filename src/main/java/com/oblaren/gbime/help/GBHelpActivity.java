/*
 * Shows the help screen by loading an HTML file from the app's assets into the layout's WebView,
 * choosing the file from the current configuration locale.
 */
package com.oblaren.gbime.help;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.oblaren.gbime.R;

import java.util.Locale;

public class GBHelpActivity extends Activity {

	private final String url_path = "file:///android_asset/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help);
		
		WebView webView = (WebView) findViewById(R.id.webView);
		
		final Locale locale = getResources().getConfiguration().locale;
		String help = "help_en.html";
		// Locale.equals compares language and country, so only zh_CN and zh_TW match; plain zh and
		// every other locale keep the English page.
		if(Locale.CHINA.equals(locale)) {
			help = "help_zh_CN.html";
		} else if(Locale.TAIWAN.equals(locale) || Locale.TRADITIONAL_CHINESE.equals(locale)) {
			help =  "help_zh_TW.html";
		}
		
		webView.loadUrl(url_path + help);
	}
	
}
