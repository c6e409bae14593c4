/*
 * Runs an HTML5 game in a full-screen WebView and bridges it to a native SDK singleton. onCreate
 * loads the game config, builds the WebView and starts SDK init. Page scripts then call the
 * methods exposed under the name "android" for init, login, logout, role reports, payment, URL
 * switching and resource updates. Results go back to the page by loading "javascript:" URLs that
 * call page functions such as setInitInfo, setLoginInfo, setNetworkStrength and setDownloadStatus,
 * each posted through runOnUiThread. isInitSuccess gates login and the init reply, role fields
 * saved by sendRoleInfo are reused by recharge, and the manifest state set by versionManifestUrl
 * steers the later downResource call.
 */
package com.elrebex.h5main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.webkit.WebViewAssetLoader;

import com.elrebex.cache.CacheManager;
import com.elrebex.cache.CatchManifestDetail;
import com.elrebex.cache.CustomPathHandler;
import com.elrebex.utils.EmutorUtils;
import com.elrebex.utils.H5GamesUtils;
import com.elrebex.utils.LogUtil;
import com.elrebex.web.EngineWebSetting;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnBoxOpenListener;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.tools.JuHeDeviceInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.gartavia.utils.JuHeUtils;
import com.gartavia.utils.JuHeXmlTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5GameActivity extends Activity {
	/**
	 * Version name taken from the matching saved manifest entry in versionManifestUrl; passed to
	 * the version check and versioned download through getGlobalString.
	 */
	private String localVersion;
	/**
	 * Filled from the "serverid" field of the SDK init info and sent to the page as "type" in both
	 * setInitInfo and setLoginInfo; stays empty until init succeeds.
	 */
	private String juhe_type                 = "";
	/**
	 * Role fields cached by sendRoleInfo so recharge can attach them to a payment; they hold empty
	 * strings until the page has reported a role.
	 */
	private String roleid                    = "";
	private String rolename                  = "";
	private String serverid                  = "";
	private String servername                = "";
	private String rolelevel                 = "";
	private Activity activity;
	/**
	 * Base URL the page passed to versionManifestUrl; downResource appends manifest file names to
	 * it, so versionManifestUrl must run first.
	 */
	private String manifestURL;
	/**
	 * Set to true only when a saved entry's versionUrl equals the page's URL, and no code here
	 * sets it back to false, so one match keeps later downResource calls on the versioned path.
	 */
	private boolean isFound                  = false;
	private WebView mWebView;
	/**
	 * Set only in onInitSuccess; the init thread polls it and doSdkLogin returns early while it is
	 * false.
	 */
	private boolean isInitSuccess;
	/**
	 * setNetworkStatus drops every report until this turns true on SDK init success, so readings
	 * taken before then never reach the page.
	 */
	private boolean isCanSendNetWork;
	AudioManager.OnAudioFocusChangeListener listener ;
	AudioManager audioManager;
	/**
	 * Last network reading from the connectivity callback; onInitSuccess replays it once, and
	 * setNetworkStatus resets both fields to "" and 0 after each send.
	 */
	private String networkName;
	private int networkStatus;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// Window features must be requested before content is set, which is why this comes before
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置透明
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// The keyboard starts hidden and the window resizes when it opens, so focused page inputs
		// are not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Layouts and views are looked up by name at runtime; getIdentifier returns 0 when the
		// name is absent in this package.
		setContentView(getResources().getIdentifier("game_main", "layout", getPackageName()));
		myProgressBar = findViewById(getResources().getIdentifier("game_pb_loading", "id", getPackageName()));
		// The progress bar is hidden at once, and showInitProcessBar and hideInitProcessBar have
		// empty bodies, so the layout's logo and texts are the only loading screen.
		myProgressBar.setVisibility(View.GONE);

		game_iv_logo = findViewById(getResources().getIdentifier("game_iv_logo", "id", getPackageName()));
		game_tv_loading1 = findViewById(getResources().getIdentifier("game_tv_loading1", "id", getPackageName()));
		game_tv_loading2 = findViewById(getResources().getIdentifier("game_tv_loading2", "id", getPackageName()));

		showInitProcessBar();

		// The SDK gets onCreate before any other SDK call. The box listener is set here so
		// isOpenFromBox is already known when login builds its payload.
		JuHeSdk.getInstance().onCreate(this);
		JuHeSdk.getInstance().setJuHeBoxOpenListener(new OnBoxOpenListener() {
			@Override
			public void openFromBox() {
				Log.e("kxd", "本次打开游戏是从盒子中启动的");
				isOpenFromBox = true;
			}
		});
		hideBottomUIMenu();

		// The WebView is built and SDK init started only if the config loads. On failure only a
		// toast appears, isCanSendNetWork stays false, and the network callback below runs but
		// never sends anything.
		boolean b = H5GamesUtils.initGameConfig(activity.getApplicationContext());
		if (b) {
			initWebView();
			doSdkInit();
		} else {
			Toast.makeText(activity, "读取游戏配置错误", Toast.LENGTH_LONG).show();
		}

		//网络状态监听
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The callback fires for networks that have internet capability; each capability change
		// reads the active network rather than the one passed in and reports a signal level.
		NetworkRequest.Builder builder = new NetworkRequest.Builder();
		builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		connMgr.registerNetworkCallback(
				builder.build(), new ConnectivityManager.NetworkCallback() {
					@Override
					public void onAvailable(Network network) {
						super.onAvailable(network);
					}

					@Override
					public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
						// This runs on a connectivity thread rather than the UI thread;
						// setNetworkStatus posts its page call back to the UI thread.
						NetworkInfo info = connMgr.getActiveNetworkInfo();
						if (info != null && info.isConnected()) {
							if (info.getType() == ConnectivityManager.TYPE_WIFI) {

								WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
								int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5); // 传递给此方法的numLevels参数决定了它返回的RSSI等级的整型范围为 [0, numLevels-1]
								// Subtracting one shifts the 0..4 level to -1..3, so a
								// full-strength level 4 reaches the page as 3 and no signal as -1.
								networkStatus = level -1;
								networkName = "WIFI";
								setNetworkStatus(networkStatus,networkName);
								Log.d("M+++++", String.valueOf(wifiManager.getConnectionInfo().getLinkSpeed()));

							}else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
								//移动网络
								TelephonyManager telephonyService = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
								// Mobile strength is read only on API 28 and later, where
								// getSignalStrength exists; on older versions nothing is reported
								// for mobile data.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
									int strength = telephonyService.getSignalStrength().getLevel(); // [0, 4]整型区间，其值是用于描述当前SignalStrength对象的信号强度等级.
									// Same shift as for WIFI: level 0..4 becomes -1..3.
									networkStatus = strength - 1;
									networkName = "mobile";
									setNetworkStatus(networkStatus, networkName);
								}
								telephonyService.getDataState();
							}
						}
					}

					@Override
					public void onLost(Network network) {

					}
				}
		);
	}

	private void initWebView() {
		// Requests on URL_DOMAIN under RESOURCE_PATH are served by CustomPathHandler; allowing
		// http lets plain-http URLs on that domain match as well.
		final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
				.setHttpAllowed(true)
				.setDomain(H5GamesUtils.URL_DOMAIN)
				.addPathHandler(H5GamesUtils.RESOURCE_PATH, new CustomPathHandler(activity))
				.build();


		mWebView = (WebView) findViewById(getResources().getIdentifier("forum_context", "id", getPackageName()));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("h5game", "setWebViewClient shouldOverrideUrlLoading url = " + url);
				return super.shouldOverrideUrlLoading(view, url);
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("h5game", "setWebViewClient onPageFinished url = " + url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				LogUtil.i("shouldInterceptRequest--->" + request.getUrl());
				String url = request.getUrl().toString();
				// Game resource URLs are remapped to a cache key: the resource prefix is stripped,
				// the rest is hashed, and the key is "<first two hex chars>/<md5>". For example, a
				// hash starting "ab" gives "ab/ab…", looked up as prefix + "cache/ab/ab…".
				if (url.contains(H5GamesUtils.RESOURCE_PATH)) {
					// 资源地址按md5映射到本地缓存路径
					String enUrl = url.replaceFirst(H5GamesUtils.getResourcePrefix(), "");
					String md5 = H5GamesUtils.md5(enUrl);
					// Guards the two-character substring below; a shorter hash skips the remap.
					if(md5.length() > 2){
						String cacheUrl = md5.substring(0, 2) + File.separator + md5;
						// The key-to-URL pair is recorded before the loader is asked, so the
						// handler serving the cache path can map the key back to the source URL.
						CacheManager.getInstance().put(cacheUrl, enUrl);
						Uri resultUri = Uri.parse(H5GamesUtils.getResourcePrefix() + "cache/" + cacheUrl);
						WebResourceResponse response = assetLoader.shouldInterceptRequest(resultUri);
						if (response != null) {
							LogUtil.i("\n 拦截资源:" + request.getUrl() + "\n 编码后地址:" + resultUri.toString());
							return response;
						}
					}
				}
				// Reached when the URL is not a resource or the loader returned null, so the
				// WebView fetches it normally.
				return super.shouldInterceptRequest(view, request);
			}

		});
		// The chrome client only logs load progress; the page's visibility is driven by SDK init,
		// not by progress reaching 100.
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				if (newProgress == 100) {
					//网页加载完毕
					Log.d("h5game", "网页加载完成" + newProgress);
				} else if(newProgress == 0){
					Log.d("h5game", "开始加载"+ newProgress);
				}
				else {
					Log.d("h5game", "加载中"+newProgress);

				}
			}
		});



		WebView.setWebContentsDebuggingEnabled(true);
		// The activity itself is the bridge object, so page scripts see only its
		// @JavascriptInterface methods under the name "android".
		mWebView.addJavascriptInterface(activity, "android");
		mWebView.setBackgroundResource(getResources().getIdentifier("webview_bg", "drawable", getPackageName()));
		mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// Kept invisible until onInitSuccess shows it, so the page is not seen before the SDK is
		// ready.
		mWebView.setVisibility(View.INVISIBLE);
		EngineWebSetting.instance().doWebSettings(mWebView);
		// A timestamp is appended with "&", so GAME_URL is expected to already carry a query
		// string; the changing value makes each launch request a distinct URL.
		mWebView.loadUrl(H5GamesUtils.GAME_URL + "&time=" + System.currentTimeMillis());
	}

	private void doSdkInit() {
		JuHeSdk.getInstance().doJuHeInit(activity, new OnInitCallBack() {
			@Override
			public void onInitSuccess(JSONObject info) {
				Log.d("h5game", "onInitSuccess , info = " + info);
				// isCanSendNetWork must be true before the replay on the next line, or
				// setNetworkStatus would drop it.
				isInitSuccess = true;
				isCanSendNetWork = true;
				// If no reading has arrived yet, networkName is still null and the level is 0.
				setNetworkStatus(networkStatus,networkName);


				juhe_type = info.optString("serverid");
				Log.d("h5game", "juhe_type === " + juhe_type);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideInitProcessBar();
						mWebView.setVisibility(View.VISIBLE);

						// The page gets {"type":0,"info":{"emulator":0 or
						// 1,"androidVersion":<release string>}} through setCurrencyTransfer once
						// init succeeds.
						boolean isSimulatoo = EmutorUtils.isEmulator(activity);
						String systemVersion = Build.VERSION.RELEASE;
						JSONObject jsonObject = new JSONObject();
						JSONObject gmMetaDatajson = new JSONObject();
						try {
							if (isSimulatoo) {
								gmMetaDatajson.put("emulator", 1);
							} else {
								gmMetaDatajson.put("emulator", 0);
							}
							gmMetaDatajson.put("androidVersion", systemVersion);
							jsonObject.put("type", 0);
							jsonObject.put("info", gmMetaDatajson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String str1 = "javascript:setCurrencyTransfer(" + jsonObject + ")";
						mWebView.loadUrl(str1);


					}
				});
			}

			@Override
			public void onInitFailed(String errorcode, String errorMsg, String extra) {
				// Retry starts a fresh init with a new callback. If the dialog is cancelled, init
				// never succeeds and login stays blocked.
				hideInitProcessBar();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("提示");
						builder.setMessage("初始化失败！");
						builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								doSdkInit();
							}
						});
						builder.setCancelable(true);
						builder.show();
					}
				});
			}
		});
	}


	/**
	 * Runs on the UI thread. If init has not succeeded it only logs and returns, with no retry, so
	 * the page must call login again later.
	 */
	private void doSdkLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (!isInitSuccess) {
					Log.d("h5game", "初始化未成功");
					return;
				}

				// SDK parameters are read from juhe_config.xml and set before every login attempt;
				// the app id is kept separately for the payload.
				final String juhe_appid = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId");
				JuHeSdk.getInstance().doJuHeSetNewParams(JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id"),
						JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId"),
						JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppSecret")
				);
				JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
					@Override
					public void onLoginSuccess(JuHeUserInfo juHeLoginResult) {
						// The login payload merges the SDK user ids and token with the package id,
						// juhe_type, the app id, game and channel config, the bundle id, the
						// version name and the box-launch flag.
						final JSONObject userJson = new JSONObject();
						try {
							userJson.put("juhe_user_id", juHeLoginResult.getJuhe_userid());
							userJson.put("channel_uid", juHeLoginResult.getChannel_userid());
							userJson.put("juhe_token", juHeLoginResult.getJuhe_token());
							userJson.put("package_id", JuHeUtils.getPackageId(activity));
							userJson.put("type", juhe_type);
							userJson.put("app_id", juhe_appid);
							userJson.put("game_id", H5GamesUtils.Game_ID);
							userJson.put("channelId", juHeLoginResult.getChannel_id());
							userJson.put("channel", H5GamesUtils.Game_Channel_Type);
							userJson.put("bundle_id", JuHeUtils.getBundleId(activity));
							userJson.put("app_version", JuHeUtils.getAppVersionName(activity));
							// True only if the box listener fired before this login.
							if (isOpenFromBox) {
								userJson.put("is_open_from_box", true);
							} else {
								userJson.put("is_open_from_box", false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String str1 = "javascript:setLoginInfo(" + userJson + ")";
								// 登录信息含token，不写入日志
								Log.d("h5game", "loginStr = javascript:setLoginInfo(...)");
								mWebView.loadUrl(str1);
							}
						});
					}

					@Override
					public void onLoginFailed(String errorCode, String errorMsg, String extra) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(activity);
								builder.setTitle("提示");
								builder.setMessage("登录失败！" + errorMsg);
								builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Retry goes back through doSdkLogin, so the init check
										// and parameter setup run again.
										doSdkLogin();
									}
								});
								builder.setCancelable(true);
								builder.show();
							}
						});
					}

					@Override
					public void onLogoutSuccess(String error) {
						Log.d("h5game", "onLogoutSuccess = 1");
						// A logout reported through the login callback reloads the page, which
						// restarts the page's own init and login calls.
						mWebView.reload();
					}
				});
			}
		});
	}


	/**
	 * A background thread polls isInitSuccess every 500 ms, then posts setInitInfo and
	 * setCurrencyTransfer to the page on the UI thread; while init has not succeeded, the thread
	 * keeps looping.
	 */
	@JavascriptInterface
	public void init(final String str) {
		Log.d("h5game", "js ----- init, " + str);
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isInitSuccess) {
					try {
						Thread.currentThread().sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", juhe_type);
							jsonObject.put("bundle_id", JuHeUtils.getBundleId(activity));
							// This reply carries the version code, while the login payload carries
							// the version name.
							jsonObject.put("app_version", JuHeUtils.getAppVersionCode(activity));
							jsonObject.put("device_id", JuHeDeviceInfo.instance().getImei(activity));
							jsonObject.put("package_id", JuHeUtils.getPackageId(activity));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String str1 = "javascript:setInitInfo(" + jsonObject + ")";
						Log.d("h5game", "initStr = " + str1);
						mWebView.loadUrl(str1);



						// The same currency payload as in onInitSuccess is sent here too, so the
						// page can receive it twice.
						boolean isSimulatoo = EmutorUtils.isEmulator(activity);
						String systemVersion = Build.VERSION.RELEASE;
						JSONObject jsonObject2 = new JSONObject();
						JSONObject gmMetaDatajson = new JSONObject();
						try {
							if (isSimulatoo) {
								gmMetaDatajson.put("emulator", 1);
							} else {
								gmMetaDatajson.put("emulator", 0);
							}
							gmMetaDatajson.put("androidVersion", systemVersion);
							jsonObject2.put("type", 0);
							jsonObject2.put("info", gmMetaDatajson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String str2 = "javascript:setCurrencyTransfer(" + jsonObject2 + ")";
						mWebView.loadUrl(str2);
					}
				});
			}
		}).start();

	}

	@JavascriptInterface
	public void login(final String str) {
		Log.d("h5game", "js ----- login, " + str);
		doSdkLogin();
	}


	@JavascriptInterface
	public void logout(final String str) {
		Log.d("h5game", "js ----- logout, " + str);
		// On success the page is reloaded; a failure is ignored and the page is not told.
		JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
			@Override
			public void onLogoutSuccess(String s) {
				Log.d("h5game", "onLogoutSuccess = 3");
				mWebView.reload();
			}

			@Override
			public void onLogoutFailed(String s) {

			}
		});
	}


	@JavascriptInterface
	public void sendRoleInfo(final String str) {
		Log.d("h5game", "js ----- sendRoleInfo, " + str);
		// Parse errors are caught before any field changes, so malformed JSON leaves the cached
		// role data as it was.
		try {
			JSONObject jsonObject = new JSONObject(str);
			roleid = jsonObject.optString("role_id");
			rolename = jsonObject.optString("role_name");
			rolelevel = jsonObject.optString("role_level");
			serverid = jsonObject.optString("server_id");
			servername = jsonObject.optString("server_name");
			JuHeGameData data = new JuHeGameData();
			data.setRoleCreateTime(jsonObject.optString("role_create_time"));
			data.setRoleId(jsonObject.optString("role_id"));
			data.setRoleLevel(jsonObject.optString("role_level"));
			data.setRoleName(jsonObject.optString("role_name"));
			data.setServerId(jsonObject.optString("server_id"));
			data.setServerName(jsonObject.optString("server_name"));
			// The event type comes from "sendtype": push_role_create, push_role_login and
			// push_role_level map to create, login and level-up; any other or missing value is
			// submitted as a role login.
			if (jsonObject.optString("sendtype").equals("push_role_create")) {
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);
			} else if (jsonObject.optString("sendtype").equals("push_role_login")) {
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
			} else if (jsonObject.optString("sendtype").equals("push_role_level")) {
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
			} else {
				JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void recharge(final String str) {
		Log.d("h5game", "js ----- recharge, " + str);
		// Parsing and payment run on the UI thread, while the bridge call itself arrives on
		// another thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(str);
					String orderno = jsonObject.optString("game_pay_sn");
					String product_name = jsonObject.optString("product_name");
					String price = jsonObject.optString("amount");
					String product_id = jsonObject.optString("product_id");
					jsonObject.optString("sign");
					// The amount is cut at the decimal point, not rounded: "6.00" becomes "6" and
					// "0.5" becomes "0".
					if (price.contains(".")) {
						price = price.substring(0, price.indexOf("."));
					}
					Log.d("h5game", "price = " + price);

					JuHePayInfo payInfo = new JuHePayInfo();
					payInfo.setProductName(product_name);
					payInfo.setProductId(product_id);
					payInfo.setCpOrderId(orderno);
					payInfo.setProductDesc(product_name);
					payInfo.setProductPrice(price);
					// Quantity is always "1". The extra field defaults to "0", and the role data
					// comes from the last sendRoleInfo.
					payInfo.setProductNumber("1");
					payInfo.setExtra(jsonObject.optString("ext", "0"));
					payInfo.setRoleId(roleid);
					payInfo.setRoleName(rolename);
					payInfo.setRoleLevel(rolelevel);
					payInfo.setServerId(serverid);
					payInfo.setServerName(servername);

					// The payment result is only logged; the page is not told of success or
					// failure.
					JuHeSdk.getInstance().doJuHePay(payInfo, new OnPayCallBack() {
						@Override
						public void onPaySuccess(String s) {
							Log.d("h5game", "h5game pay success , msg = " + s);
						}

						@Override
						public void onPayFailed(String errorcode, String errorMsg, String extra) {
							Log.d("h5game", "h5game pay failed, errorcode = " + errorcode + ", errorMsg = " + errorMsg);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	@JavascriptInterface
	public void openBrowser(final String str) {
		Log.d("h5game", "js ----- openBrowser, " + str);
		try {
			// A missing "url" field parses as an empty URI. A JSON error is rethrown as a
			// RuntimeException on the bridge thread.
			JSONObject jsonObject = new JSONObject(str);
			Uri uri = Uri.parse(jsonObject.optString("url"));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}
	

	public void setNetworkStatus(final int status, final String type){
		// The status and type used are the values passed in, captured before the shared fields are
		// cleared below.
		if (isCanSendNetWork){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject networkJson = new JSONObject();
					try {
						networkJson.put("level", status);
						networkJson.put("type", type);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					String str1 = "javascript:setNetworkStrength(" + networkJson + ")";

					Log.d("h5game", "loginStr = " + str1);
					mWebView.loadUrl(str1);
					// Clearing means a later replay from onInitSuccess sends "" and 0 unless a new
					// reading has arrived.
					networkName = "";
					networkStatus = 0;
				}
			});
		}
	}
	/**
	 * 调用js原生回调接口
	 *
	 * @param str
	 */
	@JavascriptInterface
	public void generalTrigger(final String str) {
		// "YONGHUZHONGXIN" does nothing. "Logout", "LOGOFF" and "SWITCHUSER" all trigger the same
		// SDK logout, with a page reload on success. Any other string is ignored.
		if (str.equals("YONGHUZHONGXIN")){

		} else if (str.equals("Logout")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
						@Override
						public void onLogoutSuccess(String s) {
							Log.d("h5game", "onLogoutSuccess = 3");
							mWebView.reload();
						}

						@Override
						public void onLogoutFailed(String s) {

						}
					});
				}
			});
		}else if (str.equals("LOGOFF")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
						@Override
						public void onLogoutSuccess(String s) {
							Log.d("h5game", "onLogoutSuccess = 3");
							mWebView.reload();
						}

						@Override
						public void onLogoutFailed(String s) {

						}
					});
				}
			});
		}else if (str.equals("SWITCHUSER")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
						@Override
						public void onLogoutSuccess(String s) {
							Log.d("h5game", "onLogoutSuccess = 3");
							mWebView.reload();
						}

						@Override
						public void onLogoutFailed(String s) {

						}
					});
				}
			});
		}

	}

	@JavascriptInterface
	public void switchUrl(final String url) {
		Log.d("h5game", "js ----- switchUrl, " + url);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only URLs that pass isGameUrl are loaded; anything else is silently dropped.
				if (url != null && isGameUrl(url)) {
					mWebView.loadUrl(url);
				}
			}
		});
	}

	/**
	 * Accepts only http or https URLs whose host matches, ignoring case, either GAME_URL's host or
	 * URL_DOMAIN. An ftp URL on the game host, a relative URL with no host, or any other host
	 * returns false.
	 */
	private boolean isGameUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(H5GamesUtils.GAME_URL).getHost())
				|| host.equalsIgnoreCase(H5GamesUtils.URL_DOMAIN);
	}

	//版本更新的Url触发
	@JavascriptInterface
	public void versionManifestUrl(final String str) {
		// Stores the page's base URL, then reads the saved version list from PlayerPrefs. With no
		// saved list the page gets status 1; otherwise the entry whose versionUrl equals the base
		// URL picks localVersion and starts a version check.
		setManifestURLString(str);
		String manifest = GetVersionNumber("version");
		if (manifest == ""){
			//主动告诉前端：{"downloadData":null,"status":1}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("status", 1);
						jsonObject.put("downloadData", null);
						String str1 = "javascript:setDownloadStatus(" + jsonObject + ")";
						Log.d("h5game", "loginStr = " + str1);
						mWebView.loadUrl(str1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			// Any array element that is not an object throws, which is caught below; the page then
			// gets no status for this call.
			List<JSONObject> listManifest = new ArrayList<JSONObject>();
			JSONArray manifestArray = null;
			try {
				manifestArray = new JSONArray(manifest);
				//将jsonarray 转换为list
				for (int i = 0; i < manifestArray.length(); i++) {
					listManifest.add(manifestArray.getJSONObject(i));
				}
				for (JSONObject item : listManifest) {
					if (str.equals(item.optString("versionUrl"))) {
						isFound = true;
						setGlobalString(item.getString("versionName"));
						break;
					}
				}
				if (isFound){//直接开始检查更新
					// The file name is appended directly with no separator, so the base URL must
					// already end in one.
					String manifestURLs = str + "gm_init_assets_version.manifest";

					CatchManifestDetail detail = new CatchManifestDetail();

					detail.Contexts(activity);
					detail.testVersion(manifestURLs,getGlobalString());
				}else{//未找到，不按照版本去对比更新
					//避免流程混乱，主动通知web
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("status", 1);
								jsonObject.put("downloadData", null);
								String str1 = "javascript:setDownloadStatus(" + jsonObject + ")";
								Log.d("h5game", "loginStr = " + str1);
								mWebView.loadUrl(str1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	}

	@JavascriptInterface
	public void downResource(final String str) {

		// The stored value read here is not used; the branch depends only on isFound, set by an
		// earlier versionManifestUrl call.
		GetVersionNumber("version");

		if(!isFound){//未找到，不按照版本去对比更新
			// With no version match, the manifest under "latest/" is fetched; with a match, the
			// root manifest is checked against localVersion.
			String manifestURLs = getManifestURLString() + "latest/gm_init_assets_version.manifest";
			CatchManifestDetail detail = new CatchManifestDetail();
			detail.Contexts(activity);
			detail.getLastMainManifestWithUrl(getManifestURLString(),manifestURLs);
		}else{
			String manifestURLs = getManifestURLString() + "gm_init_assets_version.manifest";
			CatchManifestDetail detail = new CatchManifestDetail();
			detail.Contexts(activity);
			detail.getVersionMainManifestWithUrl(getManifestURLString(),manifestURLs,getGlobalString());
		}

	}
	
	/**
	 * Static entry point that builds {"status","downloadData","errorDetail"} and hands it to the
	 * given activity's sendMessage, which posts it to the page.
	 */
	public static void setDownloadDataAndStatus(int status, JSONObject jsonArray, String error, H5GameActivity activity){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			jsonObject.put("downloadData", jsonArray);
			jsonObject.put("errorDetail",error);
			String str1 = "javascript:setDownloadStatus(" + jsonObject + ")";
			activity.sendMessage(jsonObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * May be called from any thread; the page call is posted to the UI thread.
	 */
	public void sendMessage(final JSONObject jsonObject ){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String str1 = "javascript:setDownloadStatus(" + jsonObject + ")";
				Log.d("h5game", "loginStr = " + str1);
				mWebView.loadUrl(str1);
			}
		});
	}

	/**
	 * The key "version" reads VersionNumber and any other key reads ZipStr, both from PlayerPrefs,
	 * with "" when absent.
	 */
	private String GetVersionNumber(String stringKey) {
		if (stringKey.equals("version")){
			SharedPreferences sharePN = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
			return sharePN.getString("VersionNumber", "");
		}else {
			SharedPreferences sharePN = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
			return sharePN.getString("ZipStr", "");
		}
	}
	/**
	 * @Method: getGlobalString
	 * @Description: 获取本地版本号
	 */
	public String getGlobalString() {
		return localVersion;
	}
	/**
	 * @Method: setGlobalString
	 * @Description: 设置本地版本号
	 */
	public void setGlobalString(String caseVerciodn) {
		this.localVersion = caseVerciodn;
	}
	public String getManifestURLString() {
		return manifestURL;
	}

	public void setManifestURLString(String manifestURLString) {
		this.manifestURL = manifestURLString;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results, permissions and each lifecycle step below are forwarded to the SDK after the
		// framework call.
		JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		JuHeSdk.getInstance().onRestart(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		JuHeSdk.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		Log.d("h5game", "Game onResume");
		super.onResume();
		// Bars can come back while the activity is paused, so immersive mode is reapplied on every
		// resume.
		hideBottomUIMenu();
		JuHeSdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		Log.d("h5game", "Game onPause");
		super.onPause();
		JuHeSdk.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		JuHeSdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		Log.d("h5game", "Game onDestroy");
		super.onDestroy();
		JuHeSdk.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JuHeSdk.getInstance().onNewIntent(intent);
	}


	@Override
	public void onBackPressed() {
		// super is not called, so the back key never finishes the activity directly; the SDK
		// decides between the game's own exit dialog and the channel exit.
		JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
			@Override
			public void GameExit() {
				Log.d("h5game", "GameExit");
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("退出游戏");
				builder.setMessage("确认现在退出游戏吗？");
				builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Cancelling the dialog reapplies immersive mode, since showing the dialog
						// can bring the system bars back.
						Log.d("h5game", "quxiaotuichu");
						hideBottomUIMenu();
					}
				});
				builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The activity is finished and then the process is killed, so no SDK or
						// WebView state survives the exit.
						activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});
				builder.setCancelable(true);
				builder.show();
			}

			@Override
			public void ChannelSDKExit() {
				// Here the process is killed only after a 1000 ms timer, which gives finish time
				// to proceed first.
				activity.finish();
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}, 1000);
			}
		});
	}


	/*隐藏虚拟按键，并且全屏*/
	protected void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			// On API 19 and later, immersive mode hides both status and navigation bars while
			// keeping the layout size stable; a swipe shows them until the next call here.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	private void showToast(final String msg) {
		// Posts to the UI thread, so it can be called from bridge or SDK threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Both hooks have empty bodies; they are called around init, but no loading UI changes on
	 * either call.
	 */
	public void hideInitProcessBar() {
	}
	public void showInitProcessBar() {
	}

	private int initProcess;
	private ProgressBar myProgressBar;
	/**
	 * Set by the box listener registered in onCreate and read when the login payload is built.
	 */
	private boolean isOpenFromBox;
	private Timer      initTimer;
	private ImageView game_iv_logo;
	private TextView game_tv_loading1;
	private TextView game_tv_loading2;
}
