/*
 * Shows the licence page from a bundled HTML asset in a WebView under a toolbar whose navigation
 * button closes the screen.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.brivoro.android.jumppaint.R;

public class LicenceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web_view_with_toolbar);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle(R.string.licence);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView webView = (WebView)findViewById(R.id.webView);
		// The android_asset scheme reads from the APK's assets folder, so the page loads from the
		// app itself rather than the network.
		webView.loadUrl("file:///android_asset/licence.html");

	}
}
