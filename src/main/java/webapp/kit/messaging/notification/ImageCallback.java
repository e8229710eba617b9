/*
 * Receives the outcome of a notification picture download.
 */
package webapp.kit.messaging.notification;

import android.graphics.Bitmap;

public interface ImageCallback
{
    /**
     * Called on the main thread with the picture, or null when it could not be loaded.
     */
    void onImageLoaded(Bitmap image);
}
