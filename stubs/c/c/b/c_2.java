// Stand-in for FirebaseApp, under its shrunk name: e initialises it with the application's context.
package c.c.b;

import android.content.Context;

public class c_2
{
    public static Context context;

    public static void e(Context context)
    {
        c_2.context = context.getApplicationContext();
    }
}
