/*
 * Manages accounts. It shows the current local user's name and avatar, lists the stored users in a
 * ViewPager page, and handles login, logout, rename, user switching and avatar changes. Users are
 * DeviceInfo rows in RecordManager: the serial number holds the user name, and the device name
 * holds an avatar file path, or "0" for the built-in picture. An avatar change from the icon popup
 * grid (selectGridIcon) or from a gallery or camera result (onActivityResult) follows the same
 * steps. It saves the image with AppUtils.saveScreenshot, writes the path into the user's record,
 * reloads the list through refreshUsers and stores the path as "defaultIco". onCreate must run
 * first, because it builds the views, userDb, the adapter and the progress dialog that every
 * handler uses.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.IconGridAdapter;
import com.pritavia.temperotg.adapter.InfoListAdapter;
import com.pritavia.temperotg.adapter.ViewListPagerAdapter;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.BitmapUtils;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;
import com.pritavia.temperotg.util.TextViewHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivity extends Activity {

	/**
	 * Both point at the "set" preferences file, which WelcomeActivity and WebOperateActivity also
	 * read.
	 */
	SharedPreferences 			prefs;
	SharedPreferences.Editor 	prefsEditor;
	
	private		TextView		localTab;
	private     TextView		remoteTab;
	
	private		EditText		userNameEdit;
	private		EditText		passwordEdit;
	private 	ListView		userListView;
	
	private		LinearLayout	loginLayout;
	private		LinearLayout	loggedInLayout;
	
	private  	ViewPager       pager;
	private 	InfoListAdapter userAdapter;
	
	RecordManager		userDb = null;
	/**
	 * Backing list of the InfoListAdapter. refreshUsers clears and refills it in place, so the
	 * adapter keeps the same list reference.
	 */
	List 				userMaps =  new ArrayList();
	private 			GridView peopleGrid,envirGrid,otherGrid;
	private 			List peopleIcons = new ArrayList();
	private 			List envirIcons = new ArrayList();
	private 			List otherIcons = new ArrayList();
	ProgressDialog      dialog;
	TextView			userNameView; 
	PopupWindow			iconPopup;
	/**
	 * Filled by loginOp from the edit fields and read afterwards by onLoginSuccess and
	 * showLoginResult.
	 */
	String				password;
	String				userName;
	ImageView			headImage;
	/**
	 * File name of the pending camera photo. takePhoto sets it, and the request-code-2 branch of
	 * onActivityResult reads it back.
	 */
	String				photoName	= "";
	boolean				iconChanged = false;
	
	/**
	 * Built once from AppUtils.SERVER_HOST when the class is initialised.
	 */
	static String LOGIN_URL = "http://" + AppUtils.SERVER_HOST + "/WebRemoteAsmx/u/ServiceUserLogin.asmx/Login";

	// 选中网格中的图标作为当前用户头像
	static void selectGridIcon(UserActivity activity, View view) {
		activity.iconChanged = true;
		// The tapped cell's image view is captured as a bitmap with AppUtils.captureView, and that
		// bitmap becomes the avatar.
		ImageView gridIcon = (ImageView) view.findViewById(R.id.grid_ico);
		activity.headImage.setImageBitmap(AppUtils.captureView(gridIcon));
		String name = activity.userNameView.getText().toString().trim();
		// The record is found by the name shown in the title. The path returned by saveScreenshot
		// becomes its device name, which onCreate and onResume later decode.
		DeviceInfo ele = activity.userDb.getRecord(name);
		ele.setDeviceName(AppUtils.saveScreenshot(name, activity.headImage));
		// Preferences and the popup change only if the update succeeds. On failure the new image
		// is shown but the popup stays open.
		if (activity.userDb.updateRecord(ele, ele.getSerialNumber())) {
			activity.refreshUsers();
			activity.prefsEditor.putString("defaultIco", ele.getDeviceName());
			activity.prefsEditor.commit();
			activity.iconPopup.dismiss();
		}
	}

	// 处理登录返回的结果码
	static void showLoginResult(UserActivity activity, String result) {
		// Closes the progress dialog that loginOp showed before the outcome is reported.
		activity.dialog.cancel();
		String msg = "";
		// result must be an integer string, or Integer.parseInt throws NumberFormatException.
		// Codes other than -1, 0, 11, 12 and 13 leave msg empty, so no toast appears.
		switch (Integer.parseInt(result)) {
		case -1:
			msg = activity.getResources().getString(R.string.opfail);
			break;
		case 0:
			msg = activity.getResources().getString(R.string.loginfail);
			break;
		case 11:
			msg = activity.getResources().getString(R.string.noexsit);
			break;
		case 12:
			msg = activity.getResources().getString(R.string.timeout);
			break;
		// Code 13 opens a dialog instead of a toast. The dialog appends the local record's address
		// field, which onLoginSuccess fills with the password, or nothing when no local record
		// exists.
		case 13: {
			DeviceInfo ele = activity.userDb.getRecordByRemoteUser(activity.userName);
			if (ele == null) {
				activity.showErrorDialog("");
				break;
			}
			activity.showErrorDialog(ele.getAddress());
			break;
		}
		default:
			break;
		}
		if (!"".equals(msg)) {
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the error dialog from basedialog. Both buttons get a UserCancelListener, so the
	 * dialog offers no separate positive action.
	 */
	final void showErrorDialog(String content) {
		DialogBuilder builder = new DialogBuilder(this, R.layout.basedialog);
		builder.setMessage(this.getResources().getString(R.string.basepasserror) + content);
		builder.setTitle(this.getResources().getString(R.string.tishi));
		builder.setPositiveButton(getResources().getString(R.string.sure), new UserCancelListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new UserCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * Rebuilds userMaps from userDb.getRecords(1), one map per record: "ico" is the avatar path or
	 * "0", and "name" is the user name. It then notifies the adapter, so it needs userDb and
	 * userAdapter from onCreate and must run on the UI thread.
	 */
	final void refreshUsers() {
		userMaps.clear();
		List users = userDb.getRecords(1);
		for (int i = 0; i < users.size(); i++) {
			DeviceInfo ele = (DeviceInfo) users.get(i);
			Map map = new HashMap();
			map.put("ico", ele.getDeviceName());
			map.put("name", ele.getSerialNumber());
			userMaps.add(map);
		}
		userAdapter.notifyDataSetChanged();
	}

	// 登录成功：保存账号并在本地添加该用户
	static void onLoginSuccess(UserActivity activity) {
		activity.dialog.cancel();
		// Credentials are saved under "loginName" and "loginPass" and copied into AppUtils before
		// the local-record check, so this happens even when the user is already stored.
		activity.prefsEditor.putString("loginName", activity.userName);
		activity.prefsEditor.putString("loginPass", activity.password);
		activity.prefsEditor.commit();
		AppUtils.loginName = activity.userName;
		AppUtils.loginPassword = activity.password;
		AppUtils.isConnected = true;
		// A local record is created only the first time this remote user logs in. A repeat login
		// just shows the "added" toast and keeps the current user.
		if (activity.userDb.getRecordByRemoteUser(activity.userName) == null) {
			DeviceInfo ele = new DeviceInfo();
			// New-user fields: type 1; serial number and model are the user name; device name is
			// "0" (default avatar); vendor and address are the password.
			ele.setFirmwareType(1);
			ele.setSerialNumber(activity.userName);
			ele.setDeviceName("0");
			ele.setModel(activity.userName);
			ele.setVendor(activity.password);
			ele.setAddress(activity.password);
			// The new user becomes current in the title, preferences and AppUtils only when the
			// insert succeeds.
			if (activity.userDb.addRecord(ele)) {
				activity.userNameView.setText(activity.userName);
				activity.headImage.setImageResource(R.drawable.zwtp);
				activity.prefsEditor.putString("defaultIco", "0");
				activity.prefsEditor.putString("defaultName", activity.userName);
				activity.prefsEditor.commit();
				AppUtils.userChanged = true;
				AppUtils.currentUserName = activity.userName;
				// Makes sure the user's daily-data directory exists and holds an empty <user>.txt.
				// The file path is plain concatenation, so the file lands inside that directory
				// only when getDailyDataPath ends with a separator.
				File userDir = new File(AppUtils.getDailyDataPath(1, activity.userName));
				if (!userDir.exists()) {
					userDir.mkdirs();
				}
				File userFile = new File(AppUtils.getDailyDataPath(1, activity.userName) + activity.userName + ".txt");
				if (!userFile.exists()) {
					try {
						userFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				activity.refreshUsers();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
		}
	}

	// 从本地相册选择图片
	static void openGallery(UserActivity activity) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		// Request code 1 sends the picked image to the content-stream branch of onActivityResult.
		activity.startActivityForResult(intent, 1);
	}

	// 拍照
	static void takePhoto(UserActivity activity) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Date date = new Date(System.currentTimeMillis());
		// The quoted literal is kept as-is and the rest is the capture time, so each shot gets its
		// own timestamped .png name.
		SimpleDateFormat format = new SimpleDateFormat("'TEMPerOTG'_yyyyMMdd_HHmmss");
		activity.photoName = format.format(date) + ".png";
		// The photo goes under /sdcard/Picture/, which onCreate creates when external storage is
		// mounted.
		intent.putExtra("output", Uri.fromFile(new File("/sdcard/Picture/", activity.photoName)));
		activity.startActivityForResult(intent, 2);
	}
	
	/**
	 * Builds a new full-screen, focusable popup on each call. It clears the three icon lists
	 * before refilling them, so opening the popup again does not duplicate entries.
	 */
	public void addImageIcon(View v) {

		@SuppressWarnings("deprecation")
		View iconView = LayoutInflater.from(this).inflate(R.layout.activity_image, null);
		iconPopup = new PopupWindow(iconView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 创建网格适配器
		peopleGrid = (GridView) iconView.findViewById(R.id.people_grid);
		envirGrid = (GridView) iconView.findViewById(R.id.envir_grid);
		otherGrid = (GridView) iconView.findViewById(R.id.other_grid);
		peopleIcons.clear();
		envirIcons.clear();
		otherIcons.clear();
		peopleIcons.add(R.drawable.image_people_1);
		peopleIcons.add(R.drawable.image_people_2);
		peopleIcons.add(R.drawable.image_people_3);
		peopleIcons.add(R.drawable.image_people_4);
		peopleIcons.add(R.drawable.image_people_5);
		peopleIcons.add(R.drawable.image_people_6);
		peopleIcons.add(R.drawable.image_people_7);
		peopleIcons.add(R.drawable.image_people_8);
		
		envirIcons.add(R.drawable.image_envir_1);
		envirIcons.add(R.drawable.image_envir_2);
		envirIcons.add(R.drawable.image_envir_3);
		envirIcons.add(R.drawable.image_envir_4);
		envirIcons.add(R.drawable.image_envir_5);
		envirIcons.add(R.drawable.image_envir_6);
		
		otherIcons.add(R.drawable.image_other_1);
		otherIcons.add(R.drawable.image_other_2);
		otherIcons.add(R.drawable.image_other_3);

		IconGridAdapter peopleAdapter = new IconGridAdapter(this, peopleIcons);
		IconGridAdapter envirAdapter = new IconGridAdapter(this, envirIcons);
		IconGridAdapter otherAdapter = new IconGridAdapter(this, otherIcons);
		peopleGrid.setAdapter(peopleAdapter);
		envirGrid.setAdapter(envirAdapter);
		otherGrid.setAdapter(otherAdapter);
		Button picButton = (Button) iconView.findViewById(R.id.local_pic);

		Button takeButton = (Button) iconView.findViewById(R.id.take_pic);

		picButton.setOnClickListener(new UserLocalPicClickListener(this));

		takeButton.setOnClickListener(new UserTakePicClickListener(this));

		// 为网格控件定义选项单击事件
		envirGrid.setOnItemClickListener(new UserGridItemClickListener(this));
		peopleGrid.setOnItemClickListener(new UserGridItemClickListener(this));
		otherGrid.setOnItemClickListener(new UserGridItemClickListener(this));
		iconPopup.setBackgroundDrawable(new BitmapDrawable());
		iconPopup.showAtLocation(v, Gravity.CENTER, 0, 0);

	}

	public void addUser(View v) {

		startActivity(new Intent(this, RegistActivity.class));
	}
	
	

	public void changeLocal(View view) {
		localTab.setBackgroundColor(Color.WHITE);
		remoteTab.setBackgroundColor(Color.TRANSPARENT);
		pager.setCurrentItem(0);
	}
	public void changeRemote(View view) {
		localTab.setBackgroundColor(Color.TRANSPARENT);
		remoteTab.setBackgroundColor(Color.WHITE);
		pager.setCurrentItem(1);
	}
	/**
	 * Reads the user name from the itemName view in the clicked view's parent, so the button must
	 * sit directly inside a row that has that id. Confirming passes the name to
	 * UserSelectListener.
	 */
	public void changeUser(View view) {
		String name = ((TextView)((View)view.getParent()).findViewById(R.id.itemName)).getText().toString().trim();
		DialogBuilder builder = new DialogBuilder(this, R.layout.cusdialog);
		builder.setMessage(getResources().getString(R.string.ok1)+ name + getResources().getString(R.string.ok2));
		builder.setTitle(this.getResources().getString(R.string.tishi));
		builder.setPositiveButton(getResources().getString(R.string.sure),
				new UserSelectListener(this,name));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new UserCancelListener(this));
		builder.create().show();


	}
	
	/**
	 * Checks the network first. It then stores the trimmed credentials in fields for the login
	 * helpers. Empty input only shows a toast, and no request is started.
	 */
	public void loginOp(View view) {
		if(AppUtils.isNetworkConnected(this)) {
			userName = userNameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, getResources().getString(R.string.notnull), Toast.LENGTH_SHORT).show();
			} else {
				//这里验证账号和密码
				dialog.setMessage(getResources().getString(R.string.logining));
				dialog.show();
				// A new task is created for each attempt, because an AsyncTask instance can be
				// executed only once.
				new UserLoginTask(this).execute();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.netException), Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Only clears the connected flag and swaps the layouts. The saved loginName and loginPass
	 * preferences and AppUtils.loginName stay as they were.
	 */
	public void logout(View view) {
		AppUtils.isConnected = false;
		loggedInLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		userNameEdit.setVisibility(View.VISIBLE);
		passwordEdit.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		MyApplication.addActivity(this);
		
		prefs = this.getSharedPreferences("set", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
        
        userDb = new RecordManager(this);
        userNameView = (TextView) findViewById(R.id.itemTitle);
        // The adapter wraps userMaps itself, which is why refreshUsers changes that list instead
        // of replacing it.
        userAdapter =  new InfoListAdapter(this, userMaps);
       
        dialog = new ProgressDialog(this);
        // The dialog can be cancelled with Back but not by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        
        headImage = (ImageView) findViewById(R.id.tou);
        localTab  = (TextView) findViewById(R.id.localUser);
		remoteTab  = (TextView) findViewById(R.id.remoteUser);
		userNameEdit = (EditText) findViewById(R.id.userEdit);
		passwordEdit = (EditText) findViewById(R.id.passEdit);
		loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
		loggedInLayout = (LinearLayout) findViewById(R.id.loggedInLayout);
		pager      = (ViewPager) findViewById(R.id.userVp);
		// Only the local-user page is added to the pager.
		List viewPages = new ArrayList();
		
		View localPage = getLayoutInflater().inflate(R.layout.localuser, null);
		userListView     = (ListView) localPage.findViewById(R.id.userList);
		userListView.setAdapter(userAdapter);
		
		
		viewPages.add(localPage);
		ViewListPagerAdapter vpAdapter = new ViewListPagerAdapter(viewPages);
		pager.setAdapter(vpAdapter);
		
		
		//加载用户名和图标
		String defaultName = prefs.getString("defaultName", "Guest");
        // The stored name "otgbase" is shown as the localized R.string.bd text instead of the raw
        // name.
        if("otgbase".equals(defaultName)) {
        	userNameView.setText(getResources().getString(R.string.bd));
        } else {
        	userNameView.setText(defaultName);
        }
        
        String image = prefs.getString("defaultIco", "0");
        // "0" selects the built-in avatar. Any other value is decoded as a file path; if decoding
        // fails, decodeFile returns null and the image view is left empty.
        if("0".equals(image)) {
        	headImage.setImageResource(R.drawable.zwtp);
        } else {
        	Bitmap bitmap = BitmapFactory.decodeFile(image);

        	headImage.setImageBitmap(bitmap);
        }
        
        // Creates the directory that takePhoto writes camera output into.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	File f = new File("/sdcard/Picture/");
        	if(!f.exists())
        		f.mkdirs();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Bitmap bitmap = null;
		// Gallery branch: the stream is decoded at full size, then scaled by the sample factor
		// computed for half its width and height. Any exception is swallowed and leaves bitmap
		// null.
		if (requestCode == 1 && intent != null) {
			try {
				InputStream in = getContentResolver().openInputStream(intent.getData());
				Bitmap bt = BitmapFactory.decodeStream(in);
				in.close();
				if (bt != null) {
					int imageSample = BitmapUtils.calculateInSampleSize(bt.getWidth(), bt.getHeight(),
							(int) (bt.getWidth() * 0.5), (int) (bt.getHeight() * 0.5));
					bitmap = BitmapUtils.scaleBitmap(bt, bt.getWidth() / imageSample, bt.getHeight() / imageSample);
					bt.recycle();
				}
			} catch (Exception e) {
			}
		} else if (requestCode == 2) {
			// Camera branch: decodes the file named by photoName and scales it by the factor
			// computed for a 500 by 600 target.
			Bitmap bt = BitmapFactory.decodeFile("/sdcard/Picture/" + photoName);
			if (bt != null) {
				int imageSample2 = BitmapUtils.calculateInSampleSize(bt.getWidth(), bt.getHeight(), 500, 600);
				bitmap = BitmapUtils.scaleBitmap(bt, bt.getWidth() / imageSample2, bt.getHeight() / imageSample2);
				bt.recycle();
			}
		}
		// Same update steps as selectGridIcon: save the image, put its path in the current user's
		// record, refresh the list, store defaultIco and close the popup.
		if (bitmap != null) {
			iconChanged = true;
			headImage.setImageBitmap(bitmap);
			String name = userNameView.getText().toString().trim();
			DeviceInfo ele = userDb.getRecord(name);
			ele.setDeviceName(AppUtils.saveScreenshot(name, headImage));
			if (userDb.updateRecord(ele, ele.getSerialNumber())) {
				refreshUsers();
				prefsEditor.putString("defaultIco", ele.getDeviceName());
				prefsEditor.commit();
				iconPopup.dismiss();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// RegistUploadTask sets AppUtils.registeredName after a successful registration. When a
		// local record matches, that user becomes current everywhere and the name is cleared.
		// Without a match, the name is kept and checked again on each resume.
		if(!TextUtils.isEmpty(AppUtils.registeredName)) {
			DeviceInfo ele = userDb.getRecordByRemoteUser(AppUtils.registeredName);
					   
			if(ele != null) {
				if("0".equals(ele.getDeviceName())) {
	        		headImage.setImageResource(R.drawable.zwtp);
	        		prefsEditor.putString("defaultIco", "0");
	        	} else {
	        		Bitmap bitmap = BitmapFactory.decodeFile(ele.getDeviceName());
	        		headImage.setImageBitmap(bitmap);
	        		prefsEditor.putString("defaultIco", ele.getDeviceName());
	        	}
				
				userNameView.setText(ele.getSerialNumber());
				prefsEditor.putString("defaultName",ele.getSerialNumber());
				prefsEditor.commit();
				// Also updates the text view held by TextViewHolder, along with this screen's
				// title.
				TextViewHolder.getInstance().textView.setText(ele.getSerialNumber());
				AppUtils.currentUserName = ele.getSerialNumber();
				AppUtils.userChanged = true;
				AppUtils.registeredName = "";
				
			}
		}
		
		// Reloads the list on every resume, so users added on other screens appear.
		refreshUsers();
		super.onResume();
	}


	public void pressBack(View v) {
		this.finish();
	}

	public void toRegist(View view) {
		startActivity(new Intent(this, RegistActivity.class));
	}

	public void toWebPage(View view) {
		startActivity(new Intent(this, WebOperateActivity.class));
	}
	
	/**
	 * Renaming is refused while the title reads "Guest". Otherwise the editdialog is shown, and
	 * its confirm button gets a UserRenameListener that is given the builder.
	 */
	public void updateName(View view) {
		String username = userNameView.getText().toString().trim();
		
		if(!"Guest".equals(username)) {
			
				DialogBuilder builder = new DialogBuilder(this, R.layout.editdialog);
				builder.setTitle(this.getResources().getString(R.string.tishi));
				builder.setPositiveButton(getResources().getString(R.string.sure),
						new UserRenameListener(this, builder));
				builder.setNegativeButton(getResources().getString(R.string.cancel),
						new UserCancelListener(this));
				builder.create().show();
			
		} else {
			Toast.makeText(this, getResources().getString(R.string.uforbidden),Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Switches to the guest user: stores "Guest" as defaultName, sets isPass false, updates
	 * AppUtils and the TextViewHolder view, then closes this screen. defaultIco is left unchanged.
	 */
	public void userLogin(View view) {
		prefsEditor.putString("defaultName", "Guest");
		prefsEditor.putBoolean("isPass", false);
		prefsEditor.commit();
		AppUtils.currentUserName = "Guest";
		AppUtils.userChanged = true;
		TextViewHolder.getInstance().textView.setText("Guest");
		
		finish();
	}
	
}
