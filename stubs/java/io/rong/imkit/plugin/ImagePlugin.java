/*
 * Stand-in for RongCloud's image plugin (see IExtensionModule): picks a picture, which the
 * conversation fragment sends as an image message when the pick returns.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ImagePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
    }
}
