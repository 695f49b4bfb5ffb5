/*
 * Helpers for the soft keyboard. One hides it; the other keeps a view's bottom padding in step
 * with the keyboard by listening to every global layout of that view.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Context context, View toggleView) {
        try {
            /* 隐藏软键盘 */
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Any exception, such as a null service from getSystemService, is swallowed.
                imm.hideSoftInputFromWindow(toggleView.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     *
     * @param paddingView 要添加padding的view
     * @param anchorView 获取高度的view
     */
    public static void bindKeyboardPadding(final View paddingView,final View anchorView) {
        // The listener is added on each call and never removed, so every call attaches another
        // one.
        paddingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                paddingView.getWindowVisibleDisplayFrame(r);

                // heightDiff is the part of the root view that lies below the visible frame.
                int heightDiff = paddingView.getRootView().getHeight() - r.bottom;
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...

                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    // Padding equals how far the anchor's bottom edge sits below the visible
                    // frame. With root 1920 and visible bottom 1100 the diff is 820; an anchor at
                    // top 1500 with height 100 then gets 500, which lifts it above the keyboard.
                    int bottom = (location[1] + anchorView.getHeight()) - r.bottom;

                    paddingView.setPadding(0, 0, 0, bottom);
                } else {
                    paddingView.setPadding(0, 0, 0, 0);
                }
            }
        });
    }
}
