// Stand-in for AndroidX's NotificationCompat.BigTextStyle, under its shrunk name.
package b.g.b;

import android.app.Notification;

public class k
{
    CharSequence bigText;

    public k b(CharSequence text)
    {
        bigText = l.b(text);
        return this;
    }

    Notification.Style a()
    {
        return new Notification.BigTextStyle().bigText(bigText);
    }
}
