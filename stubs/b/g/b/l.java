// Stand-in for AndroidX's NotificationCompat.Builder, under its shrunk name: builds through the
// framework's Notification.Builder.
package b.g.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class l
{
    public Notification r = new Notification();
    public PendingIntent f;
    public int i;

    Context context;
    String channelId;
    CharSequence title, text;
    Notification.Style style;
    boolean autoCancel;

    public l(Context context, String channelId)
    {
        this.context = context;
        this.channelId = channelId;
    }

    public l e(CharSequence title)
    {
        this.title = b(title);
        return this;
    }

    public l d(CharSequence text)
    {
        this.text = b(text);
        return this;
    }

    public l g(k style)
    {
        this.style = style.a();
        return this;
    }

    public l g(j style)
    {
        this.style = style.a();
        return this;
    }

    public l c(boolean autoCancel)
    {
        this.autoCancel = autoCancel;
        return this;
    }

    public static CharSequence b(CharSequence text)
    {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /**
     * Of r, only the icon, defaults and flags reach the result; the real builder also carries
     * fields such as its time, sound and lights.
     */
    public Notification a()
    {
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(r.icon)
                .setDefaults(r.defaults)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setPriority(i)
                .setAutoCancel(autoCancel)
                .setStyle(style)
                .build();
        notification.flags |= r.flags;
        return notification;
    }
}
