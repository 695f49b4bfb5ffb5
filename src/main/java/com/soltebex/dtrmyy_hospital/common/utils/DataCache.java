/*
 * Lazily built singleton over the app's DbManager that reads and replaces cached department and
 * news rows; clearCache empties the department table plus several preference strings. Reads turn a
 * null findAll result into an empty list. A DbException is only printed, so getDepts and getNews
 * return null in that case and the save and clear steps simply stop.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import com.soltebex.dtrmyy_hospital.MyApp;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.dtrmyy_hospital.model.News;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.db.ex.DbException;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class DataCache {
    private static DataCache instance = null;
    private DbManager db;

    private DataCache() {
        db = MyApp.getInstance().getDbManager();
    }

    /**
     * The first call creates the instance and fixes the DbManager obtained from MyApp at that
     * moment.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public List<Dept.DeptsBean> getDepts() {
        List<Dept.DeptsBean> depts = null;
        try {
            depts = db.findAll(Dept.DeptsBean.class);
            depts = depts == null ? new ArrayList<Dept.DeptsBean>() : depts;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return depts;
    }

    public List<News> getNews() {
        List<News> news = null;
        try {
            news = db.findAll(News.class);
            news = news == null ? new ArrayList<News>() : news;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * Replaces rather than merges: existing department rows are deleted first, so the table ends
     * up holding only the given list.
     */
    public void saveDepts(List<Dept.DeptsBean> depts) {
        try {
            List<Dept.DeptsBean> deletingDepts = db.findAll(Dept.DeptsBean.class);
            if (deletingDepts != null) {
                db.delete(Dept.DeptsBean.class);
            }
            db.saveAll(depts);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        try {
            List<Dept.DeptsBean> deletingDepts = db.findAll(Dept.DeptsBean.class);
            if (deletingDepts != null) {
                db.delete(Dept.DeptsBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Preferences are overwritten with empty strings rather than removed; news rows in the
        // database are not touched here.
        PrefsUtils.putString(TxApp.getInstance().getContext(), "dtrmyy_affiche", "");
        PrefsUtils.putString(TxApp.getInstance().getContext(), "dtrmyy_FRIENDS", "");
        PrefsUtils.putString(TxApp.getInstance().getContext(), "dtrmyy_NEW_FRIENDS", "");
        PrefsUtils.putString(TxApp.getInstance().getContext(), "dtrmyy_news", "");

        PrefsUtils.putString(TxApp.getInstance().getContext(), "my", "");
        PrefsUtils.putString(TxApp.getInstance().getContext(), "other", "");
    }
}
