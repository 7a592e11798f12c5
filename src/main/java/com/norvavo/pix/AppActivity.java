/*
 * Hosts the Cocos2d-x game on Android and connects its native code to the JqGame SDK,
 * notifications, the clipboard and device information. Native code calls the static
 * sdkFunctionDispather with a command name and a JSON string and gets a string back at once, while
 * SDK and UI work is posted to the UI thread. Replies go to native code as JSON objects shaped
 * {"name": ..., "param": {...}} through doCallback, and a background thread also drains _queue
 * into doCallback while the activity is resumed. Every static helper depends on the static me,
 * which onCreate sets first, so none of them may run before the activity exists. SDK calls wait on
 * isSdkInited, which becomes true only after sdkInitFromLua's JqGame.init succeeds.
 */
package com.norvavo.pix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.norvavo.pix.sdk.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NotificationService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

	public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
	/**
	 * Messages waiting for doCallback; the thread from startCppInvokeThread takes them in order,
	 * and only while _isPause is false.
	 */
	public static ConcurrentLinkedQueue<String> _queue = new ConcurrentLinkedQueue<String>();
	/**
	 * Starts true so nothing queued is delivered before the first onResume; onPause sets it to
	 * true again.
	 */
	public static AtomicBoolean _isPause = new AtomicBoolean(true);
	/**
	 * The live activity, assigned before anything else in onCreate; each static helper
	 * dereferences it.
	 */
	public static AppActivity me = null;
	/**
	 * Cache for getUUID; once it holds a value, preferences are not read again in this process.
	 */
	public static String _uuid = null;
	/**
	 * Filled from isSimulator in onCreate and sent to native code as "simulator" in the start
	 * message.
	 */
	public static boolean _isSim = false;
	
	/**
	 * Set only by the JqGame.init success callback; login, pay, user info and logout do nothing
	 * until then.
	 */
	public static boolean isSdkInited = false;
	/**
	 * True after a successful login has been reported to native code, and false again after the
	 * SDK reports a logout.
	 */
	public static boolean _isLogin = false;

	public static String _initStr;

	/**
	 * True only when NotificationService.setInfo did not throw in onCreate; every notification
	 * helper returns early while it is false.
	 */
	public static boolean notifOk = false;

	public static boolean enableLogcatRecord = false;

	/**
	 * The splash view over the game, non-null from startNativeLogo until removeNativeLogo; both
	 * methods guard on it, so repeated calls do nothing.
	 */
	public static ImageView localImageView;

	private static AlertDialog mDialog;

	/**
	 * Set to false by the "sdk_pno" command.
	 */
	public static boolean allowPCallRecord = true;

	/**
	 * Text that copy stores and the UI-thread task in copy1 reads when it runs, so a second copy
	 * before that task runs replaces the text of the first.
	 */
	public static String g_copytext = "";

	/**
	 * Holds the text read by the last successful getclipbrd1.
	 */
	public static String g_brdtext = "";

	/**
	 * Before API 23 the result is always true. On 23 and later, an app targeting 23+ uses the
	 * plain runtime check, and an older target goes through PermissionChecker. If the package
	 * lookup throws, targetSdkVersion stays 0, so the PermissionChecker path is taken.
	 */
	public static boolean selfPermissionGranted(Context context, String permission) {

		int targetSdkVersion = 0;
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;

			Log.d("ME", "selfPermissionGranted targetSdkVersion="+targetSdkVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (targetSdkVersion >= Build.VERSION_CODES.M) {
				result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
			} else {
				result = PermissionChecker.checkSelfPermission(context,
						permission) == PermissionChecker.PERMISSION_GRANTED;
			}
			Log.d("ME", "selfPermissionGranted permission:" + permission + " grant:" + result);
		}

		return result;
	}

	/**
	 * Used by the senders in this class to reach native code; the queue thread calls doCallback
	 * directly.
	 */
	public static void doCallbackImpl(String str)
	{
		doCallback(str);
	}
	/**
	 * Starts a thread that never ends: while resumed it delivers one message per pass, and when
	 * paused or empty it sleeps 100 ms before looking again. onCreate calls it, so each new
	 * activity instance starts one more thread.
	 */
	public static void startCppInvokeThread()
	{
		new Thread( new Runnable(){
			@Override
			public void run() {
				String msg = null;
				for(;;)
				{
					if(!_isPause.get())
					{
						if(!_queue.isEmpty())
						{
							msg = _queue.poll();
							doCallback(msg);
							// Skipping the sleep lets a backlog drain without a 100 ms pause per
							// message.
							continue;
						}
					}
					try{
						Thread.sleep(100);
					}catch(Exception e){}
				}
			}
		}).start();
	}
	/**
	 * The view change is posted to the UI thread because the dispatcher, which calls this for
	 * sdk_removeLogo, may run on any thread.
	 */
	public void removeNativeLogo(){
		me.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					Log.d("PIX", "tryRmeove");
					if (localImageView != null) {
						Log.d("PIX", "removeOk");
						mFrameLayout.removeView(localImageView);
						// Clearing the field makes later removes harmless and lets startNativeLogo
						// add a splash again.
						localImageView = null;
					}else{
						Log.d("PIX", "removeNull");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		});
		
	}
	/**
	 * Adds a full-screen splash over the game. The image is chosen by screen aspect ratio, scaled
	 * to fill the screen height and centred by a matrix. It returns at once if a splash is already
	 * showing. On any exception the error is logged and no view is added.
	 */
	public void startNativeLogo(){
		if(localImageView != null){
			return ;
		}
		Log.d("PIX", "nativeLogo");
		try{
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			localImageView = new ImageView(this);
			localImageView.setScaleType(ImageView.ScaleType.MATRIX);
			localImageView.setLayoutParams(layoutParams);
			int imageId;
			Log.d("PIX", "loadingImage");
			WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			// Real metrics include the system bar areas, matching the full-screen layout that
			// hideBottomUIMenu sets.
			display.getRealMetrics(metrics);
			int WIDTH = metrics.widthPixels;
			int HEI = metrics.heightPixels;


			// screens narrower than 1366x768 use the sm2 splash
			if((1.0 * WIDTH) / HEI - 1366.0/768 <= -0.001){
				// Reached when width/height is below 1366/768 (about 1.77865) by at least 0.001:
				// 1024x768 gives 1.333 and lands here, while 1920x1080 gives 1.77778, only about
				// 0.0009 lower, and takes the sdk_start branch.
				Log.e("USE:", "sm2");
				imageId = this.getResources().getIdentifier("sm2", "drawable", me.getPackageName());  //spashs
			}else{
				Log.e("USE:", "start");
				imageId = this.getResources().getIdentifier("sdk_start", "drawable", me.getPackageName());  //spashs
			}
			localImageView.setImageResource(imageId);
			Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), imageId);
			float WIDTH2 = mBitmap.getWidth();
			float HEI2 = mBitmap.getHeight();
			Matrix matrix = new Matrix();
			// Example: a 2340x1080 screen and a 1920x1080 bitmap give scale 1.0, dx = (2340 -
			// 1920) / 2 = 210 and dy = 0, so the image sits in the middle; an image wider than the
			// screen gives a negative dx and is cut equally on both sides.
			float scaleRate =  (1.0f*HEI) / HEI2;
			matrix.setScale(scaleRate, scaleRate);
			int dx = (int)((WIDTH - (double)(WIDTH2 * scaleRate))/2);
			int dy = (int)((HEI - (double)(scaleRate * HEI2))/2);
			Log.d("DX", String.valueOf(dx));
			matrix.postTranslate(dx, dy);
			localImageView.setImageMatrix(matrix);
			Log.e("WIDTH", String.valueOf(WIDTH));
			Log.e("HEI", String.valueOf(HEI));
			Log.e("WIDTH2", String.valueOf(WIDTH2));
			Log.e("HEI2", String.valueOf(HEI2));
			Log.e("SCL:", String.valueOf((float) WIDTH / HEI));
			Log.d("PIX", "loadgOk");
			mFrameLayout.addView(localImageView);
		}catch(Exception e){
			e.printStackTrace();
		}
		Log.d("PIX", "End");
	}
	/**
	 * Plain runtime check with no target-SDK handling, unlike selfPermissionGranted.
	 */
	public boolean checkIsAskPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * On API 23+ asks in one request, with code 0, for the listed permissions that are not yet
	 * granted. The result of code 0 is only passed on to JqGame in onRequestPermissionsResult.
	 */
	public void request() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		String[] permissions = new String[]{
				Manifest.permission.INTERNET,
				Manifest.permission.CHANGE_NETWORK_STATE,
				Manifest.permission.CHANGE_WIFI_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.READ_LOGS

		};

		List<String> requestPermissionsList = new ArrayList<String>();
		for (String permission : permissions) {
			if (!checkIsAskPermission(me, permission)) {
				requestPermissionsList.add(permission);
			}
		}
		if (requestPermissionsList.size() > 0) {
			ActivityCompat.requestPermissions(me, requestPermissionsList.toArray(new String[requestPermissionsList.size()]), 0);
		}

	}
	// To determine if the game is running in a simulator
	public static boolean isSimulator() {
		try {
			// Any single match returns true, except for the brand and device checks at the end: &&
			// binds tighter than ||, so both must start with "generic". An exception while reading
			// the build fields is logged, and the result is false.
			if (Build.FINGERPRINT.startsWith("generic")
					|| Build.FINGERPRINT.toLowerCase().contains("vbox")
					|| Build.FINGERPRINT.toLowerCase().contains("test-keys")
					|| Build.MODEL.contains("Emulator")
					|| Build.MODEL.contains("MuMu")
					|| Build.MODEL.contains("virtual")
					|| Build.SERIAL.equalsIgnoreCase("android")
					|| Build.MANUFACTURER.contains("Genymotion")
					|| Build.BRAND.startsWith("generic")
					&& Build.DEVICE.startsWith("generic")) {
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
	 * for a moment; on API 28+ content may also extend into a display cutout on the short edges.
	 */
	public void hideBottomUIMenu() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned first so every static helper reached from here on finds the instance.
		me = this;
		super.onCreate(savedInstanceState);
		startCppInvokeThread();
		hideBottomUIMenu();
		// Only on a fresh start; when rebuilt from saved state, no splash is added.
		if(savedInstanceState == null){
			startNativeLogo();
		}
		Log.d("PIX", "Judge simulator");
		_isSim = isSimulator();
		if(_isSim){
			Log.d("PIX", "cocos2dx simulator mode.vao will be true");
		}else{
			Log.d("PIX", "Is a real machine");
		}

		Log.d("PIX", "registerNotifcationIcon-start");
		try {
			String appName = me.getPackageName();
			// Package names containing ".mi" use the app icon; others use ic_stat_notify from
			// Lollipop on, since the system draws small icons there as single-colour silhouettes.
			if(appName.contains(".mi")){
				NotificationService.setInfo(me, getApplicationInfo().icon);
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					NotificationService.setInfo(me, R.drawable.ic_stat_notify);
				} else {
					NotificationService.setInfo(me, getApplicationInfo().icon);
				}
			}
			notifOk = true;
		}catch(Exception e){
			notifOk = false;
			e.printStackTrace();
		}
		Log.d("PIX", "registerNotifcationIcon-stop");

		Log.d("PIX", "bugly init-start");

		// Keeps the display on while this window is visible.
		me.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Only sends the start message; the SDK itself is initialised later, when native code
		// sends sdk_login or sdk_manualInit.
		sdkInit();




	}

	/**
	 * Builds the "start" message with channel settings, callback paths, the simulator flag and an
	 * optional safe area, and sends it straight to native code, not through _queue.
	 */
	public void startUpGame(){
		try {
			JSONObject obj = new JSONObject();
			obj.put("name", "start");
			JSONObject param = new JSONObject();
			param.put("verFrom", "examplesoft");
			param.put("companyFrom", "examplesoft");
			param.put("inside_login", false);
			param.put("site_type", "jqfs");
			param.put("simulator", _isSim);
			param.put("login_notify", "pix/cb/jq/login.php/jqfs005");
			param.put("pay_notify", "pix/cb/jq/pay.php/jqfs005");

			param.put("jqAppId", "YOUR_JQ_APP_ID");
			try{
				// Notch errors are caught here, so the start message is still sent, just without
				// safeArea.
				if (screen.hasNotchScreen(me)) {
					int notchHeight  =screen.getNotchHeight(me);
					JSONObject safeArea = new JSONObject();
					// Only the notch height is reported, under the key "width", with height fixed
					// at 0.
					safeArea.put("width", notchHeight);
					safeArea.put("height", 0);
					param.put("safeArea", safeArea);
				}
			}catch(Exception e){e.printStackTrace();}

			obj.put("param", param);
			doCallbackImpl(obj.toString());

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Registers the activity with JqGame and starts its asynchronous init; callback runs on the UI
	 * thread only on success. On failure it only logs, so isSdkInited stays false and callback
	 * never runs. It also installs the logout listener. Each call repeats the registration, the
	 * init and the listener setup.
	 */
	public void sdkInitFromLua(final Runnable callback){
		Log.e("FSE", "Inovke sdkInitFromLua");

		JqGame.onCreate(this);
		Log.e("FSE", "Inovke sdkInitFromLua onCreate");

		JqGame.init(this, new IResult<String>(){

			@Override
			public void onSuccess(String result) {
				Log.e("FSE", "Inovke sdkInitFromLua onSuccess"+result);
				// Set before posting callback, so the sdk_login that the callback may start passes
				// its isSdkInited check.
				isSdkInited = true;
				me.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						callback.run();
					}
				});


			}

			@Override
			public void onFail(String result) {
				Log.e("FSE", "Inovke sdkInitFromLua Fail"+result);
			}

		});
		// switch account listener
		JqGame.setSwitchAccountListener(new SwitchAccountListener() {
			@Override
			public void onLogout() {
				try{
					JSONObject obj = new JSONObject();
					obj.put("name", "sdkLogoutCallback");
					doCallbackImpl(obj.toString());
					// The order is: tell native code with sdkLogoutCallback, then mark the user
					// offline in the SDK, then clear _isLogin. An exception before the last step
					// leaves _isLogin true.
					JqGame.sendUserOffline();
					_isLogin = false;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	public void sdkInit(){
		startUpGame();
	}

	@Override
	protected void onDestroy() {
		Log.e("FCX:", "onDestroy");
		super.onDestroy();
		JqGame.onDestroy(this);
	}

	@Override
	protected void onResume() {
		Log.e("FCX:", "onResume");
		super.onResume();
		// Unpausing lets the queue thread deliver again, and setPauseMode(0) tells native code
		// that the game is active; onPause does the reverse with true and 1.
		_isPause.set(false);
		setPauseMode(0);
		JqGame.onResume(this);
	}

	@Override
	protected void onStart() {
		Log.e("FCX:", "onStart");
		super.onStart();
		JqGame.onStart(this);
	}

	@Override
	protected void onRestart() {
		Log.e("FCX:", "onRestart");
		super.onRestart();
		JqGame.onRestart(this);
	}

	@Override
	protected void onStop(){
		Log.e("FCX:", "onStop");
		super.onStop();
		JqGame.onStop(this);
	}

	@Override
	protected void onPause() {
		Log.e("FCX:", "onPause");
		super.onPause();
		_isPause.set(true);
		setPauseMode(1);
		JqGame.onPause(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("FCX:", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		JqGame.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.e("FCX:", "onNewIntent");
		super.onNewIntent(intent);
		JqGame.onNewIntent(this, intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		Log.e("FCX:", "onSaveInstanceState");
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("FCX:", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		JqGame.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		Log.e("FCX:", "onBackPressed");

		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.e("FCX:", "onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		JqGame.onWindowFocusChanged(hasFocus);
	}


	// finish, go to the home screen and kill the process
	public static void safe_exit(){
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				me.moveTaskToBack(true);
				me.finish();
				Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
				launcherIntent.addCategory(Intent.CATEGORY_HOME);
				launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				me.startActivity(launcherIntent);
				// The process ends right after the home intent is sent, so queued messages and
				// posted UI tasks that have not run yet are lost.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	/**
	 * The argument is ignored. The device ID becomes "" when the permission is missing or the
	 * system returns null; it is sent as sdkGetIMEICallback and also returned. Any other exception
	 * skips the callback and returns "".
	 */
	public static String sdk_getIMEI(final String ignore){

		try {
			TelephonyManager tm = (TelephonyManager) me.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = "";
			try {
				deviceId = tm.getDeviceId();
			} catch ( SecurityException e) {

			}

			if(deviceId == null){
				deviceId = "";
			}

			try{
				JSONObject obj = new JSONObject();
				JSONObject param = new JSONObject();
				param.put("result", deviceId);
				obj.put("name", "sdkGetIMEICallback");
				obj.put("param", param);
				doCallbackImpl(obj.toString());
			}catch(JSONException e){
				e.printStackTrace();
			}
			return deviceId;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * The JSON string goes to NotificationService unchanged; nothing happens if icon registration
	 * failed in onCreate.
	 */
	public static void sdk_pushNotification(final String param1){
		if(!notifOk){
			return ;
		}
		NotificationService.addMessage(param1);
	}
	public static void sdk_removeNotification(final String param1){
		if(!notifOk){
			return ;
		}
		try {
			JSONObject obj =new JSONObject(param1);

			// optInt yields 0 when "id" is absent or not numeric, so a malformed request removes
			// message 0.
			int messageId = obj.optInt("id");
			NotificationService.removeMessage(messageId);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Pending messages are cleared before the service starts; sdk_stopService clears them too,
	 * before stopping it.
	 */
	public static void sdk_startService(){
		if(!notifOk){
			return ;
		}
		try {
			NotificationService.clearMessage();
			Intent service_intent = new Intent(me, NotificationService.class);
			ComponentName name = me.startService(service_intent);
			Log.i("cocos2dx", "start service " + name);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("cocos2dx", "start service " + ex);
		}
	}
	public static void sdk_stopService(){
		if(!notifOk){
			return ;
		}
		try {
			NotificationService.clearMessage();
			Intent service_intent = new Intent(me, NotificationService.class);
			me.stopService(service_intent);
			Log.i("cocos2dx", "stop service");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("cocos2dx", "start service " + ex);
		}
	}

	/**
	 * Expects {"param": [url, ...]} and uses only the first element. Only JSON errors and a
	 * missing app to open the link are caught.
	 */
	public static void openUrlImpl(final String json){
		try{
			JSONObject Jobj = new JSONObject(json);
			JSONArray param = Jobj.getJSONArray("param");
			String url = param.getString(0);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			me.startActivity(intent);
		}catch(JSONException e){
			e.printStackTrace();
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}

	public static void startCrashReport(){

	}

	public static void testNativeCrash(){

	}

	public static void testANRCrash(){

	}
	public static void testJavaCrash(){

	}

	public static void setUserInfo(String json){
	}
	public static void pay(String json){
	}

	/**
	 * Acts only for the keys enterServer, createRole and levelUp, and all seven role fields are
	 * required: a missing one throws before commitRoleInfo, and the error is logged, so nothing is
	 * sent. enterServer also marks the user online.
	 */
	public void sdk_setUserInfo(String json){
		if(!isSdkInited){
			return;
		}
		try{
			JSONObject obj = new JSONObject(json);
			String typeName = obj.getString("key");
			if(typeName.equals("enterServer") || typeName.equals("createRole") || typeName.equals("levelUp")){
				RoleInfo roleInfo = new RoleInfo();
				roleInfo.setUid(obj.getString("nativeSDKUid"));
				roleInfo.setGameServerId(obj.getString("svrId"));
				roleInfo.setRoleLev(obj.getString("playerLevel"));
				roleInfo.setRoleName(obj.getString("playerName"));
				roleInfo.setRoleId(obj.getString("playerId"));
				roleInfo.setGameServerName(obj.getString("svrName"));
				roleInfo.setRoleCreateTime(obj.getString("roleCreateTime"));
				JqGame.commitRoleInfo(roleInfo);
				if(typeName.equals("enterServer")){
					JqGame.sendUserOnline()	;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Maps the order JSON from native code onto PaymentInfo; a missing field throws before
	 * JqGame.pay, so no payment starts. Success and failure are only logged, and native code gets
	 * no reply from this path.
	 */
	public void sdk_pay(String json){
		if(!isSdkInited){
			return ;
		}
		try {
			JSONObject obj =new JSONObject(json);
			Log.e("FUCKOFF", json);
			PaymentInfo payInfo = new PaymentInfo();
			payInfo.setOrderAmount(obj.getString("amount"));
			payInfo.setSubject(obj.getString("itemType"));
			payInfo.setRoleName(obj.getString("roleName"));
			payInfo.setCpBillNo(obj.getString("orderId"));
			payInfo.setUid(obj.getString("nativeSDKUid"));
			payInfo.setServerId(obj.getString("serverId"));
			payInfo.setExtraInfo(me.getPackageName());
			payInfo.setRemark("remark");
			payInfo.setRoleLevel(obj.getString("roleLevel"));
			payInfo.setRoleId(obj.getString("roleId"));
			payInfo.setPartyName("\u5e2e\u6d3e");
			payInfo.setServerName(obj.getString("serverName"));
			payInfo.setProductId(obj.getString("productId"));
			JqGame.pay(this,payInfo,new IResult<String>(){

				@Override
				public void onSuccess(String result) {
					Log.e("FUCKOFF", result);
				}

				@Override
				public void onFail(String result) {
					Log.e("FUCKOFF", result);
				}
			});
		}catch(JSONException e){
			e.printStackTrace();
		}

	}
	/**
	 * Runs the SDK login on the UI thread. Success sends sdkLoginCallback with uid and token and
	 * sets _isLogin; failure is only logged, so native code hears nothing.
	 */
	public void sdk_login(){
		Log.e("FSE", "Inovke sdkInitFromLua sdk_login_inside");
		if(!isSdkInited){
			Log.e("FSE", "Inovke sdkInitFromLua sdk_login_not inited");
			return;
		}
		me.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				JqGame.login(me, new IResult<LoginInfo>(){
					@Override
					public void onSuccess(final LoginInfo result) {
						Log.e("FSE", "Inovke sdkInitFromLua onSuccess");
						try {
							JSONObject obj = new JSONObject();
							obj.put("name", "sdkLoginCallback");
							JSONObject param = new JSONObject();
							param.put("uid", result.getUid());
							param.put("token", result.getToken());
							obj.put("param", param);
							doCallbackImpl(obj.toString());
							_isLogin = true;
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void onFail(String result) {
						Log.e("FSE", "Inovke sdkInitFromLua login fail"+result);
					}

				});
			}
		});

	}

	/**
	 * Entry point for native calls. Fixed queries such as __ver or sdk_siteType answer at once;
	 * action commands post their work to the UI thread and return "ok" before it runs. sdk_getIMEI
	 * runs on the calling thread and returns the ID, and any unknown name also returns "ok".
	 */
	public static String sdkFunctionDispather(String aName, final String aParam){
		Log.e("INVOKE", aName);
		if(aName != null && aName.equals("__safeUrl")){
			return "http://cb.example";
		}else if(aName.equals("sdk_pno")){
			allowPCallRecord = false;
			return "ok";
		}else if(aName.equals("__ver")){
			return "imt";
		}else if(aName.equals("__nativeLogo")){
			return "yes";
		}else if(aName.equals("sdk_standby")){
			return "ok";
		}else if(aName.equals("sdk_removeLogo")){
			me.removeNativeLogo();
			return "ok";
		}else if(aName.equals("sdk_siteType")){
			return "jqfs";
		}else if(aName.equals("sdk_startupOrder")){
			return "imt";
		}else if(aName.equals("sdk_login")){ 
			Log.e("FSE", "Inovke start sdk_login");
			// When the SDK is not ready, init runs first and login is chained as its success
			// callback, so a failed init means login never runs.
			if(!isSdkInited){
				Log.e("FSE", "Inovke sdkInitFromLua runOnUiThread");
				me.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						me.sdkInitFromLua(new Runnable(){
							@Override
							public void run() {
								Log.e("FSE", "Inovke sdkInitFromLua invoke sdk_login");
								me.sdk_login();
							}
						});
					}
				});
				return "ok";
			}
			Log.e("FSE", "Inovke start_sdk_login_skip");
			me.sdk_login();
			return "ok";
		}else if(aName.equals("sdk_manualInit")){
				me.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						me.sdkInitFromLua(new Runnable(){
							@Override
							public void run() {
							}
						});
					}
				});
			return "ok";
		}else if(aName.equals("sdk_logout")){
			// Logout goes through JqGame.switchAccount; the listener from sdkInitFromLua then
			// reports sdkLogoutCallback.
			if(!isSdkInited){
				return "ok";
			}
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					JqGame.switchAccount();
				}
			});
			return "ok";
		}else if(aName.equals("sdk_pay")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					me.sdk_pay(aParam);
				}
			});
		}else if(aName.equals("sdk_setUserInfo")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					me.sdk_setUserInfo(aParam);
				}
			});

		}else if(aName.equals("sdk_exit")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					JqGame.exit(me, new OnExitListener() {
						@Override
						public void onExit() {
						}
					});
				}
			});
		}else if(aName.equals("sdk_directExit")){
			// Leaves through safe_exit without the SDK's exit flow used by sdk_exit.
			safe_exit();
		}else if(aName.equals("sdk_hasAccountManage")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
				}
			});
		}else if(aName.equals("sdk_accountManage")) {
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
				}
			});
		}else if(aName.equals("sdk_getChannel")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
				}
			});
		}else if(aName.equals("sdk_realName")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {

				}
			});
		}else if(aName.equals("sdk_getIMEI")){
			return sdk_getIMEI(aParam);
		}else if(aName.equals("sdk_pushNotification")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sdk_pushNotification(aParam);
				}
			});
		}else if(aName.equals("sdk_removeNotification")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sdk_removeNotification(aParam);
				}
			});
		}else if(aName.equals("sdk_removeAllNotification")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(!notifOk){
						return ;
					}
					NotificationService.clearMessage();
				}
			});
		}else if(aName.equals("sdk_startService")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Log.e("YCY", "startService");
					sdk_startService();
				}
			});
		}else if(aName.equals("sdk_stopService")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sdk_stopService();
				}
			});
		}else if(aName.equals("openUrl")){
			me.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					openUrlImpl(aParam);
				}
			});
		}
		return "ok";
	}


	// apk version name
	public static String getVersion() {
		String version = "";
		try {
			PackageManager pm = me.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(me.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	// apk version code
	public static String getBuild() {
		int versionCode = 0;
		try {
			PackageManager pm = me.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(me.getPackageName(), 0);
			versionCode = pInfo.versionCode;
			return Integer.toString(versionCode);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * A random ID made once per install and stored in default preferences under "identity", so it
	 * lasts across restarts but not across a data wipe. On an exception, "DEVICE_ID_UNKNOW" is
	 * cached and returned for the rest of the process with no retry.
	 */
	public static String getUUID() {
		if (_uuid != null) {
			return _uuid;
		}
		String uuid = null;
		try {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(me);
			uuid = sharedPref.getString("identity", null);
			if (uuid == null) {
				uuid = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("identity", uuid);
				// apply writes in the background; the value is already in the local variable and
				// is cached below.
				editor.apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
			_uuid = "DEVICE_ID_UNKNOW";
			return _uuid;
		}
		_uuid = uuid;
		return _uuid;
	}

	/**
	 * Gives brand and model joined by an underscore.
	 */
	public static String getDeviceModel() {
		return Build.BRAND + "_" + Build.MODEL;
	}

	public static String getOSInfo() {
		return Build.VERSION.RELEASE;
	}

	public static String getAppName() {
		try {
			return me.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void openUrl(String urlStr) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(urlStr);
			intent.setData(content_url);
			me.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the type name of the active connected network, such as "WIFI" or "MOBILE", or
	 * "NO_CONNECTION" when none is connected.
	 */
	public static String getNetWorkType() {
		ConnectivityManager connMgr = (ConnectivityManager) me.getSystemService(CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
			if (nwInfo != null && nwInfo.isConnected()) {
				return nwInfo.getTypeName();
			}
		}
		return "NO_CONNECTION";
	}

	/**
	 * Implemented in native code. setPauseMode gets 0 from onResume and 1 from onPause, and
	 * doCallback gets every JSON message built in this class.
	 */
	public native static void setPauseMode(int mode);
	public native static void doCallback(String jsonStr);

	// clipboard access
	public static String copy(String str){
		// Returns "ok" before the clipboard changes, since copy1 only posts the write to the UI
		// thread.
		g_copytext = str;
		copy1();
		return "ok";
	}

	public static void copy1(){
		Runnable task = new Runnable() {
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(g_copytext);
			}
		};
		me.runOnUiThread(task);
	}

	public static String getclipbrd(String ignore){
		return getclipbrd1();
	}

	/**
	 * Reads on the calling thread and uses only the first clip item. An empty clipboard or an item
	 * without text gives "".
	 */
	public static String getclipbrd1(){

		ClipboardManager clipboard = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item;
		if (clip !=null && clip.getItemCount() > 0) {
			item = clip.getItemAt(0);
			CharSequence text = item.getText();
			g_brdtext = text == null ? "" : text.toString();
			return g_brdtext;
		}
		return "";
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Empty arrays, which come back when a request is cancelled, skip the clipboard retries.
		if(permissions.length > 0 && grantResults.length > 0){
			// Request codes 1 and 2 retry the copy and read respectively.
			if(requestCode == 1 && permissions[0].equals("clipboard") && grantResults[0]==PackageManager.PERMISSION_GRANTED){
				copy1();
			}
			if(requestCode == 2 && permissions[0].equals("clipboard") && grantResults[0]==PackageManager.PERMISSION_GRANTED){
				getclipbrd1();
			}
		}

		// Every result, including request code 0 from request, is passed on to JqGame after the
		// local handling.
		JqGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
