/*
 * Turns incoming Firebase messages into system notifications. e reads the message and returns
 * early when the PushNotification preference is false; otherwise it fills a NotificationData with
 * a title, message, link and image and passes it to prepareNotification. Without an image the
 * notification is shown at once; otherwise an ImageLoadTask is posted to the main thread, and its
 * callback shows the notification with the loaded bitmap. showNotification builds a notification
 * that opens SplashActivity with any link, posts it under a time-based id, then vibrates and plays
 * the ringtone chosen in the preferences. g stores 10 in OPEN_COUNTER_KEY, so WebsiteApp requests
 * a token on its next check.
 */
package com.melvolor.services.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;

import b.g.b.j;
import b.g.b.k;
import b.g.b.l;

import c.c.b.q.q;
import webapp.kit.messaging.notification.ImageCallback;
import webapp.kit.messaging.notification.ImageLoadTask;
import webapp.kit.messaging.notification.NotificationData;
import webapp.kit.util.PreferenceStore;
import webapp.kit.util.StringUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.melvolor.R;
import com.melvolor.WebsiteApp;
import com.melvolor.ui.activities.SplashActivity;

import java.util.Map;

public class FcmMessagingService extends FirebaseMessagingService
{
    /**
     * A value of 0 asks for no PendingIntent flags.
     */
    public static final int NOTIFICATION_FLAGS = 0;

    /**
     * Bound to the main looper in the constructor, so image tasks posted from prepareNotification
     * run on the main thread.
     */
    public Handler mainHandler;

    public int attempts = 0;

    /**
     * Set in g and e; showNotification reads it for the vibrate and ringtone preferences, so it
     * relies on e having run first.
     */
    public PreferenceStore prefs;
    /**
     * Holds the most recent image task posted to mainHandler; each message with an image replaces
     * it.
     */
    public Runnable imageLoadTask;

