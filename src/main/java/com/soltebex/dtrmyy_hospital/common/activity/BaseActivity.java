/*
 * Abstract base for screens. onCreate makes sure the app config exists, registers the activity
 * with AppManager, picks a root layout with or without a title bar, and inflates the subclass
 * layout into ll_root. It then binds ButterKnife, sets up a transparent status bar with title-bar
 * padding, and calls the setup hooks in a fixed order. onResume and onPause report to
 * ActivityWatcher, and onDestroy unregisters from AppManager. Only initData is declared abstract
 * in this class.
 */
package com.soltebex.dtrmyy_hospital.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.MyApp;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.activity.callback.ActivityCallback;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.util.AppManager;
import com.soltebex.txutils.util.watcher.ActivityWatcher;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCallback {

    protected ImageView leftIcon;
    protected TextView leftText;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected TextView titleText;
    protected LinearLayout titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds the config through MyApp before any other setup, so later hooks see a non-null
        // config. The cast assumes the Application is MyApp.
        if (TxApp.getInstance().getConfig() == null) {
            Log.e("www", "+++++config null ");
            ((MyApp) getApplication()).initConfig();
        }
        AppManager.getInstance().addActivity(this);
        // When hasNoTitle returns true, initTitleBar is skipped, so leftIcon, titleText and the
        // other title-bar fields stay null for that activity.
        if (hasNoTitle()) {
            setContentView(R.layout.activity_root_no_title);
        } else {
            setContentView(R.layout.activity_root_title);
            initTitleBar();
        }
        // Both root layouts must contain ll_root. The subclass layout is added with ll_root's own
        // width and height values as its layout params.
        LinearLayout llRoot = findViewById(R.id.ll_root);
        llRoot.addView(
                View.inflate(this, getLayoutId(), null),
                new LinearLayout.LayoutParams(llRoot.getLayoutParams().width, llRoot.getLayoutParams().height)
        );
        // Binding runs after the subclass layout has been added, so views from getLayoutId() can
        // be found.
        ButterKnife.bind(this);


        // Setup order: window insets, then initData, initView, initViews, initListener and
        // loadData. Subclasses may rely on this order.
        applyStatusBarPadding(getTitleBarId());
        initData();
         initView();
        initViews();
        initListener();
        loadData();


    }

    /**
     * Returns a boxed Boolean. Subclasses override it to return true to get the layout without a
     * title bar.
     */
    public Boolean hasNoTitle() {
        return false;
    }

    private void initTitleBar() {
        leftIcon = findViewById(R.id.iv_left);
        leftText =  findViewById(R.id.tv_left);
        rightIcon =  findViewById(R.id.iv_right);
        rightText =  findViewById(R.id.tv_right);
        titleText =  findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.rl_title);
        // The back icon hides the soft keyboard for the focused view before finishing, so the
        // keyboard does not stay open over the previous screen.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getApplicationContext(), getCurrentFocus());
                finish();
            }
        });
    }

    /**
     * Below KitKat this returns without changing anything. On Lollipop and later the content is
     * laid out under a transparent status bar. On KitKat the status bar is made translucent
     * instead. In both cases the given view gets top padding equal to the status bar height.
     */
    protected void applyStatusBarPadding(int titleBarId) {
        LogUtil.log("2" + titleBarId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        final ViewGroup group = findViewById(titleBarId);

        // Stores the measured height in the static field shared by all activities, so the latest
        // value is visible to any class that reads it.
        statusBarHeight = getStatusBarHeight();
        // The padding is posted to the view's message queue, so it is applied after onCreate
        // finishes instead of right away.
        group.post(new Runnable() {
            @Override
            public void run() {
                group.setPadding(0, statusBarHeight, 0, 0);
            }
        });
    }


    // Reads the status bar height from the hidden internal dimen resource; 0 if that fails.
    protected int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int statusBarHeight = 0;
        try {
            // Loads the internal R$dimen class by reflection and reads its status_bar_height field
            // as a resource id. It then converts that id to pixels. Any exception along the way
            // leaves the height at 0, so the title bar gets no extra padding.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Static and written by every call to applyStatusBarPadding. It holds the last measured value
     * and stays 0 until the first call.
     */
    public static int statusBarHeight;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityWatcher.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityWatcher.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Inflates tx_empty_view against the content root without attaching it, so the caller decides
     * where it goes. Tapping the view calls loadData again to retry. Returns null if the content
     * root is not found.
     */
    public View createEmptyView() {
        ViewGroup root = findViewById(android.R.id.content);
        if (root == null) return null;
        final View emptyView = LayoutInflater.from(this).inflate(R.layout.tx_empty_view, root, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        return emptyView;
    }

    protected abstract void initData();

    /**
     * Id of the view that receives the status-bar padding. Override it when the padded view has a
     * different id.
     */
    public int getTitleBarId() {
        return R.id.rl_title;
    }

}
