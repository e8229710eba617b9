/*
 * Fetches a notification picture on a new thread and hands the Bitmap, or null on failure, to the
 * callback through the service's main handler.
 */
package webapp.kit.messaging.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvolor.services.fcm.FcmMessagingService;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the picture off the main thread and hands it to the callback back on the main thread.
 */
public class ImageLoadTask implements Runnable
{
    public FcmMessagingService service;
    public String url;
    public ImageCallback callback;

    public ImageLoadTask(FcmMessagingService service, Context context, String url, ImageCallback callback)
    {
        this.service = service;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        new Thread(() ->
        {
            Bitmap image = null;
            // A 404 makes openStream throw, and data that is not an image decodes to null; either
            // way image stays null.
            try (InputStream in = new URL(url).openStream())
            {
                image = BitmapFactory.decodeStream(in);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // image is reassigned above, so the lambda needs this final copy.
            Bitmap loaded = image;
            service.mainHandler.post(() -> callback.onImageLoaded(loaded));
        }).start();
    }
}
