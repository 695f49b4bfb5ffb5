/*
 * Hosts four fragments in a ViewPager and keeps four radio buttons in step with it. Page changes
 * select the matching button, and button clicks move the pager. Setup registers with EventBus,
 * asks for external storage write permission from Android 6.0 on, runs an update check, opens
 * NoticeActivity when started with the fromXG extra, and calls RongConnector.login.
 * RefreshMessageEvent is passed to the personal fragment until onDestroy unregisters. The back key
 * exits only when pressed twice within two seconds.
 */
package com.soltebex.dtrmyy_hospital.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.dtrmyy_hospital.chat.RongConnector;
import com.soltebex.dtrmyy_hospital.chat.event.RefreshMessageEvent;
import com.soltebex.dtrmyy_hospital.common.utils.PermissionUtils;
import com.soltebex.dtrmyy_hospital.common.utils.PermissionsActivity;
import com.soltebex.dtrmyy_hospital.contacts.fragment.ContactsFragment;
import com.soltebex.dtrmyy_hospital.home.fragment.HomeFragment;
import com.soltebex.dtrmyy_hospital.main.adapter.BaseFragmentPagerAdapter;
import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtrmyy_hospital.user.fragment.PersonalFragment;
import com.soltebex.txutils.UpdateChecker;
import com.soltebex.txutils.activity.base.BaseTxActivity;
import com.soltebex.txutils.permissions.PermissionsManager;
import com.soltebex.txutils.util.AppManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseTxActivity {


    private PersonalFragment personalFragment;
    /**
     * The permissions that checkPermissions tests and requests as one group; only external storage
     * writing is listed.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public  PermissionUtils permissionHelper = new PermissionUtils();
    /**
     * Passed to PermissionsActivity.launchForResult as the request code when permission is
     * missing.
     */
    public final int permissionRequestCode = 0x31;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.unread_msg_number)
    ImageView unreadMsgNumber;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_affiche)
    RadioButton rbAffiche;
    @BindView(R.id.rb_contacts)
    RadioButton rbContacts;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        checkPermissions();
        // Kept in a field, unlike the other three fragments, so that refreshMessageDot can reach
        // it later.
        personalFragment = new PersonalFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new AfficheFragment());
        fragments.add(new ContactsFragment());
        fragments.add(personalFragment);
        // With four fragments the limit is 3, so every page stays alive beside the current one and
        // switching tabs does not rebuild the fragments.
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        vpMain.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all four first leaves exactly one tab selected for positions 0 to 3.
                // These positions follow the order in which the fragments were added, and
                // onClickView uses the same mapping, so reordering the list means changing both
                // places.
                clearTabSelection();
                if (position == 0) {
                    rbHome.setSelected(true);
                } else if (position == 1) {
                    rbAffiche.setSelected(true);
                } else if (position == 2) {
                    rbContacts.setSelected(true);
                } else if (position == 3) {
                    rbPersonal.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set by hand because attaching the adapter does not call onPageSelected for the first
        // page.
        rbHome.setSelected(true);
    }

    //重置时调用
    private void clearTabSelection() {
        rbHome.setSelected(false);
        rbAffiche.setSelected(false);
        rbContacts.setSelected(false);
        rbPersonal.setSelected(false);
    }

    @Override
    public void initData() {
        //app升级
        UpdateChecker.checkUpdate(this, false);
        //信鸽推送
        if (getIntent().getBooleanExtra("fromXG", false)) {
            // Runs only when the launching intent carries fromXG as true. A missing extra reads as
            // false, so normal launches skip this step.
            Intent i = new Intent(this, NoticeActivity.class);
            startActivity(i);
        }
        //聊天登录
        RongConnector.login(this);
    }

    @OnClick({R.id.rb_home, R.id.rb_affiche, R.id.rb_contacts, R.id.rb_personal})
    public void onClickView(View view) {
        // Each button only moves the pager, and onPageSelected then updates the selection, so
        // clicks and swipes go through the same code. Selecting the page already shown fires no
        // page change, but that tab is already marked.
        switch (view.getId()) {
            case R.id.rb_home:
                vpMain.setCurrentItem(0);
                break;
            case R.id.rb_affiche:
                vpMain.setCurrentItem(1);
                break;
            case R.id.rb_contacts:
                vpMain.setCurrentItem(2);
                break;
            case R.id.rb_personal:
                vpMain.setCurrentItem(3);
                break;
        }
    }
    public boolean checkPermissions() {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                return true;
            } else {
                // Returns false at once; the user's answer arrives later through the launched
                // activity, not through this return value.
                PermissionsActivity.launchForResult(this, permissionRequestCode, permissions);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Passes every result to the shared PermissionsManager without checking requestCode.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView. Doing it before super.onDestroy stops events
        // from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 返回键
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. For
            // example, after a press at time t, a press at t+1500 ms gives a difference of 1500,
            // which is not over 2000, so the app exits. A press at t+2500 shows the toast again
            // and restarts the timer.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                AppManager.getInstance().exitApp();
            }
            // Returning true consumes every back press, so default handling never finishes the
            // activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageDot(RefreshMessageEvent event) {
        // personalFragment is assigned after EventBus registration in initView, so it can still be
        // null when an event arrives. The MAIN thread mode means refreshUnreadCount runs on the UI
        // thread.
        if (personalFragment != null) {
            personalFragment.refreshUnreadCount();
        }
    }
}
