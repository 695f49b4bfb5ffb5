/* Stand-in for RongCloud's user info (see io.rong.imkit.RongIM): an IM user's name and portrait. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    /** Kept as text, so that the app can log it as JSON. */
    private final String portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri == null ? "" : portraitUri.toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return Uri.parse(portraitUri);
    }
}
