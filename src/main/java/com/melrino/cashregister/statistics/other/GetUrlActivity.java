/*
 * Shows a web page in a WebView loaded with GET from UrlConstants.appUrl followed by the url
 * extra. onCreate binds the views, reads the intent extras, configures the WebView and then loads
 * the page. The chrome client drives the progress bar and copies the page title into the header,
 * while the page client turns image loading on once a page has finished.
 */
package com.melrino.cashregister.statistics.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.net.UrlConstants;

public class GetUrlActivity extends BaseBackActivity {

	@BindView(R.id.get_web_view)
	WebView get_web_view;
	@BindView(R.id.head_bar_title)
	TextView head_bar_title;
	@BindView(R.id.get_web_progress)
	ProgressBar get_web_progress;

	private String url;
	private Intent intent;
	private String params;
	private String title;
	private String fullUrl;

	/**
	 * Reads the extras from the launching intent; the url extra is appended as it is, so a missing
	 * extra gives the base followed by the text null.
	 */
	private void clearMember() {
		intent = getIntent();
		params = intent.getStringExtra("params");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");

		fullUrl = UrlConstants.appUrl + url;
	}

	private void configureWebView() {
		get_web_view.getSettings().setJavaScriptEnabled(true);
		get_web_view.getSettings().setBuiltInZoomControls(true);
		get_web_view.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		get_web_view.getSettings().setUseWideViewPort(false);
		get_web_view.setWebChromeClient(new ProgressChromeClient());
		get_web_view.setWebViewClient(new WebPageClient());
	}

	private void loadPage() {
		get_web_view.loadUrl(fullUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_get);
		ButterKnife.bind(this);
		// Order matters: bind must fill get_web_view before it is configured, and the extras must
		// be read before the page is loaded.
		clearMember();
		configureWebView();
		loadPage();
	}

	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			get_web_progress.setProgress(newProgress);
			// At 100 the load is complete and the bar is hidden; nothing here shows it again for
			// later pages.
			if (newProgress == 100) {
				get_web_progress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			head_bar_title.setText(title);
		}
	}

	class WebPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Turns image loading on after a page finishes if the setting was off; it then stays
			// on.
			if (!get_web_view.getSettings().getLoadsImagesAutomatically()) {
				get_web_view.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

}
