/*
 * Shows a stored advertising image full-screen, then decides where the app opens. On creation it
 * clears notifications, asks for phone-state and storage permissions on API 23 and above, and
 * loads the image whose URL is stored in "advUrl". When the image loads or fails, the MyAnimCircle
 * countdown starts. Its end, a tap on it, or the absence of a stored URL posts LoadMainTabTask.
 * That task sends a first launch to GuideActivity, and later launches to a push target, the doctor
 * home page or MainActivity.
 */
package com.bralario.aihealth.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.doctor.DoctorFristPageActivity;
import com.bralario.aihealth.customview.MyAnimCircle;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告页面
 * 
 */
public class SplashActivity extends BaseActivity implements ResultView,MyAnimCircle.CountDownListener {
	private final static int SPLASH = 0;

	/** 广告图片显示 */
	private ImageView adver_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adver_layout);

		adver_iv = (ImageView) findViewById(R.id.adver_iv);
		mac = (MyAnimCircle) findViewById(R.id.mac);
		mac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler handler = new Handler();
				// A delay of 0 still defers the screen switch to a later turn of the main thread's
				// message loop, after this click handler returns.
				handler.postDelayed(new LoadMainTabTask(), 0);
			}
		});
		mac.setListener(this);
		// 清除通知栏消息,不管在进入app的时候有没有收到通知，都要清除,在开启后不需要在操作
		clearNotification();
		// 申请权限
		List<String> permissionsList = new ArrayList<>();
		// Runtime permission checks exist only from API 23; below that, permissions are granted at
		// install and the list stays empty. Only permissions not yet held are requested, and no
		// request is made when both are granted.
		if (Build.VERSION.SDK_INT >= 23) {
			int READ_PHONE_STATE = this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.READ_PHONE_STATE);
			}
            int WRITE_EXTERNAL_STORAGE = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
			if (permissionsList.size() != 0) {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),REQUEST_PHONE_PERMISSIONS);
			}
		}

		dataIntent = getIntent();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Defaults to true, so a device with no stored flag is treated as a first launch.
		isFirst = sp.getBoolean("first", true);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With no stored ad URL, the countdown is skipped and the next screen opens at once.
		if (!sp.getString("advUrl","").equals("")){
			ImageLoader.getInstance().displayImage(sp.getString("advUrl",""),adver_iv, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Failure and success both start the countdown, so a broken image URL still
					// leads on to the next screen.
					mac.showCountDown();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					mac.showCountDown();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}else{
			Handler handler = new Handler();
			handler.postDelayed(new LoadMainTabTask(), 0);
		}

	}

	private MyAnimCircle mac;
	private Intent dataIntent;
	private SharedPreferences sp;
	private boolean isFirst = true;
	/**
	 * The request code passed to requestPermissions in onCreate.
	 */
	private final int REQUEST_PHONE_PERMISSIONS = 0;

	@Override
	public void executeResult(JSONObject response, int requestTasks) {

	}

	@Override
	public void onLoginFailure(String reason) {

	}

	@Override
	public void showLoadFailMsg(String promptMsg) {

	}

	@Override
	public void onCountDownOver() {
		Handler handler = new Handler();
		handler.postDelayed(new LoadMainTabTask(), 0);
	}


	/**
	 * 加载主页面
	 * 
	 */
	private class LoadMainTabTask implements Runnable {

		@Override
		public void run() {
			// 如果不是第一次打开，这直接启动主页面
			if (!isFirst) {

				// For launches opened from a push, the incoming intent is retargeted to
				// MainActivity rather than replaced, so its extras reach the main screen.
				if (dataIntent.getAction().equals("push_openactivity")) {
					dataIntent.setClass(SplashActivity.this,
							MainActivity.class);
					startActivity(dataIntent);
					finish();
				} else {
					// "isDoctor" defaults to false. SettingsActivity removes it on logout, so a
					// launch after logout goes to MainActivity.
					if (sp.getBoolean("isDoctor",false)){
						Intent intent = new Intent(SplashActivity.this,
								DoctorFristPageActivity.class);
						startActivity(intent);
					}else {
						Intent intent = new Intent(SplashActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
					finish();
				}
			} else {
				// The flag is committed before GuideActivity starts, so the guide is shown only on
				// the first run.
				sp.edit().putBoolean("first", false).commit();
				Intent intent = new Intent(SplashActivity.this,
						GuideActivity.class);
				startActivity(intent);
				finish();
			}
		}

	}

	private void clearNotification() {
		// cancelAll removes this app's notifications; notifications shown through MiPush are
		// cleared by the separate call below.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		MiPushClient.clearNotification(getApplicationContext());
	}

}
