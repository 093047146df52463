/*
 * Shows a web page in a WebView. The address depends on the "language" value in the shared "set"
 * preferences: 1 (also the default) and 2 each select a fixed site address, and any other value
 * loads the empty string. The activity registers with MyApplication in onCreate and removes itself
 * in onDestroy.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.util.MyApplication;

public class WebOperateActivity extends Activity {

	private WebView webView = null;
	private SharedPreferences prefs = null;
	String		url = "";
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.web_operate);
		
		MyApplication.addActivity(this);
		
		this.webView = (WebView)this.findViewById(R.id.web);
		prefs = this.getSharedPreferences("set", Context.MODE_PRIVATE);
		int language = prefs.getInt("language", 1);
		
		if(language == 1) {
			url = "http://www.vendor-cn.example";
		} else if(language == 2) {
			url = "http://www.vendor.example";
		}
		this.webView.loadUrl(url);
		// The client is attached right after loadUrl, on the same UI-thread pass, so it handles
		// the page loads that follow.
		this.webView.setWebViewClient(new WebOperateViewClient(this));
		
		// Removes the JavaScript bridge object of that name that older WebView implementations add
		// on their own.
		webView.removeJavascriptInterface("searchBoxJavaBridge_"); 
		
	}

	
	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate, so MyApplication no longer holds this finished
		// activity.
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
	
	

}
