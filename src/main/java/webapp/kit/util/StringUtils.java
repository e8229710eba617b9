/*
 * Tests for blank text; trim() ignores no-break spaces, so they count as content.
 */
package webapp.kit.util;

public class StringUtils
{
    /**
     * True for null, an empty string, or white space only.
     */
    public static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }
}
