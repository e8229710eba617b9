/*
 * Opens a URL with an ACTION_VIEW intent, started from the last activity in WebsiteApp.activities.
 */
package webapp.kit.util;

import android.content.Intent;
import android.net.Uri;

import b.b.c.h;

import webapp.kit.util.startup.AppInitializer;

import com.melvolor.WebsiteApp;

import java.util.List;

public class LinkOpener
{
    public static AppInitializer initializer = AppInitializer.INSTANCE;

    /**
     * Opens the url from the newest activity with request code 0, so that coming back finishes it.
     */
    public static void open(String url)
    {
        List<h> activities = WebsiteApp.activities;
        // An empty list makes get(-1) throw, so an activity must be alive when this runs.
        activities.get(activities.size() - 1).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
    }
}
