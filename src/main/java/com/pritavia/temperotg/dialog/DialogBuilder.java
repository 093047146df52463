/*
 * Builds a StyledDialog from a layout resource. Chained setters first collect the title, message,
 * button texts and listeners. create() then inflates the layout, fills it and wires the buttons.
 * The layout must contain views with the ids title, positiveButton, negativeButton, message and
 * content. The EditText and CheckBox accessors search the view inflated by the latest create(), so
 * they work only after create() has run.
 */
package com.pritavia.temperotg.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavia.temperotg.R;

public final class DialogBuilder {
	
     private Context context;
     private String title;
     private String message;
     private String positiveText,negativeText;
     private int layoutResId;
     private View customView;
     /**
      * These are package-private so the click forwarders can read them. They are read at click
      * time, so calling a setter after create() changes which listener an existing dialog calls.
      */
     OnClickListener positiveListener,negativeListener;
     /**
      * Holds the layout from the most recent create(); each call replaces it.
      */
     View view;
     public DialogBuilder(Context context,int layoutResId){
     	this.context=context;
     	this.layoutResId=layoutResId;
     }
     public StyledDialog create(){
     	LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     	final StyledDialog dialog=new StyledDialog(context);
     	view=inflater.inflate(layoutResId, null);
     	// The view is added here, and setContentView below sets the same view as the dialog's
     	// whole content.
     	dialog.addContentView(view, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT)); 
     	((TextView)view.findViewById(R.id.title)).setText(title);
     	// A null text hides the button. A text without a listener shows a button with no click
     	// handler. The forwarder only passes the click on, so closing the dialog is left to the
     	// listener.
     	if(positiveText!=null){
     		((Button)view.findViewById(R.id.positiveButton)).setText(positiveText);
     		if(positiveListener!=null){
     			((Button)view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
     		}
     	}else{
     		view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
     	}
     	if(negativeText!=null){
     		((Button)view.findViewById(R.id.negativeButton)).setText(negativeText);
     		if(negativeListener!=null){
     			((Button)view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
     		}
     	}else{
     		view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
     	}
     	// A message takes precedence over a custom view. When both are null, the layout's own
     	// content is left unchanged.
     	if(message!=null){
     		((TextView)view.findViewById(R.id.message)).setText(message);
     	}else if (customView!=null) {
     		((LinearLayout)view.findViewById(R.id.content)).removeAllViews();
     		((LinearLayout)view.findViewById(R.id.content)).addView(customView, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		}
     	dialog.setContentView(view);
     	return dialog;
     }
     public DialogBuilder setTitle(String title){
     	this.title=title;
     	return this;
     }
   
     public DialogBuilder setMessage(String message){
     	this.message=message;
     	return this;
     }
     public DialogBuilder setPositiveButton(String text,OnClickListener listener){
     	this.positiveText=text;
     	this.positiveListener=listener;
     	return this;
     }
     public DialogBuilder setNegativeButton(String text,OnClickListener listener){
     	this.negativeText=text;
     	this.negativeListener=listener;
     	return this;
     }
     /**
      * Returns null if the inflated layout has no view with this id.
      */
     public EditText userEditText(){
      	return (EditText)view.findViewById(R.id.editUser); 
     }
     public EditText intervalEditText(){
       	return (EditText)view.findViewById(R.id.editInterval); 
     }
     public EditText upperLimitEditText(){
     	return (EditText)view.findViewById(R.id.upa); 
     }
     public EditText lowerLimitEditText(){
     	return (EditText)view.findViewById(R.id.lowa); 
     }
     
     /**
      * Like the other accessors, this needs create() to have run first.
      */
     public android.widget.CheckBox getSelectBox(){
     	return (android.widget.CheckBox)view.findViewById(com.pritavia.temperotg.R.id.selBox);
     }
}
