// Stand-in for JPush's NotificationMessage (cn.jpush.android.api), not served by the registry: the
// notification a user opened, as handed to the app's receiver.
package cn.jpush.android.api;

/**
 * Holds only four of the many fields JPush's NotificationMessage carries.
 */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage(String msgId, String notificationTitle, String notificationContent, String notificationExtras) {
        this.msgId = msgId;
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{" + msgId + ", " + notificationTitle + ", " + notificationContent + ", " + notificationExtras + "}";
    }
}
