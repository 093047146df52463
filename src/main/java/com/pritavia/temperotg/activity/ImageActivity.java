/*
 * Shows three grids of drawable images, grouped as people, environment and other, each fed by its
 * own IconGridAdapter. onCreate registers the activity with MyApplication, fills the three lists
 * with resource IDs in a fixed order and binds them to their grids. onDestroy unregisters it, and
 * onResume reapplies the background from the "set" preferences to the root layout.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.adapter.IconGridAdapter;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity {
	/**
	 * 3个grid部件的宣告
	 * */
	private GridView peopleGrid;
	private GridView envirGrid;
	private GridView otherGrid;
	
	/**
	 * 3个图片集合的宣告
	 * */
	private List peopleImages = new ArrayList();
	private List envirImages= new ArrayList();
	private List otherImages = new ArrayList();
	private LinearLayout imageLayout;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		// oncreate的时候要添加下列代码
		MyApplication.addActivity(this);
		// Kept as a field so onResume can hand the same preferences to AppUtils.applyBackground.
		prefs = getSharedPreferences("set", MODE_PRIVATE);
		imageLayout = (LinearLayout) findViewById(R.id.image_layout);
		
		peopleGrid = (GridView) findViewById(R.id.people_grid);
		envirGrid = (GridView) findViewById(R.id.envir_grid);
		otherGrid = (GridView) findViewById(R.id.other_grid);
		
		peopleImages.add(R.drawable.image_people_1);
		peopleImages.add(R.drawable.image_people_2);
		peopleImages.add(R.drawable.image_people_3);
		peopleImages.add(R.drawable.image_people_4);
		peopleImages.add(R.drawable.image_people_5);
		peopleImages.add(R.drawable.image_people_6);
		peopleImages.add(R.drawable.image_people_7);
		peopleImages.add(R.drawable.image_people_8);
		
		envirImages.add(R.drawable.image_envir_1);
		envirImages.add(R.drawable.image_envir_2);
		envirImages.add(R.drawable.image_envir_3);
		envirImages.add(R.drawable.image_envir_4);
		envirImages.add(R.drawable.image_envir_5);
		envirImages.add(R.drawable.image_envir_6);
		
		otherImages.add(R.drawable.image_other_1);
		otherImages.add(R.drawable.image_other_2);
		otherImages.add(R.drawable.image_other_3);
		
		// Each adapter gets its own list, so the people grid shows eight images, the environment
		// grid six and the other grid three.
		IconGridAdapter peopleAdapter = new IconGridAdapter(this, peopleImages);
		IconGridAdapter envirAdapter = new IconGridAdapter(this, envirImages);
		IconGridAdapter otherAdapter = new IconGridAdapter(this, otherImages);
		peopleGrid.setAdapter(peopleAdapter);
		envirGrid.setAdapter(envirAdapter);
		otherGrid.setAdapter(otherAdapter);
	}

	@Override
	protected void onDestroy() {
		// ondestory的时候添加一行代码
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Runs on each resume, not just once in onCreate, so the background is set again from the
		// current preferences whenever this screen comes back to the foreground.
		AppUtils.applyBackground(imageLayout, prefs);
		super.onResume();
	}
}
