package com.soltebex.txutils.image.loader;

import android.content.Context;

import com.soltebex.txutils.image.ImageConfig;
import com.soltebex.txutils.image.ImageLoader;

/**
 * Starts the image loader with the default settings.
 */
public class ImageLoaderInit {

    public static void init(Context context) {
        ImageLoader.getInstance().init(new ImageConfig());
    }
}
