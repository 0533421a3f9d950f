/*
 * Bridges Unity game code to Android: each static method posts its work to the UI thread of
 * UnityPlayer.currentActivity and reports outcomes back through UnitySendMessage to the Unity
 * object icanSDK_interface. SDK_InitSDK starts AppsFlyer attribution and creates the shared static
 * superSDKManager. SDKLogin, serverLogin, purchase and logEvent all dereference that manager, so
 * SDK_InitSDK has to be called before any of them. Results come back asynchronously through SDK
 * callbacks, so the Unity side learns them only from the named messages, never from a return
 * value.
 */
package com.priribex.priribex_doubt_interface;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icantw.auth.SuperSDKManager;
import com.icantw.auth.listener.PurchaseCallback;
import com.icantw.auth.listener.SuperSDKCallback;
import com.icantw.auth.model.IabModel;
import com.icantw.auth.model.callback.ErrorInfo;
import com.icantw.auth.model.callback.Info;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class priribex_SDK_interface
{
    /**
     * Assigned only inside SDK_InitSDK's UI-thread runnable and read only inside the other
     * methods' UI-thread runnables, so it is touched from a single thread.
     */
    public static SuperSDKManager superSDKManager;

    /**
     * Opens a dialog with a single OK button and sends test_back to Unity right away, without
     * waiting for the user to press OK, because builder.show() does not block.
     */
    public static void Show(String title, String content)
    {
        Log.println(Log.DEBUG, "Show : ", "I get!");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle(title)
                        .setMessage(content)
                        .setCancelable(false)
                        .setPositiveButton("OK", null);
                builder.show();

                //回傳給U3D
                UnityPlayer.UnitySendMessage("icanSDK_interface", "test_back", "我回來了!");
            }
        });
    }

    /**
     * Sets up attribution first and then the login and purchase SDK, all on the UI thread, so
     * later queued calls find superSDKManager assigned.
     */
    public static void SDK_InitSDK()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener only writes conversion and attribution data to the log and forwards
                // none of it to Unity.
                AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {
                        for (String attrName : conversionData.keySet()) {
                            Log.d("AppsFlyer", "attribute: " + attrName + " = " + conversionData.get(attrName));
                        }
                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {
                        Log.d("AppsFlyer", "error getting conversion data: " + errorMessage);
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {
                        for (String attrName : attributionData.keySet()) {
                            Log.d("AppsFlyer", "attribute: " + attrName + " = " + attributionData.get(attrName));
                        }
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Log.d("AppsFlyer", "error onAttributionFailure : " + errorMessage);
                    }
                };

                AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, UnityPlayer.currentActivity.getApplicationContext());
                // Tracking is started only after init has registered the dev key and the listener.
                AppsFlyerLib.getInstance().startTracking(UnityPlayer.currentActivity.getApplication());

                superSDKManager = SuperSDKManager.instance(UnityPlayer.currentActivity);
                if(superSDKManager != null) {
                    // Takes fixed numeric and string arguments, so every launch initializes with
                    // the same configuration.
                    superSDKManager.initialize(0, "123", "YOUR_SDK_SECRET", 0);
                }
                superSDKManager.setLogEnable(true);
                superSDKManager.setLogLevel(Log.VERBOSE);

                Log.println(Log.DEBUG, "SDK :", "Done Android SDK init!");
            }
        });
    }

    /**
     * Maps type to a provider name: 0 gives Facebook, 1 gives Google and 3 gives Guest. Any other
     * value, 2 included, leaves login_type empty, and that empty name is still passed to
     * startSingleSignIn.
     */
    public static void SDKLogin(int type)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.println(Log.DEBUG, "SDK :", "login!");

                // Logging out first means each call starts from a signed-out state, for example
                // when switching from Guest to Google.
                superSDKManager.logout(UnityPlayer.currentActivity);

                String login_type = "";
                switch (type) {
                    case 0: //Facebook
                        login_type = "Facebook";
                        break;
                    case 1: //google
                        login_type = "Google";
                        break;
                    case 3://Guest
                        login_type = "Guest";
                        break;
                }

                // On success Unity receives the session string through done_login; on failure it
                // receives the error message through login_fail.
                superSDKManager.startSingleSignIn(login_type, UnityPlayer.currentActivity, new SuperSDKCallback() {
                    @Override
                    public void onSuccess(@NonNull Info info) {
                        //回傳給U3D
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "done_login", info.getSession());
                    }

                    @Override
                    public void onFail(@NonNull ErrorInfo info) {
                        // error handler
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "login_fail", info.getErrorMessage());
                    }
                });
            }
        });
    }

    /**
     * Hands the game account and server id to the SDK; the Unity handler for done_TellSDK_login
     * must treat an empty argument as success.
     */
    public static void serverLogin(final String userAccount, final String serverID)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.println(Log.DEBUG, "SDK :", "tell Server!");

                // Both outcomes call done_TellSDK_login. Success sends an empty string and failure
                // sends the error message, as purchase does with done_Purchase.
                superSDKManager.sendSidToServer(userAccount, serverID, new SuperSDKCallback() {
                    @Override
                    public void onSuccess(@NonNull Info info) {
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "done_TellSDK_login", "");
                    }

                    @Override
                    public void onFail(@NonNull ErrorInfo info) {
                        // The error code appears only in the log, and Unity receives just the
                        // message.
                        Log.println(Log.ERROR, "SDK :", info.getErrorCode());
                        Log.println(Log.ERROR, "SDK :", info.getErrorMessage());
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "done_TellSDK_login", info.getErrorMessage());
                    }
                });
            }
        });
    }

    /**
     * Wraps the product id and the caller's extra string in an IabModel. The result arrives
     * through done_Purchase, where an empty argument means success.
     */
    public static void purchase(final String productID, final String extra)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.println(Log.DEBUG, "SDK :", "purchase!");

                IabModel mIabModel = new IabModel();
                mIabModel.setProductId(productID);
                mIabModel.setStandAlone("0");
                mIabModel.setExtra(extra);

                superSDKManager.startPurchase(UnityPlayer.currentActivity, mIabModel, new PurchaseCallback() {
                    @Override
                    public void onSuccess() {
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "done_Purchase", "");
                    }

                    @Override
                    public void onFail(@NonNull ErrorInfo error) {
                        UnityPlayer.UnitySendMessage("icanSDK_interface", "done_Purchase", error.getErrorMessage());
                    }
                });
            }
        });
    }

    /**
     * param_json must be a flat JSON object. For example, {"level":"5","mode":"pvp"} becomes a
     * Bundle with level="5" and mode="pvp". An empty string sends the event with an empty Bundle.
     */
    public static void logEvent(final String eventName, final String param_json)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.println(Log.DEBUG, "SDK :", "logEvent - " + eventName);

                Bundle params = new Bundle();

                if(!param_json.isEmpty())
                {
                    //Convert to Map
                    Gson gson = new Gson();
                    Map<String, String> parm_map = gson.fromJson(param_json, new TypeToken<HashMap<String, String>>(){}.getType());

                    // Each pair is copied as a string extra, so the SDK receives every parameter
                    // as text.
                    for (String parm_str : parm_map.keySet()) {
                        params.putString(parm_str, parm_map.get(parm_str));
                    }
                }

                superSDKManager.logEvent(UnityPlayer.currentActivity, eventName, params);

            }
        });
    }
}
