/*
 * Gates the game activity behind the phone-state and external-storage permissions. On creation it
 * goes straight on if both are held; otherwise it asks for both and goes on once the answer
 * arrives. The URI that launched this activity is copied into the game activity's Intent, and this
 * activity finishes after starting it.
 */
package com.netease.ntunisdk.unisdk4PritaRio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.alrelix.music.XiuWuActivity;

public class StartPermissionActivity extends Activity {
    private static final int EFUN_REQUEST_PERMISSIONS_STATE_CODE = 88;
    private static String Tag = "EfunPermission";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both must be granted to skip the prompt; if either is missing, both are requested
        // together.
        int phone_state = ActivityCompat.checkSelfPermission(StartPermissionActivity.this,Manifest.permission.READ_PHONE_STATE);
        int sdcard_state = ActivityCompat.checkSelfPermission(StartPermissionActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //已授权直接跳转游戏
        if (phone_state == PackageManager.PERMISSION_GRANTED&&sdcard_state == PackageManager.PERMISSION_GRANTED)
        {
            startGameActivity();
        }
        else//未授权自动申请权限
        {
            Log.i(Tag, "用戶缺少必要權限，申請授權");
            ActivityCompat.requestPermissions(StartPermissionActivity.this,
                    new String[] { Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    EFUN_REQUEST_PERMISSIONS_STATE_CODE);
        }
    }

    private void startGameActivity()
    {
        // Copying getData passes the URI the app was opened with on to XiuWuActivity.
        Intent i = new Intent(StartPermissionActivity.this,XiuWuActivity.class);
        try
        {
            Intent pullupIntent = getIntent();
            if (pullupIntent != null)
            {
                Uri pullupUri = pullupIntent.getData();
                if( pullupUri != null)
                    i.setData(pullupUri);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        startActivity(i);
        // Finishing removes this screen from the back stack, so pressing Back in the game does not
        // come back here.
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // A denial is only logged. The game starts whether or not anything was granted, and a null
        // result array also reaches startGameActivity.
        if (requestCode == EFUN_REQUEST_PERMISSIONS_STATE_CODE) {
            if (grantResults != null) {
                if (grantResults.length > 0) {
                    for (int r : grantResults) {
                        if (r != PackageManager.PERMISSION_GRANTED) {
                           Log.d(Tag, "获取授权失败");
                            break;
                        }
                    }
                }else{
                 Log.d(Tag, "获取授权失败");
                }
            }
            // 申请完成后跳转游戏
            startGameActivity();
        }
    }
}
