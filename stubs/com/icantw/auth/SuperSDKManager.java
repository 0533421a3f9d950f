// Stand-in for the sign-in and billing service: sessions live in this process, billing answers unpaid.
package com.icantw.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.icantw.auth.listener.PurchaseCallback;
import com.icantw.auth.listener.SuperSDKCallback;
import com.icantw.auth.model.IabModel;
import com.icantw.auth.model.callback.ErrorInfo;
import com.icantw.auth.model.callback.Info;

import java.util.Arrays;
import java.util.UUID;

public class SuperSDKManager {
    private static SuperSDKManager instance;
    private boolean logEnable;
    private int logLevel;
    private String session;

    public static SuperSDKManager instance(Activity activity) {
        if (instance == null) {
            instance = new SuperSDKManager();
        }
        return instance;
    }

    private void log(String message) {
        if (logEnable && Log.INFO >= logLevel) {
            Log.i("SuperSDK", message);
        }
    }

    public void initialize(int appId, String gameId, String secret, int env) {
        log("initialize " + appId + " " + gameId + " " + secret + " " + env);
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void startSingleSignIn(String type, Activity activity, SuperSDKCallback callback) {
        if (!Arrays.asList("Facebook", "Google", "Guest").contains(type)) {
            callback.onFail(new ErrorInfo("400", "unknown sign-in type '" + type + "'"));
            return;
        }
        session = UUID.randomUUID().toString();
        log(type + " sign-in, session " + session);
        callback.onSuccess(new Info(session));
    }

    public void logout(Activity activity) {
        session = null;
    }

    public void sendSidToServer(String account, String serverID, SuperSDKCallback callback) {
        if (session == null) {
            callback.onFail(new ErrorInfo("401", "not signed in"));
            return;
        }
        log(account + " on server " + serverID);
        callback.onSuccess(new Info(session));
    }

    public void startPurchase(Activity activity, IabModel model, PurchaseCallback callback) {
        // Every purchase fails here with code 402 and onSuccess is never called, whereas the real
        // billing service can complete a purchase, so a paid path cannot be exercised against this
        // stub.
        callback.onFail(new ErrorInfo("402", "not paid: " + model.getProductId()));
    }

    public void logEvent(Activity activity, String name, Bundle bundle) {
        StringBuilder line = new StringBuilder("logEvent " + name);
        for (String key : bundle.keySet()) {
            line.append(' ').append(key).append('=').append(bundle.getString(key));
        }
        log(line.toString());
    }
}
