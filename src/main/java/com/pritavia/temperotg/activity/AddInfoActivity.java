/*
 * Collects a name and an optional icon for a new device record, checks the name, and stores the
 * record through RecordManager before closing. onCreate reads the "op" and "tishi" extras and
 * binds the views the handlers use later. The static helpers start a gallery pick or a camera shot
 * with request codes 1 and 2. onActivityResult decodes the returned image, shrinks it into
 * iconView and sets picked, which addDetailInfo reads to decide whether iconView is saved for the
 * record.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.IconGridAdapter;
import com.pritavia.temperotg.data.DeviceInfo;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.BitmapUtils;
import com.pritavia.temperotg.util.MyApplication;
import com.pritavia.temperotg.util.RecordManager;

import java.io.File;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Description : add devices info;
 */

public class AddInfoActivity extends Activity {
	/**
	 * Value of the "op" extra; stored as the record's firmware type and used to build its data
	 * directory path.
	 */
	private int op;
	private String name;
	private LinearLayout addLayout;
	private EditText nameEdit;
	private RecordManager dao = null;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Bitmap bitmap;
	/**
	 * Value of the "tishi" extra, stored as the record's address.
	 */
	private String tip;
	ImageView iconView;
	PopupWindow popup;
	/**
	 * True once an image has been placed in iconView; while false the record's device name is
	 * saved as "0".
	 */
	boolean picked = false;
	private List<Integer> peopleIcons = new ArrayList<Integer>();
	private List<Integer> envirIcons = new ArrayList<Integer>();
	private List<Integer> otherIcons = new ArrayList<Integer>();
	private GridView peopleGrid;
	private GridView envirGrid;
	private GridView otherGrid;
	/**
	 * Camera output file name, set by takePhoto and read back for request code 2; both places use
	 * the /sdcard/Picture/ directory.
	 */
	String photoName = "";
	
	// opens the system picker for a local image
	static void openGallery(AddInfoActivity activity){
		// Request code 1 sends the result to the gallery branch of onActivityResult.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		activity.startActivityForResult(intent, 1);
	}
	
	// starts the camera, saving the photo under a time-stamped name
	static void takePhoto(AddInfoActivity activity){
		// The "output" extra tells the camera to write /sdcard/Picture/ plus photoName, the same
		// file that request code 2 decodes. The name is the literal TEMPerOTG_ prefix, then the
		// date and time as yyyyMMdd_HHmmss, then .png.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("'TEMPerOTG'_yyyyMMdd_HHmmss");
		activity.photoName = format.format(date) + ".png";
		intent.putExtra("output", Uri.fromFile(new File("/sdcard/Picture/", activity.photoName)));
		activity.startActivityForResult(intent, 2);
	}
	
	static void markImagePicked(AddInfoActivity activity){
		activity.picked = true;
	}
	
