/* Stand-in for RongCloud's voice message (see io.rong.imkit.RongIM): the recording's address. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {

    private String uri;

    public Uri getUri() {
        return Uri.parse(uri);
    }

    @Override
    public String getObjectName() {
        return "RC:VcMsg";
    }
}
