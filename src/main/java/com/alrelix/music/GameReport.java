/*
 * Gives a Unity game a singleton bridge for device details, RenRen games kit reports, clipboard
 * access, running-app listing, notch info and runtime permissions. Most methods reach Android
 * through getActivity, which caches UnityPlayer.currentActivity once it is non-null. The
 * permission methods read currentActivity directly on each call. Device string queries swap
 * missing values for the literal "null". Notch queries depend on an XiuWuActivity set earlier
 * through SetXiuwuActivity. Both clipboard methods share one static ClipboardManager field.
 */
package com.alrelix.music;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.renren.gameskit.renren.RenRenGamesKitHttpService;
import com.renren.gameskit.renren.RenRenGamesKitUtil;
import com.unity3d.player.UnityPlayer;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class GameReport {

    private static String log = "android logcat GameReport ";
    private static Activity _activity = null;

    private static Activity getActivity() {
        // Only a non-null activity is cached; while currentActivity is still null this returns
        // null, and callers that dereference it throw NullPointerException.
        if (_activity == null) _activity = UnityPlayer.currentActivity;
        return _activity;
    }

    public static GameReport getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) instance = new GameReport();
        return instance;
    }

    public void SetXiuwuActivity(XiuWuActivity activity) {
        xiuwuActivity = activity;
    }
	
	//是否检测刘海屏全屏适配
    public boolean getisAutoAlign(){
        boolean isLiHaiPing = false;
        try {
            // With no XiuWuActivity set, or if hasNotchScreen throws, the result is false.
            if(xiuwuActivity != null) {
                isLiHaiPing = xiuwuActivity.hasNotchScreen();
            }
            Log.e("Test","isLiHaiPing is：" + isLiHaiPing);
        }catch(Exception e) {
            Log.e("Teste","getisAutoAlign() Exception:  "+e);
            isLiHaiPing = false;
        }
        return isLiHaiPing;
    }
    //获的刘海高度
    public int getNotchHeight() {
        try{
            // Returns 0 when no XiuWuActivity is set or the call throws, so a 0 cannot tell a
            // device with no notch from a failure.
            if(xiuwuActivity != null) {
                return xiuwuActivity.getNotchHeight();
            }
        }catch(Exception e) {
            Log.e("Teste","getNotchHeight() Exception :  "+e);
        }
        return 0;
    }

    // MAC地址
    public String getMAC() {
        String retValue = null;
        try {
            // From Android 6.0 the address is read from the wlan0 network interface; on older
            // versions it comes from the Wi-Fi connection info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                retValue = getWifiMacAddress();
            } else {
                WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        String macaddress = info.getMacAddress();
                        if (macaddress != null) {
                            if (macaddress.length() > 0) retValue = macaddress;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(log + "getMAC: " + e);
        }
        // A null result, an empty string from getWifiMacAddress, or any caught exception all end
        // as the literal "null", so callers always get a non-null string.
        if (retValue == null || retValue.length() <= 0) retValue = "null";
        System.out.println(log + "getMAC: " + retValue);
        return retValue;
    }

    // "wlan0"和“eth0”都可能
    private static String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 is read, compared without regard to case; if none
                // exists the loop ends and an empty string is returned.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] mac = intf.getHardwareAddress();
                // An interface that exists but has no hardware address also gives an empty string.
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A and 0xFF
                // give "0A:FF:", and the trailing colon is then removed to leave "0A:FF".
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } // for now eat exceptions
        return "";
    }

    // 生产厂商
    public String getDeviceBrand() {
        String dv = android.os.Build.BRAND;
        // A missing or empty brand is replaced with the literal "null".
        if (dv == null || dv.length() <= 0) dv = "null";
        System.out.println(log + "getDeviceModel " + dv);
        return dv;
    }

    // 设备型号
    public String getDeviceModel() {
        String dv = android.os.Build.MODEL;
        if (dv == null || dv.length() <= 0) dv = "null";
        System.out.println(log + "getDeviceModel " + dv);
        return dv;
    }

    // 获取操作系统版本号
    public String getDeviceVersion() {
        String dv = android.os.Build.VERSION.RELEASE;
        if (dv == null || dv.length() <= 0) dv = "null";
        System.out.println(log + "getDeviceVersion " + dv);
        return dv;
    }

    public String getUUID2() {
        return RenRenGamesKitUtil.getUUID2(getActivity());
    }

    // 设备型号
    public String getDeviceType() {
        // Reads the same Build.MODEL field as getDeviceModel, so both methods return the same
        // string.
        String dt = android.os.Build.MODEL;
        if (dt == null || dt.length() <= 0) dt = "null";
        System.out.println(log + "getDeviceType " + dt);
        return dt;
    }

    public String getDetailDeviceType() {
        return RenRenGamesKitUtil.getDetailDeviceType();
    }

    public String getRRFastLoginID() {
        return RenRenGamesKitUtil.getRRFastLoginID(getActivity());
    }


    // 获取AppId
    public String getAppID() {
        return RenRenGamesKitUtil.getAppID(getActivity());
    }

    public String getAppVersion() {
        return RenRenGamesKitUtil.getAppVersion(getActivity());
    }

    public String getF() {
        return RenRenGamesKitUtil.getF(getActivity());
    }

    public void reportActivateEvent(String gameid, String fvalue, String domain, String appid, String versionid) {
        RenRenGamesKitHttpService.getSharedInstance(getActivity()).reportActivateEvent(gameid, fvalue, domain, appid, versionid);
    }

    public void reportLoginEvent(String userid, String roleid, String gameid, String platformid) {
        RenRenGamesKitHttpService.getSharedInstance(getActivity()).reportLoginEvent(userid, roleid, gameid, platformid);
    }

    /**
     * Holder for the instance that getInstance creates lazily.
     */
    private static GameReport instance = null;

    // 下面的是复制功能
    public static ClipboardManager clipboard = null;

    public String getClipBoardContent() {
        System.out.println(log + "getClipBoardContent :Star");
        // Looper.prepare throws if the thread already has a Looper, so one is prepared only when
        // the calling thread has none.
        if (Looper.myLooper() == null) Looper.prepare();
        System.out.println(log + "getClipBoardContent :Star1");
        // Unlike copyTextToClipboard, this looks up the service on every call and overwrites the
        // shared static field.
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println(log + "getClipBoardContent :Star2");
        if (clipboard != null) {
            if (clipboard.hasPrimaryClip()) {
                // Only plain-text clips are read, and only their first item; other MIME types fall
                // through to the null return below.
                if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    System.out.println(log + "getClipBoardContent :Star3");
                    ClipData cdText = clipboard.getPrimaryClip();
                    System.out.println(log + "getClipBoardContent :Star4");
                    // 第2步从ClipData对象中得到text文本数据
                    ClipData.Item item = cdText.getItemAt(0);
                    System.out.println(log + "getClipBoardContent " + item.getText().toString());
                    return item.getText().toString();
                } else {
                    System.out.println(log + "getClipBoardContent ->hasMimeType :Null");
                    System.out.println(log + "getClipBoardContent ->hasMimeType :Null" + clipboard.getPrimaryClipDescription().toString());
                }
            } else System.out.println(log + "getClipBoardContent ->hasPrimaryClip :Null");
        }
        System.out.println(log + "getClipBoardContent :Null");
        // Null means there was no clipboard service, no primary clip, or a clip that was not plain
        // text.
        return null;
    }

    public void copyTextToClipboard(String pStr) {
        Log.e("unity", "copyTextToClipboard 0" + pStr);
        if (Looper.myLooper() == null) Looper.prepare();
        // The service is looked up only while the static field is null, so a manager cached by
        // either clipboard method is reused.
        if (clipboard == null) {
            clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            Log.e("unity", "copyTextToClipboard 1" + pStr);
        }
        if (clipboard != null) {
            // The label is the clip's description, not its content; setPrimaryClip replaces
            // whatever the clipboard held before.
            ClipData cdText = ClipData.newPlainText("text", pStr);
            clipboard.setPrimaryClip(cdText);
            Log.e("unity", "copyTextToClipboard setPrimaryClip" + pStr);
        }
    }

    private String getCpu() {
        String mCpu = "";
        try {
            // An empty string is returned only if reading Build.HARDWARE throws.
            mCpu = android.os.Build.HARDWARE;
        } catch (Exception e) {
            System.out.println(log + "getCpu: " + e);
        }
        return mCpu;
    }

    // 列出正在运行的非系统应用包名，以";"分隔
    private String getAndroidProcess() {
        // Builds a string in which each package is followed by a semicolon, e.g.
        // "com.a.b;com.c.d;". Running processes are matched by process name against the AppUtils
        // snapshot. Unmatched processes, this app's own package and system apps are skipped.
        String result = "";
        Context context = getActivity();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        AppUtils appUtils = new AppUtils(context);
        // From Lollipop the running list comes from the ProcessManager library, not
        // ActivityManager. In both branches an empty process list returns null, while a list whose
        // entries are all skipped returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<AndroidAppProcess> listInfo = ProcessManager.getRunningAppProcesses();
            if (listInfo.isEmpty()) return null;
            for (AndroidAppProcess info : listInfo) {
                ApplicationInfo app = appUtils.getApplicationInfo(info.name);
                // FLAG_SYSTEM is a single positive bit, so the masked value is either 0 or the
                // flag and > 0 tests that bit.
                if (app == null || context.getPackageName().equals(app.packageName) || (app.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;
                result += app.packageName + ";";
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses.isEmpty()) return null;
            for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                ApplicationInfo app = appUtils.getApplicationInfo(info.processName);
                if (app == null || context.getPackageName().equals(app.packageName) || (app.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;
                result += app.packageName + ";";
            }
        }
        return result;
    }

    private XiuWuActivity xiuwuActivity = null;

    //*****************************************************************
    // 应用权限
    private static final int REQUEST_CODE_MICROPHONE = 0x5A;
    private static final int REQUEST_CODE_CONTACT = 0x5B;
    private static final int REQUEST_CODE_WEBCAM = 0x5C;
    private static final int REQUEST_CODE_LOCATION = 0x5D;

    /**
     * Permission names accepted from the caller; they are matched exactly, with case, through
     * equals.
     */
    private static final String PERMISSION_MICROPHONE = "Microphone";
    private static final String PERMISSION_CONTACT = "Contact";
    private static final String PERMISSION_WEBCAM = "Webcam";
    private static final String PERMISSION_LOCATION = "Location";

    // 检查用户权限
    public boolean hasUserAuthorization(String permission) {
        // Starts as granted and is cleared by any failed check; an unknown name returns false, and
        // a null name throws NullPointerException at the first equals.
        boolean permissionGranted = true;
        Log.i("Permission", "Check permission" + permission);
        Log.e("checkPermission:", Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission.equals(PERMISSION_MICROPHONE)) {
            // From Android 6.0 the runtime permission is checked; on older versions the microphone
            // is tested by actually starting a recording in isHasPermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                }
            } else {
                permissionGranted = isHasPermission();
            }
        } else if (permission.equals(PERMISSION_CONTACT)) {
            if (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            }
        } else if (permission.equals(PERMISSION_WEBCAM)) {
            if (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            }
        } else if (permission.equals(PERMISSION_LOCATION)) {
            // Location counts as granted only when both fine and coarse location are granted.
            if ((PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (PermissionChecker.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                permissionGranted = false;
            }
        } else {
            permissionGranted = false;
        }
        return permissionGranted;
    }

    // 请求权限
    public boolean requestUserAuthorization(final String permission) {
        Log.i("Permission", "Request permission" + permission);
        boolean requestSucceed = false;
        // Below Android 6.0 nothing is requested and false is returned. From 6.0 true is returned
        // as soon as the request is posted to the UI thread, before the user answers and even for
        // an unknown name, so true does not mean the permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestSucceed = true;
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (permission.equals(PERMISSION_MICROPHONE)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_MICROPHONE);
                    } else if (permission.equals(PERMISSION_CONTACT)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_CONTACT);
                    } else if (permission.equals(PERMISSION_WEBCAM)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_WEBCAM);
                    } else if (permission.equals(PERMISSION_LOCATION)) {
                        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                    }
                }
            });
        }
        return requestSucceed;
    }

    /**
     * Recording settings for the microphone test: 44100 Hz, stereo, 16-bit PCM. They are public
     * and static, so any change applies to the next isHasPermission call.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;	// 立体声
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;		// 音频的格式
    public static int bufferSizeInBytes = 0;

    public static boolean isHasPermission() {
        bufferSizeInBytes = 0;
        // Reset, then set to the minimum buffer size for the current settings; the value stays in
        // the static field after the call.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource,
                sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        //开始录制
        try {
            // An IllegalStateException here is only printed, and the recording-state check that
            // follows decides the result.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //判断是否能够录制
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            //没有权限
            audioRecord.release();
            return false;
        } else {
            //有权限则释放
            audioRecord.stop();
            // The recorder is released on both paths, so the microphone is not kept after the
            // test.
            audioRecord.release();
            return true;
        }
    }
    //*****************************************************************
}
