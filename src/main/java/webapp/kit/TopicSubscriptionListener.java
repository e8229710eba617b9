/*
 * Listens for the topic subscription task and, only if it succeeded, saves SUBSCRIBE_NOTIFICATION
 * as true; a failed task leaves the flag unchanged.
 */
package webapp.kit;

import c.c.a.b.j.Task;

import com.melvolor.WebsiteApp;

/**
 * Once the topic subscription has succeeded, later starts don't subscribe again.
 */
public class TopicSubscriptionListener implements Task.OnComplete<Void>
{
    public WebsiteApp app;

    public TopicSubscriptionListener(WebsiteApp app)
    {
        this.app = app;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        if (task.isSuccessful())
            app.prefs.sharedPreferences.edit().putBoolean("SUBSCRIBE_NOTIFICATION", true).apply();
    }
}
