// Stand-in for Play services' TaskExecutors, under its shrunk name: a runs on the main looper.
package c.c.a.b.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j
{
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
