/*
 * Records and replays two alarm sounds, hsound.3gp and lsound.3gp, kept in a Sound folder under
 * AppUtils.appDir() that onCreate creates if missing. setHighSound and setLowSound start a
 * microphone recording to the matching file and open a popup whose end button is handled by
 * SoundPopupCloseListener. playHighSound and playLowSound replay the file if it exists. The
 * recorder and player are single fields, so each new recording or playback first releases the
 * previous one. clearSound opens a confirm dialog, and clearSoundFiles deletes the folder's files.
 */
package com.pritavia.temperotg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavia.temperotg.R;
import com.pritavia.temperotg.dialog.DialogBuilder;
import com.pritavia.temperotg.util.AppUtils;
import com.pritavia.temperotg.util.MyApplication;

import java.io.File;

public class SoundActivity extends Activity {
	/**
	 * Null when idle; stopRecording releases it and sets it back to null.
	 */
	MediaRecorder recorder;

	private MediaPlayer player;
	String soundDirectory;

	/**
	 * 录音
	 *
	 * @param filePathName
	 */
	private void startRecording(String filePathName) {
		// Each call stops and releases the recorder it replaces. The calls below follow the order
		// MediaRecorder requires: audio source, output format, output file and encoder, then
		// prepare and start; if prepare fails, nothing starts.
		stopRecording(this);
		recorder = new MediaRecorder();// new出MediaRecorder对象
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置MediaRecorder的音频源为麦克风
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// 设置输出格式
		recorder.setOutputFile(filePathName);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// 设置音频编码
		try {
			recorder.prepare();// 准备录制
			// Failures from prepare or start are caught, which leaves recorder set but not
			// recording; the next stopRecording still releases it.
			recorder.start();// 开始录制
		} catch (Exception ex) {

		}
	}

	/**
	 * 删除录音目录下的所有文件
	 */
	static void clearSoundFiles(SoundActivity activity) {
		// listFiles returns null if the folder is missing or unreadable, and a null or empty
		// result both lead to the nosound toast; only direct children are deleted.
		File[] files = new File(activity.soundDirectory).listFiles();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			activity.showToast(activity.getResources().getString(R.string.clearsuccess));
			return;
		}
		activity.showToast(activity.getResources().getString(R.string.nosound));
	}

	/**
	 * 停止录音
	 */
	static void stopRecording(SoundActivity activity) {
		try {
			// stop throws if recording never really started, or if there is no recorder. Every
			// exception is ignored, and any recorder is released all the same.
			activity.recorder.stop();
		} catch (Exception ex) {}
		// release follows stop, and the field is set to null, so a second call finds nothing to
		// release.
		if (activity.recorder != null) {
			activity.recorder.release();
			activity.recorder = null;
		}
	}

	/**
	 * 录音弹窗
	 *
	 * @param v
	 */
	private void showRecordPopup(View v) {
		View pView = LayoutInflater.from(this).inflate(R.layout.sound, null);
		// A fixed 600x700 popup; the recording is already running when it appears.
		PopupWindow pWindow = new PopupWindow(pView, 600, 700);
		final TextView endRecord = (TextView) pView.findViewById(R.id.endRun);
		endRecord.setOnClickListener(new SoundPopupCloseListener(this,pWindow));
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	private void playSound(String sFileName) {
		File soundFile = new File(sFileName);
		if (soundFile.exists()) {
			// The previous player is released first, so only one sound plays at a time, whether
			// the path is new or the same.
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			try {
				player.setDataSource(sFileName);
				player.prepare();
				// Errors from setDataSource, prepare or start are ignored; the new player stays in
				// the field and is released on the next call.
				player.start();
			} catch (Exception ex) {}
		} else {
			showToast(this.getResources().getString(R.string.nosound));
		}
	}
	/**
	 * 显示Toast消息
	 * @param msg
	 */
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	public void clearSound(View v) {
		DialogBuilder dialogBuilder = new DialogBuilder(SoundActivity.this, R.layout.cusdialog);
		dialogBuilder.setTitle(SoundActivity.this.getResources().getString(R.string.clearsound));
		dialogBuilder.setMessage(SoundActivity.this.getResources().getString(R.string.cleartip));
		dialogBuilder.setPositiveButton(SoundActivity.this.getResources().getString(R.string.sure), new SoundConfirmListener(this));
		dialogBuilder.setNegativeButton(SoundActivity.this.getResources().getString(R.string.cancel), new SoundDismissListener(this));
		Dialog clearDialog = dialogBuilder.create();
		clearDialog.show();
	}
	/**
	 * 创建软件界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound);
		MyApplication.addActivity(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖向显示
		// The path ends with a slash so file names can be appended directly; mkdirs also creates
		// any missing parent folders.
		soundDirectory = AppUtils.appDir() + "Sound/";
		File file = new File(soundDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 为此界面添加菜单选项
		getMenuInflater().inflate(R.menu.sound, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 回放高温报警声音
	 *
	 * @param v
	 */
	public void playHighSound(View v) {

		playSound(soundDirectory + "hsound.3gp");
	}

	/**
	 * 回放低温报警声音
	 *
	 * @param v
	 */
	public void playLowSound(View v) {

		playSound(soundDirectory + "lsound.3gp");

	}

	public void pressBack(View v) {
		onBackPressed();
	}
	/**
	 * 设置高温报警声音
	 *
	 * @param v
	 */
	public void setHighSound(View v) {

		// Recording starts before the popup opens, and any recording in progress is stopped and
		// released first.
		startRecording(soundDirectory + "hsound.3gp");// 录音
		showRecordPopup(v);// 录音
	}

	/**
	 * 设置低温报警声音
	 *
	 * @param v
	 */
	public void setLowSound(View v) {

		startRecording(soundDirectory + "lsound.3gp");// 录音
		showRecordPopup(v);
	}
	public void toWebPage(View v) {
		Intent webIntent = new Intent(SoundActivity.this, WebOperateActivity.class);
		SoundActivity.this.startActivity(webIntent);
	}
}
