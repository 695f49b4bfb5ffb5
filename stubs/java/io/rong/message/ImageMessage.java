/* Stand-in for RongCloud's image message (see io.rong.imkit.RongIM): the picture's address. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    /** Kept as text, so that the app can log it as JSON; the stand-in uploads nothing. */
    private String remoteUri;

    public static ImageMessage obtain(Uri uri) {
        ImageMessage message = new ImageMessage();
        message.remoteUri = uri.toString();
        return message;
    }

    public Uri getRemoteUri() {
        return Uri.parse(remoteUri);
    }

    @Override
    public String getObjectName() {
        return "RC:ImgMsg";
    }
}
