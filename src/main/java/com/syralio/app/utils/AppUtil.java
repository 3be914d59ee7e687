/*
 * Wraps PackageManager and Intent work for apps. It turns PackageInfo entries into
 * InstalledAppInfo records with icon bytes, and it launches, installs and uninstalls packages. It
 * also reads manifest meta-data and converts between dp and px using screen density.
 * setUninstallMonitor, guarded by isMonitorStarted, waits and then hands a user serial, a page
 * address, the data directory and the APK path to native beginMonitor; getUserSerial resolves the
 * serial through reflection.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.syralio.app.bean.InstalledAppInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class AppUtil{
	public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";
	public final static String TAG = AppUtil.class.getSimpleName();
	
	/**
	 * Adds entries keyed by package name without clearing the map first, so existing keys are
	 * overwritten and stale entries are kept.
	 */
	public static void fillAppList(Context ctx, Map<String, InstalledAppInfo> installedApps) {		
		List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(0);

		for (int i = 0, size = packages.size(); i < size; ++i) {
			PackageInfo packageInfo = packages.get(i);

			// ignore system apps
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}

			InstalledAppInfo tmpInfo = newInstalledAppInfo(packageInfo,
					ctx.getPackageManager());
			installedApps.put(tmpInfo.packagename, tmpInfo);
		}		
	}

	public static InstalledAppInfo newInstalledAppInfo(PackageInfo packInfo, PackageManager packageManager) {		
		if(packInfo.applicationInfo == null)
			return null;
		InstalledAppInfo tmpInfo = new InstalledAppInfo();
		tmpInfo.appname = packInfo.applicationInfo.loadLabel(packageManager).toString();
		tmpInfo.packagename = packInfo.packageName;
		tmpInfo.versionName = packInfo.versionName;	
		tmpInfo.versionCode = packInfo.versionCode;
		tmpInfo.appicon = ImageUtil.getBytes(drawableToBitmap(packInfo.applicationInfo.loadIcon(packageManager)));
		return tmpInfo;
	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1. Sizes are clamped to at least 1 pixel
		// because createBitmap rejects zero or negative sizes, so a color drawable, for example,
		// becomes a 1x1 bitmap.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
	
	public static InstalledAppInfo getCurrentAppInfo(Context ctx){
		PackageInfo packInfo;
		InstalledAppInfo info = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
			info = newInstalledAppInfo(packInfo, packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		return info;
	}
	
	public static void openApp(Context ctx, String pkgName){
		PackageManager pm = ctx.getPackageManager();
 		Intent intent = pm.getLaunchIntentForPackage(pkgName);
 		// A package without a launch activity gives a null intent, and nothing is started.
 		if (intent != null) {
 			ctx.startActivity(intent);
 		}
 	}
	
	//install .apk 
	public static void installApp(File file, Context ctx){
		 Uri uri =  Uri.fromFile(checkFileFromPhoneMemory(file, ctx));
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(uri, "application/vnd.android.package-archive");
		 ctx.startActivity(intent);
	}
	 
	public static File checkFileFromPhoneMemory(File apk, Context ctx) {
		String filesDirPath = ctx.getFilesDir().getAbsolutePath();
		String path = apk.getAbsolutePath();
		// Permissions change only for files under the app's private files directory: 711 lets
		// other processes traverse the directory and 644 lets them read the APK.
		if(path.contains(filesDirPath)){
			try {
				runCommand("chmod 711 " + filesDirPath);
				runCommand("chmod 644 " + path);
				// The returned path is filesDir plus the file name, so the APK is expected
				// directly in that directory. If a command throws, the original File is returned.
				apk = new File(filesDirPath, apk.getName());
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}	
		return apk;
	}

	private static void runCommand(String cmd) throws IOException {
		Process p = Runtime.getRuntime().exec(cmd);
		try {
			// Waits for the command to finish. On interruption the interrupt flag is restored, and
			// the process is destroyed in every case.
			p.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			p.destroy();
		}
	}

	public static void unInstallApp(String pkgName, Context ctx){
		// ACTION_DELETE with a package: Uri opens the system uninstall prompt for that package.
		Uri packageURI = Uri.parse("package:"+ pkgName);
		Intent uninstallIntent =new Intent(Intent.ACTION_DELETE, packageURI);
		ctx.startActivity( uninstallIntent);
	}
	
	public static InstalledAppInfo getUninstallAPKPkgName(Context ctx, String archiveFilePath){
		PackageManager pm = ctx.getPackageManager();
		// Reads an APK file that need not be installed; returns null when the file cannot be
		// parsed.
		PackageInfo pakinfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		InstalledAppInfo info = null;
		if (pakinfo != null){
			info = newInstalledAppInfo(pakinfo, pm);
		}
		return info;		
	}
	
	public static boolean isAppInstalled(String pkgName, Context ctx){
		PackageManager pm = ctx.getPackageManager();
		try {
			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static volatile boolean isMonitorStarted = false;
	
	public static void setUninstallMonitor(final Context ctx){
		// The flag is set inside the delayed runnable, so it blocks only calls made after the
		// first runnable has run.
		if(!isMonitorStarted){
			new Handler(ctx.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					ApplicationInfo appInfo = ctx.getApplicationInfo();	
					android.util.Log.i("apk path", appInfo.sourceDir);
					String webUrl = "http://mobileapi.survey.example/h5/app_h5/uninstallSurvey.html";
					String monitorFileDir = "/data/data/com.syralio.app";
					// Below API 17 no user serial is passed; from API 17 on, the serial of the
					// current user is looked up.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
						beginMonitor(null, webUrl, monitorFileDir, appInfo.sourceDir);
					}else{
						beginMonitor(getUserSerial(ctx), webUrl, monitorFileDir, appInfo.sourceDir);
					}
					isMonitorStarted = true;
				}}, 2000);
		}
	}
	
	private static String getUserSerial(Context context){
		// The literal is the user service name; a null service means no serial can be found.
		Object userManager = context.getSystemService("user");
		String uidStr = null;
		if (userManager == null) {
			android.util.Log.e(TAG, "userManager not exsit !!!");
			return uidStr;
		}

		try {
			// Calls Process.myUserHandle() and UserManager.getSerialNumberForUser(UserHandle) by
			// reflection; any reflective failure is logged and gives null.
			Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);

			Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());

			long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);

			return String.valueOf(userSerial);
		} catch (NoSuchMethodException e) {
			android.util.Log.e(TAG, "", e);
		} catch (IllegalArgumentException e) {
			android.util.Log.e(TAG, "", e);
		} catch (IllegalAccessException e) {
			android.util.Log.e(TAG, "", e);
		} catch (InvocationTargetException e) {
			android.util.Log.e(TAG, "", e);
		}

		return null;
	}
	/**
	 * 获取友盟渠道号
	 * @param ctx
	 * @return
	 */
	public static String getUmengChannel(Context ctx) {
		String channel = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// A manifest without meta-data makes metaData null. The caught NullPointerException
			// then leaves channel null, as does a missing key.
			channel = ai.metaData.getString(KEY_UMENG_CHANNEL);
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			android.util.Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return channel;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest integer: with density
		// 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding in the other direction: 21 px at density 2.0 gives 10.5 + 0.5 = 11 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	private static native void beginMonitor(String userSerial, String webUrl, String monitorFileDir, String apkPath);
}
