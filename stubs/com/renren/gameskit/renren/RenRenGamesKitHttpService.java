// Replacement for the report kit's event reporter (com.renren.gameskit.renren), which no registry
// serves: written from GameReport's calls. Each report is one HTTP GET, off the UI thread, to the
// report server named by the activate event's domain; that server is the maker's and is not rebuilt.
package com.renren.gameskit.renren;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RenRenGamesKitHttpService {
    private static final String TAG = "RenRenGamesKitHttp";
    private static RenRenGamesKitHttpService sharedInstance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String domain;

    private RenRenGamesKitHttpService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RenRenGamesKitHttpService getSharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new RenRenGamesKitHttpService(context);
        return sharedInstance;
    }

    public void reportActivateEvent(String gameid, String fvalue, String domain, String appid, String versionid) {
        this.domain = domain;
        report(domain, "activate", "gameid", gameid, "f", fvalue, "appid", appid, "versionid", versionid);
    }

    public void reportLoginEvent(String userid, String roleid, String gameid, String platformid) {
        if (domain == null) {
            Log.e(TAG, "reportLoginEvent: no domain, reportActivateEvent first");
            return;
        }
        report(domain, "login", "userid", userid, "roleid", roleid, "gameid", gameid, "platformid", platformid);
    }

    private void report(String domain, String event, String... pairs) {
        Uri.Builder builder = Uri.parse(domain.startsWith("http") ? domain : "http://" + domain)
                .buildUpon().appendPath(event);
        for (int i = 0; i < pairs.length; i += 2) builder.appendQueryParameter(pairs[i], pairs[i + 1]);
        builder.appendQueryParameter("uuid2", RenRenGamesKitUtil.getUUID2(context));
        final String url = builder.build().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    Log.i(TAG, url + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, url + " failed: " + e);
                }
            }
        });
    }
}
