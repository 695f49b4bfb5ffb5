/* Stand-in for RongCloud's push message (see PushMessageReceiver): who sent what. */
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {

    private String targetId;
    private String pushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        this.targetId = targetId;
        this.pushContent = pushContent;
    }
}