    public FcmMessagingService()
    {
        super();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void g(String token)
    {
        prefs = new PreferenceStore(WebsiteApp.getInstance());
        // Storing 10 here makes WebsiteApp's next counter read 11, which meets its threshold of
        // 10.
        prefs.sharedPreferences.edit().putInt("OPEN_COUNTER_KEY", 10).apply();
    }

    @Override
    public void e(q remoteMessage)
    {
        // load preferences

        prefs = new PreferenceStore(WebsiteApp.getInstance());
        attempts = 0;

        // skip if push notifications are turned off

        if (!prefs.sharedPreferences.getBoolean("PushNotification", true))
            return;

        // prepare notification

        NotificationData notification = new NotificationData();

        // Data payload entries take priority; the fields returned by n() are used only when the
        // data map is empty.
        if (remoteMessage.m().size() > 0)
        {
            Map<String, String> data = remoteMessage.m();

            notification.title = data.get("title");
            notification.message = data.get("message");

            String value = data.get("image");
            if (!StringUtils.isBlank(value))
            {
                // if image contains link, they're separated with '|' .. split accordingly

                if (value.contains("|"))
                {
                    // The split is a regex, hence the escaped '|'. The link comes first and the
                    // image second: "page|pic.png" gives link "page" and image "pic.png", and
                    // "page|" an empty image. Anything after a second '|' is dropped.
                    String[] params = value.split("\\|", -1);
                    notification.link = params[0];
                    notification.image = params[1];
                }
                else
                {
                    // check if image is sent directly

                    String lowerCaseValue = value.toLowerCase();

                    // The extension check ignores case: "Photo.PNG" becomes the image, while
                    // "page" becomes the link.
                    if (lowerCaseValue.endsWith(".jpg") || lowerCaseValue.endsWith(".jpeg") || lowerCaseValue.endsWith(".png") ||
                            lowerCaseValue.endsWith(".gif") || lowerCaseValue.endsWith(".webp"))
                    {
                        notification.image = value;
                    }
                    else
                    {
                        notification.link = value;
                    }
                }
            }
        }
        else if (remoteMessage.n() != null)
        {
            q.b_2 notificationData = remoteMessage.n();

            notification.title = notificationData.a;
            notification.message = notificationData.b;
        }

        // A missing title or message shows as empty text.
        if (notification.title == null)
            notification.title = "";
        if (notification.message == null)
            notification.message = "";

        prepareNotification(notification);
    }

    public final void showNotification(NotificationData data, Bitmap image)
    {
        // intent to be fired when clicked

        Intent intent = new Intent(WebsiteApp.getInstance(), SplashActivity.class);

        // if link is provided, pass it to the splash activity

        if (!StringUtils.isBlank(data.link))
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_fcm_notification", true);
            bundle.putString("link", data.link);

            intent.putExtra("bundle_fcm", bundle);
        }

        // The request code comes from the current time, so each notification gets its own
        // PendingIntent instead of matching and reusing an earlier one that carries a different
        // link.
        PendingIntent pending = PendingIntent.getActivity(WebsiteApp.getInstance(),
                (int) System.currentTimeMillis(),
                intent,
                NOTIFICATION_FLAGS);

        // build notification

        String notificationChannelId = getString(R.string.default_notification_channel_id);
        l mBuilder = new l(WebsiteApp.getInstance(), notificationChannelId);
        // Title and message are parsed as HTML, so markup in the payload is rendered and plain
        // text passes through; e has already replaced a null title or message with an empty
        // string.
        mBuilder.e(Html.fromHtml(data.title));

        k inboxStyle = new k();
        inboxStyle.b(Html.fromHtml(data.message));
        mBuilder.g(inboxStyle);
        mBuilder.d(Html.fromHtml(data.message));

        // Icon, lights and flags are set directly on the builder's Notification object, alongside
        // what the builder calls set.
        Notification notification = mBuilder.r;
        notification.icon = R.drawable.ic_notification;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        mBuilder.f = pending;

        mBuilder.c(true);

        mBuilder.i = Notification.PRIORITY_HIGH;

        // A fresh style is built again with the same message; when an image is present, the
        // picture style below replaces it.
        inboxStyle = new k();
        inboxStyle.b(Html.fromHtml(data.message));
        mBuilder.g(inboxStyle);

        // if image is available

        if (image != null)
        {
            j pictureStyle = new j();
            pictureStyle.d = image;
            pictureStyle.b_4 = l.b(Html.fromHtml(data.message));
            pictureStyle.c = true;

            mBuilder.g(pictureStyle);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        /*
         * Notification channels are required from Android O on
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists does not change its importance, so the
            // importance set the first time stays in effect.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelId, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification id also comes from the current time, so a new message adds a
        // notification rather than replacing the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.a());

        /**
         * Trigger vibration if enabled, then play the ringtone
         */

        try
        {
            // Vibration is on when the preference is absent.
            boolean vibrate = prefs.sharedPreferences.getBoolean("Vibrate", true);

            if (vibrate)
            {
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 500 milliseconds
                v.vibrate(500);
            }
            // When no ringtone is stored, the system's default notification sound URI is used.
            String ringtone = prefs.sharedPreferences.getString("Ringtone", "content://settings/system/notification_sound");

            Uri ringtoneUri = Uri.parse(ringtone);

            RingtoneManager.getRingtone(WebsiteApp.getInstance(), ringtoneUri).play();
        }
        catch (Exception e)
        {
            // A failure in vibration or sound is only printed; the notification has already been
            // posted.
            e.printStackTrace();
        }
    }

    public final void prepareNotification(NotificationData data)
    {
        // A blank image means no task is started, and the notification shows right away on the
        // calling thread.
        if (StringUtils.isBlank(data.image))
        {
            showNotification(data, null);
        }
        else
        {
            ImageCallback imageCallback = new ImageCallback()
            {
                @Override
                public void onImageLoaded(Bitmap image)
                {
                    showNotification(data, image);
                }
            };

            Log.e("Func", "loadImageFromUrl");

            // The callback captures data, so the notification shown after loading carries the same
            // title, message and link.
            imageLoadTask = new ImageLoadTask(this, WebsiteApp.getInstance(), data.image, imageCallback);

            mainHandler.post(imageLoadTask);
        }
    }
}
