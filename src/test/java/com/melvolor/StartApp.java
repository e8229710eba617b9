/*
 * Runs one app scenario chosen by system properties and lends its static helpers to AppTest.
 * deliver starts FcmMessagingService with an intent, push waits for and returns the posted
 * notification, and tap fires its content intent. launch runs the splash and builds MainActivity
 * from what the splash started. Each step runs the main looper afterwards, so work posted to the
 * main thread is done before anything is read.
 */
package com.melvolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.melvolor.services.fcm.FcmMessagingService;
import com.melvolor.ui.activities.MainActivity;
import com.melvolor.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=StartApp`, with -Dlink=URI,
 * -Dpush.KEY=VALUE or -Dtoken=T. It does the host's part: it hands the app the launch, the push or
 * the token, runs the main looper, and prints what the app starts and posts. The app's log lines
 * reach the output through robolectric.logging=stdout, set in the pom.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Lets start work posted to the main looper finish first.
        idle();

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        // -Dpush.title=Hi becomes extra title=Hi; substring(5) drops the push. prefix.
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("push."))
                push.putExtra(key.substring(5), System.getProperty(key));

        String token = System.getProperty("token");
        String link = System.getProperty("link");

        // A token wins over push properties, which win over a link; only one path runs.
        if (token != null)
        {
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
            // -1 means the counter was never written.
            System.out.println("OPEN_COUNTER_KEY " + WebsiteApp.getInstance().prefs.sharedPreferences.getInt("OPEN_COUNTER_KEY", -1));
        }
        else if (push.getExtras() != null)
        {
            Notification notification = push(push);
            if (notification != null)
                printStarted(launch(tap(notification)));
        }
        else
            printStarted(launch(link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }

    static void idle()
    {
        // Runs the tasks queued on the main looper that are due now, including ones they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FcmMessagingService deliver(Intent intent)
    {
        // startCommand(0, 1) calls the service's onStartCommand with flags 0 and start id 1, which
        // is how the intent is delivered.
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /**
     * Delivers the push, waits for a picture's download, and prints and returns the notification
     * posted, or null when none is.
     */
    static Notification push(Intent intent) throws InterruptedException
    {
        FcmMessagingService service = deliver(intent);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Polls up to 1000 times at 10 ms, about 10 s, only while the service holds an
        // imageLoadTask and nothing is posted; each idle lets a picture callback posted to the
        // main thread run.
        for (int i = 0; i < 1000 && service.imageLoadTask != null && shadowOf(manager).size() == 0; i++)
        {
            Thread.sleep(10);
            idle();
        }

        // Only the first is returned, so callers cancel earlier ones before pushing again.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        System.out.println("notifications posted: " + posted.size());
        if (posted.isEmpty())
            return null;

        Notification notification = posted.get(0);
        System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " / picture " + notification.extras.get(Notification.EXTRA_PICTURE));
        return notification;
    }

    /**
     * Taps the notification and returns the intent that its content intent starts.
     */
    static Intent tap(Notification notification) throws Exception
    {
        // Robolectric records the activity the PendingIntent starts instead of launching it.
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts SplashActivity with the intent, runs its hand-off, and builds MainActivity from the
     * intent that the splash started.
     */
    static MainActivity launch(Intent intent)
    {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not start the next activity itself, so MainActivity is built from that
        // intent here.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Prints each activity started, oldest first.
     */
    static void printStarted(MainActivity main)
    {
        LinkedList<IntentForResult> started = new LinkedList<>();
        // Started intents come back newest first, so addFirst turns them into oldest-first order.
        for (IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; )
            started.addFirst(next);
        for (IntentForResult next : started)
            System.out.println("started " + next.intent.toUri(0) + " " + next.intent.getExtras() + " request " + next.requestCode);
    }
}
