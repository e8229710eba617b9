/*
 * Robolectric tests of the start, launch, deep link, push, token and language paths, driven
 * through StartApp's helpers. Those helpers hand intents to the real service and activities and
 * then run the main looper. Push tests cancel all notifications before a second delivery, because
 * StartApp.push returns the first one posted.
 */
package com.melvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.melvolor.ui.activities.MainActivity;
import com.melvolor.ui.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    static SharedPreferences prefs()
    {
        return WebsiteApp.getInstance().prefs.sharedPreferences;
    }

    /**
     * Pairs alternate key and value, e.g. push("title", "Hello") puts extra title=Hello; an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    static Intent push(String... extras)
    {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    static String text(Notification notification, String key)
    {
        // A missing extra makes getCharSequence return null, so this throws NullPointerException
        // rather than returning null.
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void startSubscribesAndRequestsTokenFromTenOpens()
    {
        // Running the looper first lets start work posted to the main thread, such as the stub
        // Task's complete listeners, finish before the flags are read.
        StartApp.idle();
        assertTrue(prefs().getBoolean("SUBSCRIBE_NOTIFICATION", false));
        assertEquals(11, prefs().getInt("OPEN_COUNTER_KEY", 0));

        WebsiteApp app = WebsiteApp.getInstance();
        // Seeding 3 shows that obtainFirebaseToken adds one open and one retry, instead of
        // resetting the counter to 10 as a new token does.
        prefs().edit().putInt("OPEN_COUNTER_KEY", 3).apply();
        app.obtainFirebaseToken();
        assertEquals(4, prefs().getInt("OPEN_COUNTER_KEY", 0));
        assertEquals(1, app.tokenRetryCount);
    }

    @Test
    public void launchOpensWebsiteAndItsResultFinishesMain()
    {
        // A plain MAIN launch passes through the splash, and MainActivity then opens the site
        // address for result with request code 0.
        MainActivity main = StartApp.launch(new Intent(Intent.ACTION_MAIN));
        IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, opened.intent.getAction());
        assertEquals("https://melvolor.com/", opened.intent.getDataString());
        assertEquals(0, opened.requestCode);

        // A cancelled result, as when Back returns from the browser, must make MainActivity
        // finish.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkReachesMain()
    {
        MainActivity main = StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("melvolor://app")));
        assertEquals("melvolor://app", main.getIntent().getBundleExtra("bundle_app_link").getString("app_link_data"));
    }

    @Test
    public void pushNotifiesAndItsTapOpensTheLink() throws Exception
    {
        // The image extra here holds only the link; the message's <b> markup is expected to be
        // gone from the shown text, leaving New post.
        Notification notification = StartApp.push(push("title", "Hello", "message", "New <b>post</b>", "image", "https://melvolor.com/p/1"));
        assertEquals("Hello", text(notification, Notification.EXTRA_TITLE));
        assertEquals("New post", text(notification, Notification.EXTRA_TEXT));

        // The tap must reach SplashActivity, not MainActivity, with the link in bundle_fcm, so
        // launch can follow the normal splash hand-off.
        Intent tapped = StartApp.tap(notification);
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("https://melvolor.com/p/1", tapped.getBundleExtra("bundle_fcm").getString("link"));
        MainActivity main = StartApp.launch(tapped);
        assertEquals("https://melvolor.com/p/1", shadowOf(main).getNextStartedActivityForResult().intent.getDataString());

        // A link with an empty picture after the separator, and no title or message.
        WebsiteApp.getInstance().getSystemService(NotificationManager.class).cancelAll();
        notification = StartApp.push(push("image", "https://melvolor.com/p/3|"));
        // With no title pushed, the notification must still carry a title extra as empty text,
        // since text would throw on a missing one.
        assertEquals("", text(notification, Notification.EXTRA_TITLE));
        assertEquals("https://melvolor.com/p/3", StartApp.tap(notification).getBundleExtra("bundle_fcm").getString("link"));
    }

    @Test
    public void pushFollowsSettingAndReadsNotificationPart() throws Exception
    {
        prefs().edit().putBoolean("PushNotification", false).apply();
        assertNull(StartApp.push(push("title", "Hello", "message", "New post")));

        prefs().edit().putBoolean("PushNotification", true).apply();
        // gcm.notification. keys form the message's notification part rather than its data, and
        // must fill title and text just as data keys do.
        Notification notification = StartApp.push(push("gcm.notification.title", "Hi", "gcm.notification.body", "Body"));
        assertEquals("Hi", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Body", text(notification, Notification.EXTRA_TEXT));
    }

    @Test
    public void pushPictureIsShownOrLeftOut() throws Exception
    {
        // Port 0 lets the system pick a free port, so the 4 by 3 PNG download runs locally.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange ->
        {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        try
        {
            // The part before | is the tap link and the part after it is the picture address; the
            // width of 4 shows the download arrived.
            Notification notification = StartApp.push(push("title", "T", "message", "M", "image", "https://melvolor.com/p/2|" + address + "/pic.png"));
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(4, picture.getWidth());
            assertEquals("https://melvolor.com/p/2", StartApp.tap(notification).getBundleExtra("bundle_fcm").getString("link"));

            WebsiteApp.getInstance().getSystemService(NotificationManager.class).cancelAll();
            // A picture address the server does not serve gets a 404, yet the notification must
            // still post, just without a picture.
            notification = StartApp.push(push("title", "T", "message", "M", "image", address + "/missing.PNG"));
            assertNotNull(notification);
            assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void newTokenResetsOpenCounter()
    {
        StartApp.deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t"));
        assertEquals(10, prefs().getInt("OPEN_COUNTER_KEY", 0));
    }

    @Test
    public void savedLanguageBecomesLocale()
    {
        prefs().edit().putString("Language", "fr").apply();
        // The returned context's configuration is checked, since applyLocale builds a new context
        // for the saved language.
        assertEquals("fr", WebsiteApp.localeManager.applyLocale(WebsiteApp.getInstance()).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
