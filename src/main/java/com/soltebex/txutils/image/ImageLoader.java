package com.soltebex.txutils.image;

/**
 * Holds the image settings TxApp hands it.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();
    private ImageConfig config;

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(ImageConfig config) {
        this.config = config;
    }
}
