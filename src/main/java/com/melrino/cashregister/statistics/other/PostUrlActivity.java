/*
 * Opens a web page by POSTing the logged-in session fields, a nonce and a signature to
 * UrlConstants.appUrl plus the url extra. onCreate binds the views, normalises the extras,
 * configures the WebView and submits the form. After each page loads, the page client runs a
 * script that passes the page's status field to BackStatusBridge, which shows AuthErrorDialog when
 * the status is 9001. Pressing back while the WebView has history posts the form again instead of
 * going back.
 */
package com.melrino.cashregister.statistics.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.util.NetworkUtils;
import com.melrino.cashregister.util.PasswordEncoder;
import com.melrino.cashregister.widget.dialog.AuthErrorDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class PostUrlActivity extends BaseBackActivity {

	@BindView(R.id.url_web)
	WebView url_web;
	@BindView(R.id.head_bar_title)
	TextView head_bar_title;
	@BindView(R.id.post_web_progress)
	ProgressBar post_web_progress;

	private String url;
	private Intent intent;
	private String params;
	private String title;
	private String redirect;
	private String fullUrl;
	private String backStatusScript;

	private void clearMember() {
		intent = getIntent();
		params = intent.getStringExtra("params");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		redirect = intent.getStringExtra("redirect");

		// Drops one leading slash; for example "/report/day,x" becomes "report/day,x" here and
		// "report/day" after the next step. A missing url extra makes this line throw
		// NullPointerException.
		if (url.startsWith("/")) {
			url = url.substring(1, url.length());
		}

		// Keeps only the part before the first comma.
		if (url.contains(",")) {
			String[] splits = url.split(",");
			url = splits[0];
		}

		fullUrl = UrlConstants.appUrl + url;
		// Script run after each page load; it reads the value of the element with id status and
		// hands it to the bridge registered as local_obj.
		backStatusScript = "javascript:window.local_obj.backStatus(document.getElementById('status').value)";
	}

	private void configureWebView() {
		url_web.getSettings().setJavaScriptEnabled(true);
		url_web.getSettings().setBuiltInZoomControls(true);
		url_web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		url_web.getSettings().setUseWideViewPort(false);

		// Without a network the WebView falls back to cached content; with one the cache is
		// bypassed.
		boolean hasInternet = NetworkUtils.isNetworkAvailable(this);
		if (hasInternet) {
			url_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			url_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// The name local_obj must match the one used in backStatusScript.
		url_web.addJavascriptInterface(new BackStatusBridge(), "local_obj");

		url_web.setWebChromeClient(new ProgressChromeClient());
		url_web.setWebViewClient(new PostPageClient());
	}


	/**
	 * Joins the session fields and the nonce in a fixed order and encodes the result with
	 * PasswordEncoder. It then encodes that result again with the nonce appended, so reordering
	 * fields or changing the nonce changes the signature.
	 */
	private String buildSign(String nonce) {

		StringBuilder signParams = new StringBuilder();
		signParams.append("mc=").append(LoginSession.mc).append("&")
				.append("storeId=").append(LoginSession.storeId).append("&")
				.append("opid=").append(LoginSession.opid).append("&")
				.append("terminal=").append("CASHIER")
				.append("&").append("atoken=").append(LoginSession.atoken)
				.append("&").append("nonceStr=").append(nonce);
		String md5Head = PasswordEncoder.encode(signParams.toString());
		String md5 = PasswordEncoder.encode(md5Head + nonce);
		return md5;
	}

	private void submitForm() {
		StringBuilder postBody = new StringBuilder();
		// A single nonce is drawn for each submission and used both in the body and in the
		// signature, so both must come from this one call.
		String nonce = generateNonce();
		// params, redirect and title are URL-encoded; the session fields and the nonce are
		// appended raw.
		postBody.append("mc=").append(LoginSession.mc).append("&opid=")
				.append(LoginSession.opid).append("&atoken=").append(LoginSession.atoken)
				.append("&terminal=").append("CASHIER").append("&storeId=").append(LoginSession.storeId)
				.append("&params=").append(encodeField(params)).append("&redirect=").append(encodeField(redirect)).append("&register=").append(LoginSession.register)
				.append("&title=").append(encodeField(title)).append("&nonceStr=").append(nonce).append("&sign=").append(buildSign(nonce));
		// postUrl sends these bytes as the request body; getBytes uses the platform default
		// charset, which on Android is UTF-8.
		url_web.postUrl(fullUrl, postBody.toString().getBytes());
	}

	private String encodeField(String value) {
		try {
			// String.valueOf turns a null extra into the text null before encoding; for example "a
			// b&c" becomes "a+b%26c".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns four distinct digits in the order drawn, for example "3071". A repeated draw does not
	 * grow the set, so the loop keeps drawing until four different digits are held.
	 */
	private String generateNonce() {
		SecureRandom random = new SecureRandom();
		Set<Integer> set = new LinkedHashSet<Integer>();
		while (set.size() < 4) {
			set.add(random.nextInt(10));
		}
		StringBuffer sb = new StringBuffer();
		for (Integer num : set) {
			sb.append(num);
		}
		return sb.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_url);
		ButterKnife.bind(this);
		// Order matters: the extras must be read and the bridge and clients set before the first
		// post loads a page.
		clearMember();
		configureWebView();
		submitForm();
	}

	class BackStatusBridge {
		@JavascriptInterface
		public void backStatus(String status) {
			// Called from JavaScript on a WebView background thread rather than the UI thread,
			// hence runOnUiThread for the dialog; StringUtils.equals also accepts a null status.
			if (StringUtils.equals(status, "9001")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AuthErrorDialog authErrorDialog = new AuthErrorDialog(PostUrlActivity.this);
						authErrorDialog.show();
					}
				});
			}
		}
	}

	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			post_web_progress.setProgress(newProgress);
			if (newProgress == 100) {
				post_web_progress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			head_bar_title.setText(title);
		}
	}

	class PostPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs on every finished page, so the status is checked after each navigation, not
			// only after the first post.
			view.loadUrl(backStatusScript);

			if (!url_web.getSettings().getLoadsImagesAutomatically()) {
				url_web.getSettings().setLoadsImagesAutomatically(true);
			}
			super.onPageFinished(view, url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is history, back posts the form to fullUrl again instead of going back a
		// page; without history the base class handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && url_web.canGoBack()) {
			submitForm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
