package com.soltebex.txutils.activity.callback;

/**
 * The hooks a screen's base activity runs: the layout, then the screen's own set-up.
 */
public interface ActivityCallback {

    int getLayoutId();

    default void initView() {
    }

    default void initViews() {
    }

    default void initListener() {
    }

    default void loadData() {
    }
}
