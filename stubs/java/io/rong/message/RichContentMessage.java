/* Stand-in for RongCloud's rich-content message (see io.rong.imkit.RongIM): a text with a link. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public String getObjectName() {
        return "RC:ImgTextMsg";
    }

    @Override
    public String getSummary() {
        return content;
    }
}
