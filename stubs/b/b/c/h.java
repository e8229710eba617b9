// Stand-in for AndroidX's AppCompatActivity, under its shrunk name: a plain framework Activity.
package b.b.c;

public class h extends android.app.Activity
{
}
