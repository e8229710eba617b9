/*
 * Launch screen that records the starting intent, its data URI, and any notification flag and link
 * from the "bundle_fcm" extra, then hands navigation to SplashNavigator. The navigator is posted
 * to the main looper, so it runs after onCreate returns, by which time these fields are filled.
 */
package com.melvolor.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import webapp.kit.ui.activity.BaseActivity;
import webapp.kit.ui.activity.SplashNavigator;

import com.melvolor.R;

public class SplashActivity extends BaseActivity
{
    public Intent launchIntent;

    public Uri launchUri;

    // params

    public boolean fromFcm;
    public String fcmLink;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        launchIntent = getIntent();
        launchUri = launchIntent.getData();

        Bundle bundle = getIntent().getBundleExtra("bundle_fcm");
        if (bundle != null)
        {
            fromFcm = bundle.getBoolean("from_fcm_notification");
            fcmLink = bundle.getString("link");
        }

        // hand the next step to the main thread

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new SplashNavigator(this));
    }
}
