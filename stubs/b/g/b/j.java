// Stand-in for AndroidX's NotificationCompat.BigPictureStyle, under its shrunk name.
package b.g.b;

import android.app.Notification;
import android.graphics.Bitmap;

public class j
{
    public Bitmap d;
    public CharSequence b_4;
    public boolean c;

    Notification.Style a()
    {
        // Unlike AndroidX, this never sets the big content title or large icon.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(d);
        return c ? style.setSummaryText(b_4) : style;
    }
}
