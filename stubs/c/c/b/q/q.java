// Stand-in for Firebase's RemoteMessage, under its shrunk name, made from a delivered Intent's
// extras: the notification part is n(), every other string extra is in m().
package c.c.b.q;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class q
{
    public static class b_2
    {
        public final String a;
        public final String b;

        b_2(String title, String body)
        {
            a = title;
            b = body;
        }
    }

    final Map<String, String> data = new HashMap<>();
    b_2 notification;

    public q(Bundle extras)
    {
        for (String key : extras.keySet())
        {
            if (extras.get(key) instanceof String)
                data.put(key, extras.getString(key));
        }

        // Only title and body leave the data; the real message also drops other gcm. and google.
        // keys.
        String title = data.remove("gcm.notification.title");
        String body = data.remove("gcm.notification.body");
        if (title != null || body != null)
            notification = new b_2(title, body);
    }

    public Map<String, String> m()
    {
        return data;
    }

    public b_2 n()
    {
        return notification;
    }
}
