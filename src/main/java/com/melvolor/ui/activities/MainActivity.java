/*
 * Host activity that registers itself in WebsiteApp.activities and, after creation, routes its
 * launching intent. A website URL from "bundle_default" and a notification link from "bundle_fcm"
 * are each opened with LinkOpener, and a deep link from "bundle_app_link" is only logged. The
 * three bundles are checked independently, so one intent may trigger more than one open. The
 * activity finishes when a result arrives for request code 0, and it clears
 * WebsiteApp.reloadPending on each post-resume.
 */
package com.melvolor.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import b.b.c.h;

import webapp.kit.ui.activity.BaseActivity;
import webapp.kit.util.LinkOpener;
import webapp.kit.util.StringUtils;
import webapp.kit.util.startup.AppInitializer;

import com.melvolor.R;
import com.melvolor.WebsiteApp;

import java.util.LinkedList;

public class MainActivity extends BaseActivity
{
    public h hostActivity;

    static
    {
        // reading the field makes sure AppInitializer is loaded
        Object initializer = AppInitializer.INSTANCE;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        hostActivity = this;

        // The list is recreated if null, and the contains check keeps the same activity from being
        // listed twice.
        if (WebsiteApp.activities == null)
            WebsiteApp.activities = new LinkedList<>();
        if (!WebsiteApp.activities.contains(this))
            WebsiteApp.activities.add(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Check if opened from a website link, fcm or app link

        if (getIntent() != null)
        {
            // website url

            Bundle bundle = getIntent().getBundleExtra("bundle_default");

            if (bundle != null)
            {
                String url = bundle.getString("bundle_key_website_url");
                Log.d("WebsiteApp", "Opening website > " + url);
                // Called only for its check, which throws if the application has not been created.
                WebsiteApp.getInstance();
                LinkOpener.open(url);
            }

            // fcm

            bundle = getIntent().getBundleExtra("bundle_fcm");

            if (bundle != null)
            {
                boolean fromFcmNotification = bundle.getBoolean("from_fcm_notification");
                String link = bundle.getString("link");

                // The link is opened only when the flag is true; a bundle without the flag reads
                // as false.
                if (fromFcmNotification)
                {
                    Log.d("WebsiteApp", "Opening post detail > " + link);
                    WebsiteApp.getInstance();
                    LinkOpener.open(link);
                }
            }

            // app link (deep link)

            bundle = getIntent().getBundleExtra("bundle_app_link");

            if (bundle != null)
            {
                String link = bundle.getString("app_link_data");
                Uri uri = Uri.parse(link);

                link = uri.toString();

                if (!StringUtils.isBlank(link))
                {
                    if (link.equals("melvolor://app"))
                    {
                        Log.d("WebsiteApp", "App opened from deep link...");
                        WebsiteApp.getInstance();
                    }
                    else
                        Log.d("WebsiteApp", "Received app link, but nothing to do.. " + link);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 closes this activity whatever the result code.
        if (requestCode == 0)
            finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();

        if (WebsiteApp.reloadPending)
        {
            WebsiteApp.reloadPending = false;
        }
    }
}
