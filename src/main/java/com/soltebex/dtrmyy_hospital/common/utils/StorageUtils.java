package com.soltebex.dtrmyy_hospital.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The folder the app keeps its own pictures in, made when missing.
     */
    public static String getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
