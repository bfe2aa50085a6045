/*
 * Opens the address passed in the "RedirectURL" intent extra in an in-app WebView with JavaScript
 * enabled, and keeps every link the user follows inside that view. Tapping login starts
 * LoginActivity and closes this screen.
 */
package com.briteren.app.home.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briteren.app.home.R;

public class WebViewActivity extends Activity {

	@Bind(R.id.webView)
	WebView view;
	@Bind(R.id.login)
	TextView login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_web_view);
		ButterKnife.bind(this);
		view.getSettings().setJavaScriptEnabled(true);
		view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		view.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

		});
		// The starting intent must carry the page address under the "RedirectURL" key.
		view.loadUrl(getIntent().getStringExtra("RedirectURL"));
	}
	@OnClick(R.id.login)
	public void  getlogged(){
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
		// finish drops this screen from the back stack, so pressing back in LoginActivity does not
		// return to the page.
		finish();
	}

}
