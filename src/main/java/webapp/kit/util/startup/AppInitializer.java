/*
 * Holds one shared instance with no state or behaviour of its own.
 */
package webapp.kit.util.startup;

public class AppInitializer
{
    public static final AppInitializer INSTANCE = new AppInitializer();
}
