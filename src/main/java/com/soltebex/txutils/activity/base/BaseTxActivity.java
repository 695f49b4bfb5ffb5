/*
 * Registers each screen with AppManager for its lifetime and fixes the set-up order in onCreate:
 * content layout, then bindViews, initView and initData. Subclasses override these hooks, and
 * AppManager drops the screen again in onDestroy.
 */
package com.soltebex.txutils.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soltebex.txutils.util.AppManager;

/**
 * Shows getLayoutId(), then runs bindViews, initView and initData.
 */
public abstract class BaseTxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentLayout();
        bindViews();
        initView();
        initData();
    }

    /**
     * Subclasses override this to wrap the layout, as BaseTxTitleActivity does when it adds its
     * title bar.
     */
    protected void setContentLayout() {
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    protected void bindViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
