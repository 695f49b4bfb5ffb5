/*
 * Encodes a string into a QR bit matrix with ZXing, then paints that matrix pixel by pixel into an
 * ARGB bitmap, and can stamp a scaled logo over the centre.
 */
package com.soltebex.dtrmyy_hospital.user.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a QR code, in the given colour on white, with an optional logo in its middle.
 */
public class QrCodeGenerator {

    public static Bitmap createQrBitmap(String content, int width, int height, Bitmap logo, int color) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Sets a one-module quiet zone around the code, smaller than ZXing's default of four
        // modules.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // If encoding fails, for example because the content is too long for a QR code, the
            // method returns null, so callers must check for null.
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // ZXing scales the matrix to the requested width and height, so each (x, y) maps
                // to exactly one pixel at the row-major index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled to a fifth of each side and centred. For example, a 500×500 code
            // gets a 100×100 logo drawn at (200, 200), which covers 1/25 of the area.
            Bitmap small = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
            new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2f, (height - small.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
