/*
 * Connects NewsActivity's stlNews and vpNews fields to the views with ids stl_news and vp_news
 * under the given root, and nulls them on unbind. A missing view or one of the wrong type makes
 * the lookup fail.
 */
package com.soltebex.dtrmyy_hospital.news.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtrmyy_hospital.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;

        target.stlNews = Utils.findRequiredViewAsType(source, R.id.stl_news, "field 'stlNews'", SlidingTabLayout.class);
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.stlNews = null;
        target.vpNews = null;
    }
}
