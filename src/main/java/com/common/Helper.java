/*
 * Connects a Cocos2d-x Lua game to Android. Lua calls these static methods with JSON strings and
 * integer Lua function handles. They start sign-in flows, report events to Firebase, Facebook and
 * Adjust, read device, version and network details, and open web pages, share sheets or other
 * apps. Most methods reach the platform through the static mContext activity, so it must be
 * assigned before they are called. Results go back to Lua on the GL thread, mostly through
 * CallBackLua. Sign-in keeps the Lua handle in a static field until the activity reports through
 * facebookLoginResult or googleLoginResult.
 */
package com.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.pelnetec.sort.AdvertisingIdClient;
import com.pelnetec.sort.LoggerUtils;
import com.pelnetec.sort.NewActivityCollector;
import com.pelnetec.sort.SortJoin;
import com.pelnetec.sort.WebViewBridge;
import com.pelnetec.sort.WriteCommonT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * All members are static, so the class holds one shared set of sign-in handles and one activity
 * reference for the whole process.
 */
public class Helper {
    /**
     * Holds only the latest Facebook sign-in handle. A second facebookLogin before the result
     * arrives replaces the first handle, which is then never called.
     */
    private static int facebookAuthCallBack;
    private static int googleAuthCallBack;
    public static String mApiUrl;
    /**
     * Used by nearly every method to get system services, start activities and post to the UI or
     * GL thread. A call made before it is set throws NullPointerException.
     */
    public static SortJoin mContext;

