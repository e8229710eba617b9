/*
 * Applies the app's language. It takes a locale from preferences or the system, makes it the JVM
 * default, writes it into the context's resources and returns a context built on that
 * configuration.
 */
package webapp.kit.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved under "Language", or the device's when none is saved.
 */
public class LocaleManager
{
    public PreferenceStore prefs;

    public LocaleManager(Context context)
    {
        prefs = new PreferenceStore(context);
    }

    public Context applyLocale(Context context)
    {
        String language = prefs.sharedPreferences.getString("Language", null);
        // A saved "fr" becomes a Locale with language fr and no country.
        Locale locale = language == null ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        return context.createConfigurationContext(config);
    }
}
