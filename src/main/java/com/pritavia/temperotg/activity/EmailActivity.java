/*
 * Edits the email report settings kept in the set preferences and mirrored into AppUtils. A pager
 * shows three pages in the order they are added: the on/off choice, the receivers with interval
 * and report type, and the sender account. The three tabs switch pages and mark the selected tab
 * white. onCreate restores saved values into the fields, and setEmailInfo validates the input and
 * writes it back with one commit before leaving. The enabled and sendType fields, loaded in
 * onCreate, decide what setEmailInfo checks and stores; the radio listeners are constructed with
 * this activity.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.ViewListPagerAdapter;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 设置上传邮件
 * 
 *
 */
public class EmailActivity extends Activity implements View.OnClickListener {
	private ViewPager pager;// 页卡内容   
    TextView tabSend ,tabOp,tabReceive;
	private RadioGroup opGroup,typeGroup;
	private EditText receiver1,receiver2,receiver3,sendTime,sendEmail,sendPassword,sendSmtp,sendPort;
	private int interval;
	private String firstReceiver;
	private LinearLayout emailLayout;
	private SharedPreferences prefs;
	/**
	 * Mirrors isOpen. When false, setEmailInfo skips all checks and saves only the off state.
	 */
	boolean enabled;
	/**
	 * On restore, 0 selects the baojing radio and any other value selects lianxu; it is saved as
	 * etype. It is loaded only when sending is enabled, otherwise it stays 0.
	 */
	int sendType;
	/**
	 * One editor is kept for the whole activity, and nothing it holds is written until the commit
	 * in setEmailInfo.
	 */
	SharedPreferences.Editor editor;
	RadioGroup.OnCheckedChangeListener opListener = new EmailOpenCheckListener(
			this);
	private static boolean isValidEmailList(String emailList) {
		Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		String[] emails = emailList.split(",");
		for(int i=0; i<emails.length; i++){
			if(!emailPattern.matcher(emails[i]).matches()){
				return false;
			}
		}
		return true;
	}	
	/**
	 * Asks for confirmation. The clearing itself is done by EmailClearDialogClickListener, and the
	 * negative button only closes the dialog.
	 */
	public void cancelEmailInfo(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(EmailActivity.this);
		builder.setMessage(getResources()
				.getString(R.string.cancel_warn));

		builder.setPositiveButton(getResources()
				.getString(R.string.sure),
				new EmailClearDialogClickListener(this));

		builder.setNegativeButton(
				getResources().getString(R.string.cancel), null);
		builder.create().show();
	}
	public void exitActivity(View view) {
		onBackPressed();
	}
	/**
	 * Tab ids map to pages in the order built in onCreate: viewOp to 0, viewRecive to 1 and
	 * viewSend to 2.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewSend:
			tabOp.setBackgroundColor(Color.TRANSPARENT);
			tabSend.setBackgroundColor(Color.WHITE);
			tabReceive.setBackgroundColor(Color.TRANSPARENT);
			pager.setCurrentItem(2);
			break;
		case R.id.viewOp://开启设置
			tabOp.setBackgroundColor(Color.WHITE);
			tabSend.setBackgroundColor(Color.TRANSPARENT);
			tabReceive.setBackgroundColor(Color.TRANSPARENT);

			pager.setCurrentItem(0);
			break;
		case R.id.viewRecive:// 选择邮箱
			tabSend.setBackgroundColor(Color.TRANSPARENT);
			tabReceive.setBackgroundColor(Color.WHITE);
			tabOp.setBackgroundColor(Color.TRANSPARENT);

			pager.setCurrentItem(1);
			break;
		}	
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		MyApplication.addActivity(this);
		prefs = getSharedPreferences("set", android.content.Context.MODE_PRIVATE);
		editor = prefs.edit();
		emailLayout = (LinearLayout) findViewById(R.id.email_layout);
		
		tabSend = (TextView) findViewById(R.id.viewSend);
		tabOp = (TextView) findViewById(R.id.viewOp);
		tabReceive = (TextView) findViewById(R.id.viewRecive);
		tabSend.setOnClickListener(this);
		tabOp.setOnClickListener(this);
		tabReceive.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.emailVp);
        // The order of the adds below fixes the page index that onClick and onCreate use.
        List<View> listViews = new ArrayList<View>();
        View opView = getLayoutInflater().inflate(R.layout.evp_op, null);
        opGroup = (RadioGroup) opView.findViewById(R.id.rg);
		opGroup.setOnCheckedChangeListener(opListener);
        View receiveView = getLayoutInflater().inflate(R.layout.evp_recive, null);
        typeGroup = (RadioGroup) receiveView.findViewById(R.id.typeGroup);
        typeGroup.setOnCheckedChangeListener(new EmailModeCheckListener(this));
        receiver1=(EditText) receiveView.findViewById(R.id.reciver);
        receiver2=(EditText) receiveView.findViewById(R.id.reciver2);
        receiver3=(EditText) receiveView.findViewById(R.id.reciver3);
        sendTime=(EditText) receiveView.findViewById(R.id.send_time);
        View emailView = getLayoutInflater().inflate(R.layout.evp_send, null);
    	sendEmail=(EditText) emailView.findViewById(R.id.sendEmail);
    	sendPassword=(EditText) emailView.findViewById(R.id.sendPassword);
    	sendSmtp=(EditText) emailView.findViewById(R.id.sendSMTp);
    	sendPort=(EditText) emailView.findViewById(R.id.sendPort);
        listViews.add(opView);
        listViews.add(receiveView);
        listViews.add(emailView);
        

        ViewListPagerAdapter myPagerAdapter = new ViewListPagerAdapter(listViews);  
        pager.setAdapter(myPagerAdapter);
        pager.addOnPageChangeListener(new EmailPageChangeListener(this));  
		enabled = prefs.getBoolean("isOpen", false);
		if(enabled){
			pager.setCurrentItem(1);
			// opListener is already attached, so this check notifies it like a user tap whenever
			// the selection changes.
			opGroup.check(R.id.opOpen);
			sendTime.setText(prefs.getInt("stime", 0)+"");
			String addressStr = prefs.getString("recAdd", "");
			// recAdd holds the filled receiver slots, comma-joined, restored into the leading fields.
			String[] addressArr = addressStr.split(",");
			for(int i=0; i<addressArr.length; i++){
				switch (i) {
				case 0:
					receiver1.setText(addressArr[i]);
					break;
				case 1:
					receiver2.setText(addressArr[i]);
					break;
				case 2:
					receiver3.setText(addressArr[i]);
					break;
				}
			}
			sendType = prefs.getInt("etype", 0);
			if(sendType == 0){
				typeGroup.check(R.id.baojing);
			}else{
				typeGroup.check(R.id.lianxu);
			}
		}else{
			opGroup.check(R.id.opClose);
			pager.setCurrentItem(0);
			tabOp.setBackgroundColor(Color.WHITE);
		}
		// isEmail is set by setEmailInfo only when all four sender fields were filled, so a partly
		// entered account is saved but not restored here.
		if(prefs.getBoolean("isEmail", false)){
			sendEmail.setText(prefs.getString("EmailUser", ""));
			sendPassword.setText(prefs.getString("EmailPass", ""));
			sendSmtp.setText(prefs.getString("EmailServe", ""));
			sendPort.setText(prefs.getString("EmailPort", ""));
		}
	}
	protected void onDestroy() {
		
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
	protected void onResume() {
		super.onResume();
	}
	public void setEmailInfo(View view){
		firstReceiver = receiver1.getText().toString();
		String secondReceiver=receiver2.getText().toString();
		String thirdReceiver=receiver3.getText().toString();
		String sTime=sendTime.getText().toString();
		//邮件发送所用的邮箱
		String eUser=sendEmail.getText().toString();
		String pass=sendPassword.getText().toString();
		String smtpServer=sendSmtp.getText().toString();
		String port=sendPort.getText().toString();
		// Only the filled receiver slots are checked and stored.
		String receivers=(firstReceiver+","+secondReceiver+","+thirdReceiver).replaceAll(",+", ",").replaceAll("^,|,$", "");
		if(enabled){
			// The all-empty case is caught first, so isValidEmailList never gets the empty string
			// here.
			if(TextUtils.isEmpty(firstReceiver) && TextUtils.isEmpty(secondReceiver) && TextUtils.isEmpty(thirdReceiver)){
				Toast.makeText(this, getResources().getString(R.string.email_reciver_null), Toast.LENGTH_SHORT).show();
			}else if(!isValidEmailList(receivers)){
				Toast.makeText(this, getResources().getString(R.string.email_reciver_error), Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(sTime)){
				Toast.makeText(this, getResources().getString(R.string.email_time_null), Toast.LENGTH_SHORT).show();
			}else{
				// Text that is no int, such as a number too long for one, counts as 0 and is refused.
				try {
					interval = Integer.parseInt(sTime);
				} catch (NumberFormatException e) {
					interval = 0;
				}
				// Only 1 to 60 inclusive is saved. A value of 0 or 90, or unparsable text, shows
				// the email_time toast and changes nothing.
				if(interval >0 && interval <= 60){
					Toast.makeText(this, getResources().getString(R.string.set_success), Toast.LENGTH_SHORT).show();
					editor.putInt("stime",interval);
					editor.putString("recAdd", receivers);
					
					editor.putBoolean("isOpen", enabled);
					editor.putString("EmailUser", eUser);
					editor.putString("EmailPass", pass);
					editor.putString("EmailServe", smtpServer);
					editor.putString("EmailPort", port);
					editor.putInt("etype", sendType);
					// The same values go into the AppUtils static fields straight away, before the
					// commit below.
					AppUtils.emailType = sendType;
					AppUtils.emailInterval = interval;
					AppUtils.isEmailEnabled = enabled;
					// The sender values are saved either way. isEmail only records whether all
					// four were filled, and onCreate restores them only then.
					if(TextUtils.isEmpty(eUser)||TextUtils.isEmpty(pass)||TextUtils.isEmpty(smtpServer)||TextUtils.isEmpty(port)){
						editor.putBoolean("isEmail", false);
					}else {
						editor.putBoolean("isEmail", true);
					}
					// commit writes synchronously, so the values are stored before onBackPressed
					// leaves the screen.
					editor.commit();
					this.onBackPressed();
				}else{
					Toast.makeText(this, getResources().getString(R.string.email_time), Toast.LENGTH_SHORT).show();
				} 
			}
		}else{
			// Turning sending off saves only the flag. Receivers, interval, type and sender values
			// already stored stay as they are.
			editor.putBoolean("isOpen", enabled);
			AppUtils.isEmailEnabled = enabled;
			editor.commit();
			this.onBackPressed();
		}
	}
	/**
	 * The dialog has a single button, which only closes it.
	 */
	public void showHelpInfo(View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(EmailActivity.this);
		builder.setTitle(getResources().getString(R.string.help_info));
		builder.setMessage(getResources().getString(R.string.help_email));
		builder.setPositiveButton(getResources().getString(R.string.help_close), null);
		builder.create().show();
	}
}