    /**
     * The result does not come back here. The activity later passes it to facebookLoginResult,
     * which calls the stored handle.
     */
    public static void facebookLogin(String pobjParam, int nCallbackLua) {
        facebookAuthCallBack = nCallbackLua;
        int getEmail = 0;
        try {
            // For example {"getEmail":1} asks for email and public_profile, while "{}" or
            // malformed JSON leaves 0 and asks only for public_profile.
            getEmail = new JSONObject(pobjParam).optInt("getEmail", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous Runnable can capture only a final local, so the parsed value is copied
        // once.
        final int getEmailCopy = getEmail;
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (getEmailCopy == 0) {
                    LoginManager.getInstance().logInWithReadPermissions(Helper.mContext, Arrays.asList("public_profile"));
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(Helper.mContext, Arrays.asList("email", "public_profile"));
                }
            }
        });
    }

    /**
     * pobjParam is not read. Only the handle is stored, and the result comes back through
     * googleLoginResult.
     */
    public static void googleLogin(String pobjParam, int nCallbackLua) {
        googleAuthCallBack = nCallbackLua;
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Helper.mContext.googleLogin();
            }
        });
    }

    public static void googleLogout() {
        mContext.googleLogout();
    }

    public static void revokeGoogleAccess() {
        mContext.revokeGoogleAccess();
    }

    /**
     * The release flag frees the Lua function after this one call, but the static field still
     * holds its number.
     */
    public static void facebookLoginResult(String arg) {
        CallBackLua(arg, facebookAuthCallBack, true);
    }

    public static void googleLoginResult(String arg) {
        CallBackLua(arg, googleAuthCallBack, true);
    }

    /**
     * The advertising ID lookup runs on a new thread so the caller is not blocked. Lua receives
     * {"advertisingId":"..."} on success, or "{}" when the lookup throws.
     */
    public static void getAdverId(final int nCallbackLua) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(Helper.mContext).getId();
                    // Posting to the GL thread here and then calling CallBackLua means the Lua
                    // call lands on the GL thread after two more posts.
                    Helper.mContext.runOnGLThread(new Runnable() {
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("advertisingId", advertisingId);
                                Helper.CallBackLua(obj.toString(), nCallbackLua, true);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e2) {
                    Helper.mContext.runOnGLThread(new Runnable() {
                        public void run() {
                            Helper.CallBackLua("{}", nCallbackLua, true);
                        }
                    });
                }
            }
        }).start();
    }

    public static void showNativeToast(final String msg) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Helper.mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the same value as getVersionName.
     */
    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersionName() {
        try {
            return Helper.mContext.getPackageManager().getPackageInfo(Helper.mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot find itself gets "0.0.0" so callers always get a version
            // string.
            return "0.0.0";
        }
    }

    public static String getVersionCode() {
        try {
            // versionCode is turned into a string, and any failure gives "0".
            return String.valueOf(Helper.mContext.getPackageManager().getPackageInfo(Helper.mContext.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getAppName() {
        String msg = WriteCommonT.func1();
        LoggerUtils.Log(msg, msg);
        try {
            // labelRes is resolved through the app's resources, so a label given only as literal
            // text has no resource to look up and the catch returns "".
            return Helper.mContext.getResources().getString(Helper.mContext.getPackageManager().getPackageInfo(Helper.mContext.getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 32 lowercase hex characters for the UTF-8 bytes of s. A null s throws
     * NullPointerException.
     */
    public static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking turns the signed byte into 0 to 255. For example, byte -1 becomes 255
                // and prints "ff".
                int i = b & 255;
                // Values below 16 need a leading zero. Byte 10 prints "0a", not "a", so every byte
                // takes exactly two characters.
                if (i < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(i));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e2);
        }
    }

    /**
     * Malformed JSON logs nothing. A missing eventName becomes "" through optString.
     */
    public static void firebaseReport(String pobjParam) {
        try {
            JSONObject obj = new JSONObject(pobjParam);
            // The null default means an absent uid leaves the current Firebase user ID unchanged.
            // It is set before logEvent so the event is tied to that user.
            String uid = obj.optString("uid", null);
            if (uid != null) {
                mContext.mFirebaseAnalytics.setUserId(uid);
            }
            // createBundle parses pobjParam a second time to read its "params" array.
            mContext.mFirebaseAnalytics.logEvent(obj.optString("eventName"), createBundle(pobjParam));
        } catch (JSONException e) {
        }
    }

    public static void firebaseReportOk() {
    }

    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * Revenue is always in INR whatever the caller's currency. A null amount throws
     * NullPointerException when it is unboxed.
     */
    public static void trackEventShop(String token, Float amount) {
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(amount.floatValue(), "INR");
        Adjust.trackEvent(event);
    }

    /**
     * Each top-level key of params becomes a callback parameter, with its value read through
     * getString. If parsing fails, the keys added so far stay and the event is still tracked. An
     * empty string skips parsing, and a null params throws.
     */
    public static void trackEventCallBack(String token, String params) {
        AdjustEvent event = new AdjustEvent(token);
        if (!params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    event.addCallbackParameter(name, jsonObject.getString(name));
                }
            } catch (Exception e) {
            }
        }
        Adjust.trackEvent(event);
    }

    /**
     * Works like trackEventCallBack, but the keys become partner parameters instead of callback
     * parameters.
     */
    public static void trackEventThird(String token, String params) {
        AdjustEvent event = new AdjustEvent(token);
        if (!params.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    event.addPartnerParameter(name, jsonObject.getString(name));
                }
            } catch (Exception e) {
            }
        }
        Adjust.trackEvent(event);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        // Gives "BRAND,MODEL" with no spaces.
        sb.append(Build.BRAND).append(",").append(Build.MODEL);
        return sb.toString();
    }

    public static String getAndroidSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdId() {
        return Adjust.getAdid();
    }

    /**
     * Hashes a fixed string of build properties and the Android ID into 32 hex characters. The
     * same device and build give the same value. A system update that changes FINGERPRINT or ID
     * gives a new value.
     */
    public static String getDeviceUniqueID() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD);
        sb.append(Build.BRAND);
        sb.append(Arrays.toString(Build.SUPPORTED_ABIS));
        sb.append(Build.DEVICE);
        sb.append(Build.FINGERPRINT);
        sb.append(Build.HARDWARE);
        sb.append(Build.ID);
        sb.append(Build.MANUFACTURER);
        sb.append(Build.MODEL);
        sb.append(Build.PRODUCT);
        // getRadioVersion can return null, and StringBuilder then appends the text "null", so the
        // hash stays stable.
        sb.append(Build.getRadioVersion());
        sb.append(getAndroidID(mContext));
        return md5(sb.toString());
    }

    public static String getGPChannel() {
        return SortJoin.gpChannel;
    }

    public static String getUID() {
        return getDeviceUniqueID();
    }

    /**
     * Returns "language,networkCountry,localeCountry", such as "en,in,US". The middle field is ""
     * when the telephony service is missing or throws, so the result always has two commas.
     */
    public static String getLanguAndCountry() {
        String networkCountry = "";
        String lang = Locale.getDefault().getLanguage();
        try {
            networkCountry = ((TelephonyManager) Helper.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        } catch (Exception e) {
        }
        String country = Locale.getDefault().getCountry();
        StringBuilder sb = new StringBuilder();
        sb.append(lang).append(",").append(networkCountry).append(",").append(country);
        return sb.toString();
    }

    public static String getInsInfoFromGp() {
        // These preferences are private to the activity. An unset key gives "".
        return Helper.mContext.getPreferences(Context.MODE_PRIVATE).getString("gp_sou", "");
    }

    public static String getInsInfoFromFb() {
        return Helper.mContext.getPreferences(Context.MODE_PRIVATE).getString("fb_sou", "");
    }

    public static String getClipString() {
        return mContext.clipGetString();
    }

    /**
     * Delegates to a static method on SortJoin, unlike getClipString, which goes through the
     * activity instance.
     */
    public static boolean setClipString(String s) {
        return SortJoin.clipSetString(s);
    }

    /**
     * Returns false when the URL cannot be parsed or started, for example when no app handles
     * ACTION_VIEW for it. true only means the activity was started.
     */
    public static boolean openURL(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null URI sends nothing. Empty subject or text is left out. A non-empty title shows a
     * chooser, and otherwise the intent goes to the system's default handling.
     */
    private static void shareImg(String title, String subject, String text, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (subject != null && !"".equals(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null && !"".equals(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (title != null && !"".equals(title)) {
            mContext.startActivity(Intent.createChooser(intent, title));
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * An empty or null text sends nothing at all, because the text is the whole payload here.
     */
    private static void shareText(String title, String subject, String text) {
        if (text != null && !"".equals(text)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (subject != null && !"".equals(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (title != null && !"".equals(title)) {
                mContext.startActivity(Intent.createChooser(intent, title));
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Vibrates for 200 milliseconds. The platform requires the VIBRATE permission for this call.
     */
    public static void shock() {
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    public static void isShockOk() {
    }

    public static String getPackageName() {
        try {
            // Asks the package manager for this app's own package, so on success it returns the
            // same name as mContext.getPackageName().
            return Helper.mContext.getPackageManager().getPackageInfo(Helper.mContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Scans the whole installed-package list in order and stops at the first exact name match. A
     * null appPackageName throws NullPointerException.
     */
    public static boolean isApplicationAvilible(String appPackageName) {
        List<PackageInfo> pinfo = Helper.mContext.getPackageManager().getInstalledPackages(0);
        if (pinfo == null) {
            return false;
        }
        for (int i = 0; i < pinfo.size(); i++) {
            if (appPackageName.equals(pinfo.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks only when the storage permission is missing. The result arrives with request code
     * 10002, and the two empty callbacks below ignore it.
     */
    public static void initPermission() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(Helper.mContext, perms)) {
            EasyPermissions.requestPermissions(Helper.mContext, null, 10002, perms);
        }
    }

    public static void onPermissionsGranted(int requestCode, List<String> list) {
    }

    public static void onPermissionsDenied(int requestCode, List<String> list) {
    }

    /* Modification time of a file in the hidden external folder, in seconds. */
    public static String getHidePathLastTime(String apkName) {
        // The path is <external storage>/.<package name in Base64>/<apkName>. NO_WRAP keeps a
        // newline out of the folder name. It must match the folder built in getHidePath.
        File file = new File(Environment.getExternalStorageDirectory() + "/." + Base64.encodeToString(mContext.getPackageName().getBytes(), Base64.NO_WRAP) + "/" + apkName);
        // lastModified is in milliseconds, so dropping the last three digits gives whole seconds.
        // For example "123456789" becomes "123456". A missing file gives "0".
        if (file.exists()) {
            String fileTime = "" + file.lastModified();
            return fileTime.substring(0, fileTime.length() - 3);
        }
        return "0";
    }

    /**
     * Returns the hidden folder's absolute path, or "" when it does not exist. The folder is never
     * created here.
     */
    public static String getHidePath() {
        File file = new File(Environment.getExternalStorageDirectory() + "/." + Base64.encodeToString(mContext.getPackageName().getBytes(), Base64.NO_WRAP) + "/");
        if (!file.exists()) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent, and the
            // catch turns that into false.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the app only when it is installed and has a launch intent, so the launch intent is
     * looked up only for installed packages.
     */
    public static void openOther(final String pkName) {
        // Runs on the UI thread, and a missing package or launch intent does nothing, with no
        // result sent to the caller.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (Helper.isAppInstalled(pkName)) {
                    Intent launch = Helper.mContext.getPackageManager().getLaunchIntentForPackage(pkName);
                    if (launch != null) {
                        Helper.mContext.startActivity(launch);
                    }
                }
            }
        });
    }

    public static void exitApp() {
        // finish is asked for first, but System.exit ends the process at once, so work still
        // queued on other threads does not run.
        mContext.finish();
        System.exit(0);
    }

    public static void fbReportCommon(String pobjParam) {
        try {
            JSONObject obj = new JSONObject(pobjParam);
            // getString needs eventName. Without it a JSONException is thrown, caught, and no
            // event is logged.
            AppEventsLogger.newLogger(mContext).logEvent(obj.getString("eventName"), createBundle(pobjParam));
        } catch (JSONException e) {
        }
    }

    public static void isFbReportOk() {
    }

    /* Builds a Bundle from "params": entries of key "k", value "v" and type "t" (1 int, 2 string, 3 boolean, 4 float, 5 double). */
    public static Bundle createBundle(String pobjParam) {
        // Entries are handled in order. A malformed entry or malformed JSON ends the loop, and the
        // bundle keeps the entries added before it. An unknown t is skipped. For example
        // {"params":[{"k":"level","v":3,"t":1}]} gives putInt("level", 3).
        Bundle bundle = new Bundle();
        try {
            JSONObject obj = new JSONObject(pobjParam);
            if (obj.has("params")) {
                JSONArray arr = obj.getJSONArray("params");
                JSONObject param = null;
                for (int i = 0; i < arr.length(); i++) {
                    param = (JSONObject) arr.get(i);
                    if (param.getInt("t") == 1) {
                        bundle.putInt(param.getString("k"), param.getInt("v"));
                    } else if (param.getInt("t") == 2) {
                        bundle.putString(param.getString("k"), param.getString("v"));
                    } else if (param.getInt("t") == 3) {
                        bundle.putBoolean(param.getString("k"), param.getBoolean("v"));
                    } else if (param.getInt("t") == 4) {
                        // Type 4 is read as a double and narrowed to float, so it can lose
                        // precision.
                        bundle.putFloat(param.getString("k"), (float) param.getDouble("v"));
                    } else if (param.getInt("t") == 5) {
                        bundle.putDouble(param.getString("k"), param.getDouble("v"));
                    }
                }
            }
            return bundle;
        } catch (Exception e) {
            return bundle;
        }
    }

    public static void reportPurchase(String pobjParam) {
        // Parses pobjParam for amount and cur, and createBundle parses it again for extra
        // parameters.
        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
        try {
            JSONObject obj = new JSONObject(pobjParam);
            // The defaults are amount 0.1 and "USD". An unknown currency code makes
            // Currency.getInstance throw IllegalArgumentException, and nothing is logged.
            logger.logPurchase(BigDecimal.valueOf(obj.optDouble("amount", 0.1d)), Currency.getInstance(obj.optString("cur", "USD")), createBundle(pobjParam));
        } catch (JSONException | IllegalArgumentException e) {
        }
    }

    public static void isGoogleLoginOk() {
    }

    public static void isShareOK() {
    }

    /**
     * Posts to the UI thread, which then posts to the GL thread, so the Lua function always runs
     * on the GL thread from whichever thread calls this. Handles of 0 or below are ignored. When
     * release is true the handle must not be used again.
     */
    public static void CallBackLua(final String data, final int nCallbackLua, final boolean release) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Helper.mContext.runOnGLThread(new Runnable() {
                    public void run() {
                        if (nCallbackLua > 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nCallbackLua, data);
                            if (release) {
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(nCallbackLua);
                            }
                        }
                    }
                });
            }
        });
    }

    /* Copies the stored APK to a temporary file and opens the package installer on it. */
    private int installApk(String mnSavePath, String fileName) {
        // Returns 0 once the installer is started, or 100 when the temporary copy is not found.
        // mnSavePath must be the app's private files folder, because openFileOutput writes there
        // and the existence check looks in mnSavePath.
        int RETURN_SUCCESSFUL = 0;
        int RETURN_FAIL = 100;
        String tmpFileName = "tmp_" + fileName;
        try {
            FileInputStream is = mContext.openFileInput(fileName);
            // The buffer is sized from available() and filled by one read call, so the copy holds
            // exactly what that read returned.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Any old temporary copy is deleted first so the new bytes replace it.
            mContext.deleteFile(tmpFileName);
            FileOutputStream fostream = mContext.openFileOutput(tmpFileName, Context.MODE_WORLD_READABLE);
            fostream.write(buffer);
            fostream.close();
        } catch (IOException e) {
        }
        // An IOException during copying is ignored, and this existence check alone decides the
        // result.
        File file = new File(mnSavePath, tmpFileName);
        if (!file.exists()) {
            return RETURN_FAIL;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
        return RETURN_SUCCESSFUL;
    }

    /* Returns 1 when no network is available, 0 otherwise. */
    public static int checkNetworkState() {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice, once to check for null and once to read
        // availability.
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return !flag ? 1 : 0;
    }

    public static int checkWifi() {
        // Returns 1 only when Wi-Fi is connected; without Wi-Fi hardware there is no network info.
        NetworkInfo wifi = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Without Wi-Fi info the state is null, so the comparison below gives 0.
        NetworkInfo.State state = wifi == null ? null : wifi.getState();
        return NetworkInfo.State.CONNECTED != state ? 0 : 1;
    }

    /**
     * Lua receives the raw ID string, not JSON, on the GL thread, and the Lua function is released
     * after the one call. Ids of 0 or below are ignored.
     */
    public static void getGoogleAdId(final int nCallbackLua) {
        // Adjust reads the ID on its own thread and calls back later, so the result is posted to
        // the GL thread before Lua is called.
        Adjust.getGoogleAdId(mContext, new OnDeviceIdsRead() {
            public void onGoogleAdIdRead(final String googleAdId) {
                Helper.mContext.runOnGLThread(new Runnable() {
                    public void run() {
                        if (nCallbackLua > 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nCallbackLua, googleAdId);
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(nCallbackLua);
                        }
                    }
                });
            }
        });
    }

    public static void hideBottomUI(View v) {
        // Passes the view on to SortJoin's static method unchanged.
        SortJoin.hideBottomUI(v);
    }

    /**
     * Despite its name, url is a JSON string. "url" and "orientation" are required, and a missing
     * one throws JSONException so no page opens. Every other key falls back to the default shown.
     */
    public static void toOpenWebPage(String url, int nCallbackLua) {
        try {
            JSONObject jsObj = new JSONObject(url);
            Intent intent = new Intent();
            intent.setClass(mContext, WebViewBridge.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", jsObj.getString("url"));
            bundle.putInt("orientation", jsObj.getInt("orientation"));
            bundle.putInt("backTag", jsObj.optInt("backTag", 0));
            bundle.putInt("isFullScreen", jsObj.optInt("isFullScreen", 0));
            bundle.putInt("isHideButton", jsObj.optInt("isHideButton", 0));
            bundle.putInt("isHideTitleRel", jsObj.optInt("isHideTitleRel", 0));
            bundle.putInt("isHideBackBtn", jsObj.optInt("isHideBackBtn", 0));
            bundle.putInt("isHideCloseBtn", jsObj.optInt("isHideCloseBtn", 0));
            bundle.putInt("isAutoTitle", jsObj.optInt("isAutoTitle", 0));
            bundle.putString("btnName", jsObj.optString("btnName", "res/back.png"));
            bundle.putString("backBtnImg", jsObj.optString("backBtnImg", "res/back.png"));
            bundle.putString("closeBtnImg", jsObj.optString("closeBtnImg", "res/close.png"));
            bundle.putInt("isTouchEnabled", jsObj.optInt("isTouchEnabled", 1));
            bundle.putInt("marginLeft", jsObj.optInt("marginLeft", 30));
            bundle.putInt("marginTop", jsObj.optInt("marginTop", 30));
            bundle.putInt("btnSize", jsObj.optInt("btnSize", 100));
            bundle.putInt("titleSize", jsObj.optInt("titleSize", 20));
            bundle.putString("title", jsObj.optString("title", ""));
            bundle.putString("titleColor", jsObj.optString("titleColor", "#ffffff"));
            bundle.putString("titleRelColor", jsObj.optString("titleRelColor", "#3B3B3B"));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } catch (JSONException e) {
        }
    }

    public static void toCloseWebPage() {
        // Asks NewActivityCollector to finish any open WebViewBridge activity.
        NewActivityCollector.finishConfirmAct(WebViewBridge.class);
    }

    /**
     * Lua's global g_nativeHandler receives {"cmd":"urlHandler","url":"..."} on the GL thread. No
     * handle is involved, so nothing is released.
     */
    public static void callWebViewBack(final String url) {
        mContext.runOnGLThread(new Runnable() {
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cmd", "urlHandler");
                    obj.put("url", url);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("g_nativeHandler", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
