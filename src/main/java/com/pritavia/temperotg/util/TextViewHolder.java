/*
 * Process-wide holder for one TextView, so code can reach the same view by reference. The instance
 * is created lazily without locking, and both fields are public and can be overwritten.
 */
package com.pritavia.temperotg.util;

import android.widget.TextView;

public final class TextViewHolder
{
	 public static TextViewHolder instance = null;
	 public TextView textView = null;


	    public static TextViewHolder getInstance() {
	        if (null == instance) {
	            instance = new TextViewHolder();
	        }
	        return instance;
	    }

	
}
