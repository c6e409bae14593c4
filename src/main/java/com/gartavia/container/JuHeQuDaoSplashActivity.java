/*
 * Shows a full-screen splash image from the app's assets, then reads a target activity class name
 * from this activity's manifest meta-data. It also captures launch data from the intent's data URI
 * or its "data" extra. It then passes the activity to SdkManager.firstActivityShowByGame. Either
 * listener callback posts message 0 to mHandler. The handler shows a toast if no target was
 * declared, or starts the target with the launch data and finishes the splash.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarolin.sdk.interfaces.PermissionLister;
import com.brarolin.sdk.utils.SdkManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JuHeQuDaoSplashActivity extends Activity {

    private AssetManager assetManager = null;
    private ImageView iv;
	/**
	 * Fully qualified class started after the SDK callback; the string "empty" means the meta-data
	 * key was absent.
	 */
	private String targetClassName;
	/**
	 * Launch payload forwarded to the target as its "data" extra.
	 */
	private String pullupInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动页为一张imageview图片
		
        setContentView(getResources().getIdentifier("juhe_splash", "layout",getPackageName()));
        // 隐藏底部 navigation bar 与系统bar
        hideBottomUIMenu();
		
        // The layout and view are found by name through getIdentifier rather than R. The
        // "juhe_splash" layout must therefore contain a view named "juhe_splash_imageview".
        iv = (ImageView) findViewById(getResources().getIdentifier("juhe_splash_imageview", "id", getPackageName()));
		assetManager = getAssets();
		// Any exception while opening or decoding the asset is swallowed, which leaves the image
		// view blank.
		try {
			InputStream in = assetManager.open("juhe_splash_image/splash.png");
			Bitmap bmp = BitmapFactory.decodeStream(in);
			iv.setImageBitmap(bmp);
		} catch (Exception e) {
		}
		
		// 获取声明的MainActivity的class
		targetClassName = getMetaDataStringFromActivity("JuHeGame.MainActivity.Path", "empty");
		// 判断是否由外部拉起，并取得pullupInfo
		Intent intent = getIntent();
		// The assignment sits inside the condition. A launch with a data URI keeps that URI
		// string. With no URI, getDataString returns null, isEmpty is true, and the "data" extra
		// is read instead, which may itself be null.
		if(TextUtils.isEmpty(pullupInfo = intent.getDataString())){
			pullupInfo=intent.getStringExtra("data");
		}
		Log.d("kxd", "pullupInfo in splash, pullupInfo = "+pullupInfo);

        Log.d("kxd", "do 07072 init===");

        // Both lists stay empty and are handed to the SDK call as they are.
        List<String>list=new ArrayList<>();
        List<String>listDes=new ArrayList<>();

        //解锁授权
        SdkManager.getInstance().firstActivityShowByGame(this, list,listDes, new PermissionLister() {
            @Override
            public void permissionSuccess() {
                //授权通过
                Message msg = new Message();
                // Success and failure post the same message 0, so the game is launched whether or
                // not permission was granted.
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void permissionFail() {
                //授权失败
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        });
	}
	
	/**
	 * Built with the no-argument constructor while the activity is being constructed, so it binds
	 * to the main thread's looper. Navigation therefore runs there even if the SDK calls back on
	 * another thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Log.d("kxd", "targetClassName = " + targetClassName);
				// When the key is missing, the splash stays open showing only a toast, and nothing
				// else navigates.
				if (targetClassName.equals("empty")) { // 未在AndroidManifest中找到mainActivity
					Toast.makeText(JuHeQuDaoSplashActivity.this, "检查AndroidManifest中闪屏设置！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					// Resolved against this package's context, so the target must be an activity
					// in this app.
					intent.setClassName(JuHeQuDaoSplashActivity.this, targetClassName);
					intent.putExtra("data", pullupInfo);
					startActivity(intent);
					// Finishing after startActivity removes the splash from the back stack, so
					// Back does not return to it.
					JuHeQuDaoSplashActivity.this.finish();
				}
				break;

			}
			
		}
	};

	// 获取activity中metadata的内容
	private String getMetaDataStringFromActivity(String key, String defValue) {
		String value = null;
		// getComponentName names this splash activity, so the key must be declared on its manifest
		// entry rather than the application's.
		Bundle bundle = getActivityMetaDataBundle(getPackageManager(), getComponentName());
		if (bundle != null && bundle.containsKey(key)) {
			value = bundle.getString(key);
		} else {
			value = defValue;
		}
		return value;
	}

	// 获取activity中metadata
	private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
		Bundle bundle = null;
		try {
			// GET_META_DATA is required; without it metaData comes back null.
			ActivityInfo ai = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
			bundle = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is logged and returns null, and the caller then falls back to its
			// default value.
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}
		return bundle;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	// 沉浸式全屏，隐藏导航栏与状态栏
	protected void hideBottomUIMenu() {
		if (Build.VERSION.SDK_INT > 11) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
			// Translucent navigation is added on top of the immersive system UI flags.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
}
