package com.soltebex.txutils.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text as Base64 of its UTF-8 bytes, for carrying it where plain text doesn't fit (a QR code).
 */
public class EncodeUtil {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