	public void showHelpInfo(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.help_info));
		builder.setMessage(getResources().getString(R.string.add_help));
		builder.setPositiveButton(getResources().getString(R.string.help_close), null);
		builder.create().show();
	}
	
	/**
	 * Checks run in order, each failure showing its own toast: empty name, name over 48 bytes,
	 * name already used by a record. Only when all three pass is a DeviceInfo filled and stored,
	 * and the activity closes only if addRecord succeeds.
	 */
	public void addDetailInfo(View v){
		name = nameEdit.getText().toString();
		DeviceInfo info = new DeviceInfo();
		if(!TextUtils.isEmpty(name)){
			// Counts bytes in the platform default charset, UTF-8 on Android, not characters: 16
			// three-byte CJK characters make 48 bytes and pass, 17 make 51 and fail.
			if(name.getBytes().length <= 48){
				if(dao.getRecord(name)==null){//不同名
					info.setFirmwareType(op);
					info.setSerialNumber(name);
					info.setModel(AppUtils.registeredName);
					info.setVendor(AppUtils.userName);
					info.setAddress(tip);
					if(picked){
						// Whatever saveScreenshot returns for this name and iconView is stored as
						// the device name.
						info.setDeviceName(AppUtils.saveScreenshot(name, iconView));
					}
					else{
						info.setDeviceName("0");
					}
					// The per-record data directory is made only when external storage is mounted;
					// the record is added either way.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{//创建对应sd卡路径	
						File fileDir=new File(AppUtils.getDailyDataPath(op, name));
						if(!fileDir.exists())
							fileDir.mkdirs();
					}
					if (dao.addRecord(info)){
						this.finish();
					}
					else
						Toast.makeText(this, getResources().getString(R.string.add_fail),Toast.LENGTH_SHORT)
							.show();
				}
				else
					Toast.makeText(this, getResources().getString(R.string.name_ovl), Toast.LENGTH_SHORT)
					.show();
			}
			else
				Toast.makeText(this, getResources().getString(R.string.name_formate), Toast.LENGTH_SHORT)
						.show();
		}
		else
			Toast.makeText(this,getResources().getString(R.string.name_null), Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Rebuilds the picker popup on every call; clearing the three lists first keeps repeated opens
	 * from duplicating icons, leaving 8 people, 6 environment and 3 other icons.
	 */
	public void addImageIcon(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.activity_image, null);
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		peopleGrid = (GridView) popupView.findViewById(R.id.people_grid);
		envirGrid = (GridView) popupView.findViewById(R.id.envir_grid);
		otherGrid = (GridView) popupView.findViewById(R.id.other_grid);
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
		IconGridAdapter peopleadapter = new IconGridAdapter(this, peopleIcons);
		IconGridAdapter enviradapter = new IconGridAdapter(this, envirIcons);
		IconGridAdapter otheradapter = new IconGridAdapter(this, otherIcons);
		peopleGrid.setAdapter(peopleadapter);
		envirGrid.setAdapter(enviradapter);
		otherGrid.setAdapter(otheradapter);
		Button picButton = (Button) popupView.findViewById(R.id.local_pic);
		Button takeButton = (Button) popupView.findViewById(R.id.take_pic);
		picButton.setOnClickListener(new AddInfoLocalPicClickListener(this));
		takeButton.setOnClickListener(new AddInfoTakePicClickListener(this));
		envirGrid.setOnItemClickListener(new GridItemClickListener(this));
		peopleGrid.setOnItemClickListener(new GridItemClickListener(this));
		// The other grid gets a different listener class from the people and environment grids.
		otherGrid.setOnItemClickListener(new AddInfoItemClickListener(this));
		// On older platforms a non-null background is needed for outside touches and the back key
		// to dismiss the popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Branches on request code only; a null intent for code 1, or a file that decodes to null
		// for code 2, leaves iconView, picked and the popup unchanged.
		if (requestCode == 1) {
			if (intent == null) {
			} else {
				Uri uri = intent.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					// A failure while opening or closing the stream lands in the catch and shows
					// the reselect toast; a stream that decodes to null shows nothing.
					InputStream in = cr.openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						picked = true;
						// The factor is computed against half the image's own width and height;
						// both sides are divided by it, and the full-size original is recycled
						// once the scaled copy exists.
						int imageSample = BitmapUtils.calculateInSampleSize(
								bitmap.getWidth(), bitmap.getHeight(),
								(int) (bitmap.getWidth() * 0.5),
								(int) (bitmap.getHeight() * 0.5));// 压缩倍数
						Bitmap scaleBt = BitmapUtils.scaleBitmap(bitmap,
								bitmap.getWidth() / imageSample,
								bitmap.getHeight() / imageSample);
						bitmap.recycle();
						iconView.setImageBitmap(scaleBt);
						popup.dismiss();
					}
				} catch (Exception e) {
					Toast.makeText(this, getResources().getString(R.string.reselect),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 2) {
			// decodeFile returns null when no readable file was saved, as after a cancelled
			// capture, so nothing changes then.
			Bitmap bt = BitmapFactory.decodeFile("/sdcard/Picture/" + photoName);
			if (bt != null) {
				picked = true;
				// Same shrink-and-show steps as code 1, but the factor targets 500 by 600.
				int imageSample2 = BitmapUtils.calculateInSampleSize(
						bt.getWidth(), bt.getHeight(), 500, 600);// 压缩倍数
				bitmap = BitmapUtils.scaleBitmap(bt, bt.getWidth()
						/ imageSample2, bt.getHeight() / imageSample2);
				bt.recycle();
				iconView.setImageBitmap(bitmap);
				popup.dismiss();
			}
		} else
			Toast.makeText(this, getResources().getString(R.string.reselect),
					Toast.LENGTH_SHORT).show();
		// Any other request code gets the reselect toast above; the superclass call runs for every
		// code.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	public void pressBack(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_info);
		MyApplication.addActivity(this);
		
		// getExtras() must be non-null: the launching intent has to carry the "op" int and the
		// "tishi" string.
		op = getIntent().getExtras().getInt("op");
		tip = getIntent().getExtras().getString("tishi");
		dao = new RecordManager(this);
		prefs = getSharedPreferences("set", Activity.MODE_PRIVATE);
		editor = prefs.edit();
		
		addLayout = (LinearLayout) findViewById(R.id.add_layout);
		iconView = (ImageView) findViewById(R.id.imgeIcon);
		nameEdit = (EditText) findViewById(R.id.add_name);
		
		// Makes sure the camera output directory that takePhoto writes to exists before any
		// capture.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{	File f=new File("/sdcard/Picture/");
		if(!f.exists())
			f.mkdirs();
		}
		
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void toWebPage(View v){
		startActivity(new Intent(this,WebOperateActivity.class));
	}
}
