/* Stand-in for RongCloud's text message (see io.rong.imkit.RongIM). */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Carries only the text, unlike RongCloud's TextMessage, which also has an extra field.
 */
public class TextMessage extends MessageContent {

    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getObjectName() {
        return "RC:TxtMsg";
    }

    @Override
    public String getSummary() {
        return content;
    }
}
