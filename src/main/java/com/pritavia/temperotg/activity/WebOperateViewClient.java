package com.pritavia.temperotg.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebOperateViewClient extends WebViewClient {
	final WebOperateActivity activity;

	WebOperateViewClient(WebOperateActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Opens every link in the page's own WebView instead of an outside browser.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
