/*
 * Plain holder for a push's title, message, link and picture address.
 */
package webapp.kit.messaging.notification;

public class NotificationData
{
    public String title;
    public String message;
    public String link;
    public String image;
}
