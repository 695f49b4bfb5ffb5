/*
 * Sets up process-wide state at start: it records itself as the static instance, gives the helper
 * library a config built with the primary colour, then initialises the IM kit and the chat helper,
 * in that order. The database manager is created on first request and shared after that.
 */
package com.soltebex.dtrmyy_hospital;

import android.app.Application;
import android.support.v4.content.ContextCompat;

import com.soltebex.dtrmyy_hospital.chat.RongIMHelper;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.db.DbManager;

import io.rong.imkit.RongIM;

/**
 * The application: configures the helper library and starts the chat at start, and holds the
 * app's database.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private DbManager dbManager;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so getInstance() already returns this while they run.
        instance = this;
        initConfig();
        RongIM.init(this);
        RongIMHelper.init(this);
    }

    public void initConfig() {
        TxConfig config = new TxConfig.Builder(this)
                .setColorPrimary(ContextCompat.getColor(this, R.color.colorPrimary))
                .build();
        TxApp.getInstance().init(config);
    }

    /**
     * Synchronized so that two threads asking at once get one manager, not two.
     */
    public synchronized DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager("dtrmyy_hospital.db");
        }
        return dbManager;
    }
}
