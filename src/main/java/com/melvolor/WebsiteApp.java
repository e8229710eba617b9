/*
 * Application object that holds process-wide state shared with the activities and the messaging
 * service: the singleton instance, a preference store, the list of open activities, a locale
 * manager and a reload flag. Android calls attachBaseContext first, which wraps the base context
 * with the saved locale. It then calls onCreate, which publishes the instance, builds the
 * preference store, requests a Firebase token and subscribes to the "AppUser" topic unless the
 * SUBSCRIBE_NOTIFICATION preference is true. The token request runs only when a network is present
 * and retries itself on failure.
 */
package com.melvolor;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import b.b.c.h;

import c.c.a.b.j.d_2;
import c.c.a.b.j.e_2;
import c.c.a.b.j.j;
import c.c.b.m.q;

import webapp.kit.TopicSubscriptionListener;
import webapp.kit.util.LinkOpener;
import webapp.kit.util.LocaleManager;
import webapp.kit.util.PreferenceStore;
import webapp.kit.util.StringUtils;
import webapp.kit.util.startup.AppInitializer;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedList;
import java.util.List;

public class WebsiteApp extends Application
{
    public PreferenceStore prefs;

    /**
     * Incremented once per token request and read by the failure listener to stop retrying after
     * it passes 10; nothing in this class resets it.
     */
    public int tokenRetryCount = 0;

    public static h appCompatActivity;
    public static LocaleManager localeManager;

    public static WebsiteApp instance;

    /**
     * Open activities register here; MainActivity adds itself and recreates the list if it is
     * null.
     */
    public static List<h> activities;

    /**
     * Throws instead of returning null when onCreate has not yet run, so callers fail at once
     * rather than later on a null.
     */
    public static synchronized WebsiteApp getInstance() {
        if (instance == null) {
            throw new RuntimeException("WebsiteApp should be initialized!");
        }

        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Must be set before obtainFirebaseToken, which reads instance and treats a null as no
        // network.
        instance = this;
        activities = new LinkedList<>();
        prefs = new PreferenceStore(this);

        c.c.b.c_2.e(this);


        obtainFirebaseToken();

        if (!prefs.sharedPreferences.getBoolean("SUBSCRIBE_NOTIFICATION", false))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("AppUser")
                    .b(new TopicSubscriptionListener(this));
        }
    }

    /**
     * Cleared by MainActivity in onPostResume; nothing in this class sets it.
     */
    public static boolean reloadPending;

    @Override
    public void attachBaseContext(Context base)
    {
        // Created before the superclass call because the locale-wrapped context it returns becomes
        // this application's base context.
        localeManager = new LocaleManager(base);

        super.attachBaseContext(localeManager.applyLocale(base));

        Log.d("WebsiteApp", "attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        localeManager.applyLocale(this);

        Log.d("WebsiteApp", "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }

    public final void obtainFirebaseToken()
    {
        Log.d("WebsiteApp", "FCM: obtainFirebaseToken");

        // reading the field makes sure LinkOpener is loaded
        AppInitializer initializer = LinkOpener.initializer;

        boolean hasNetwork = false;

        try
        {
            WebsiteApp app = instance;

            if (app != null)
            {
                ConnectivityManager connectivityManager = (ConnectivityManager) app.getApplicationContext() //
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null)
                {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A connection that is still being set up also counts as a network.
                    if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()))
                    {
                        hasNetwork = true;
                    }
                }
            }
            else
            {
                throw new RuntimeException("WebsiteApp should be initialized!");
            }
        }
        catch (Exception e)
        {
            // Any failure while checking, including a missing instance, counts as no network, so
            // no token is requested.
            hasNetwork = false;
        }

        // request the token once the open counter reaches 10

        if (hasNetwork)
        {
            // With no stored value the default 10 gives 11, so the first run requests a token. The
            // stored count only grows here, and FcmMessagingService writes 10 back, so the request
            // is skipped only while a stored value below 9 is present.
            int openCount = prefs.sharedPreferences.getInt("OPEN_COUNTER_KEY", 10) + 1;
            prefs.sharedPreferences.edit().putInt("OPEN_COUNTER_KEY", openCount).apply();

            if (openCount >= 10)
            {
                tokenRetryCount++;

                FirebaseInstanceId.getInstance().f().e(j.a, new e_2<q>()
                {
                    @Override
                    public void d(q instanceIdResult)
                    {
                        Log.d("WebsiteApp", "FCM: obtainFirebaseToken : " + tokenRetryCount + " onSuccess");

                        String fcmToken = instanceIdResult.a();

                        StringUtils.isBlank(fcmToken);
                    }
                }).d(j.a, new d_2()
                {
                    @Override
                    public void c(Exception e)
                    {
                        Log.d("WebsiteApp", "FCM: obtainFirebaseToken : " + tokenRetryCount + "-onFailure : " + e.getMessage());

                        // Each retry increments tokenRetryCount again, so requests 1 to 11 are
                        // made and the failure seen at count 11 ends the chain. Each retry also
                        // bumps OPEN_COUNTER_KEY.
                        if (tokenRetryCount > 10)
                            return;

                        obtainFirebaseToken();
                    }
                });
            }
        }
    }
}
