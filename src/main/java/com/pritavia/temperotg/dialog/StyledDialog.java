/*
 * A Dialog that always uses the app's R.style.Dialog theme; DialogBuilder creates it and fills in
 * its content.
 */
package com.pritavia.temperotg.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pritavia.temperotg.R;

public final  class StyledDialog extends Dialog{
	public StyledDialog(Context context){
		super(context,R.style.Dialog);
	}
}
