/*
 * Wraps the app's default shared preferences, a single file shared by every store made from the
 * app's contexts.
 */
package webapp.kit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, all in its default shared preferences.
 */
public class PreferenceStore
{
    public SharedPreferences sharedPreferences;

    public PreferenceStore(Context context)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
