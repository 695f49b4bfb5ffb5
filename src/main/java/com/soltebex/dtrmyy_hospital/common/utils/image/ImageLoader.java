/*
 * Wraps Glide behind one shared instance. loadCircle shows the avatar resource while loading and
 * on failure, and applies CircleTransform, which crops the centre square, paints it as a disc and
 * can stroke a border. loadImage loads a drawable resource with an optional placeholder.
 */
package com.soltebex.dtrmyy_hospital.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.soltebex.dtrmyy_hospital.R;

/**
 * Loads pictures into views with Glide: round avatars, with an optional border, and resources.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadCircle(Context context, ImageView imageView, String url) {
        // A border width of 0 draws no border.
        loadCircle(context, imageView, url, 0, 0);
    }

    public void loadCircle(Context context, ImageView imageView, String url, int borderWidth, int borderColor) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar)
                .transform(new CircleTransform(context, borderWidth, borderColor)).into(imageView);
    }

    /**
     * A placeholder of -1 means none.
     */
    public void loadImage(Context context, ImageView imageView, int resId, int placeholder) {
        if (placeholder == -1) {
            Glide.with(context).load(resId).into(imageView);
        } else {
            Glide.with(context).load(resId).placeholder(placeholder).into(imageView);
        }
    }

    private static class CircleTransform extends BitmapTransformation {
        private final int borderWidth;
        private final int borderColor;

        CircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Centre crop to the shorter side: a 300x200 source gives size 200, taken from x 50, y
            // 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            // The result is always size by size, whatever outWidth and outHeight are.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size), BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float radius = size / 2f;
            // The shader paints the cropped square only inside the circle, leaving the corners
            // transparent.
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderWidth > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setColor(borderColor);
                border.setStrokeWidth(borderWidth);
                // A stroke is centred on its path, so the radius shrinks by half the width to keep
                // it inside: size 200 and width 4 give radius 98, drawn from 96 to 100.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id to tell transformations apart in its cache, so each width and
            // colour pair is cached on its own.
            return "circle" + borderWidth + "_" + borderColor;
        }
    }
}
