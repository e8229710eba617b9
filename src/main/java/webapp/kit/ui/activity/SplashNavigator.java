/*
 * Hands the splash over to MainActivity. One intent always carries the site address in
 * bundle_default, and adds bundle_fcm when the splash came from a notification and bundle_app_link
 * when it has a launch URI; the splash then finishes.
 */
package webapp.kit.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvolor.R;
import com.melvolor.ui.activities.MainActivity;
import com.melvolor.ui.activities.SplashActivity;

/**
 * Starts MainActivity with the website's address, the notification's link and the app link, then
 * finishes the splash.
 */
public class SplashNavigator implements Runnable
{
    public SplashActivity splash;

    public SplashNavigator(SplashActivity splash)
    {
        this.splash = splash;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(splash, MainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_website_url", splash.getString(R.string.website_url));
        intent.putExtra("bundle_default", bundle);

        if (splash.fromFcm)
        {
            bundle = new Bundle();
            bundle.putBoolean("from_fcm_notification", true);
            bundle.putString("link", splash.fcmLink);
            intent.putExtra("bundle_fcm", bundle);
        }

        if (splash.launchUri != null)
        {
            bundle = new Bundle();
            bundle.putString("app_link_data", splash.launchUri.toString());
            intent.putExtra("bundle_app_link", bundle);
        }

        splash.startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // to it.
        splash.finish();
    }
}
