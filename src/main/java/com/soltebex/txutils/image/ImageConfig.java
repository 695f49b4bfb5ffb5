package com.soltebex.txutils.image;

/**
 * Settings for the image loader; the app sets none, so Glide's defaults hold.
 */
public class ImageConfig {
}
