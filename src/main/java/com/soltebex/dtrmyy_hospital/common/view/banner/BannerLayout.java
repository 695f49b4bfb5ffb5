/*
 * Builds three stacked children once in the constructor: a full-size pager, a title at bottom
 * start and a dot row at bottom end. setViewData swaps in the items, rebuilds one dot per item,
 * installs a fresh adapter and selects page 0. After that, every page change goes through select,
 * which recolours the dots and sets the title. The items field is shared by the adapter and
 * select.
 */
package com.soltebex.dtrmyy_hospital.common.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging picture carousel: one page per BannerItem, a dot per page that marks the current one,
 * the page's title when shown, and a listener for a tapped page.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final TextView titleView;
    /**
     * Empty until setViewData, so an early select finds no dots and no title.
     */
    private List<BannerItem> items = new ArrayList<>();
    private boolean showText = true;
    private OnBannerItemClickListener listener;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Padding, margin and dot sizes in this class are plain pixels.
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        indicator = new LinearLayout(context);
        indicator.setPadding(8, 8, 8, 12);
        // Added after the pager, so the frame draws the title and dots over the pictures.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Registered once here, so it keeps working across the adapters that setViewData replaces.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        // With the title hidden, select also stops updating its text.
        titleView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewData(List<BannerItem> items) {
        // The list is held as given, and the adapter reads it through this field.
        this.items = items;
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(6, 0, 6, 0);
            indicator.addView(dot, params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BannerLayout.this.items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // getImage may be a resource id or a url; Glide's load takes either as an Object.
                Glide.with(getContext()).load(BannerLayout.this.items.get(position).getImage()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the index the page was created for, so it matches items.
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem returned; isViewFromObject matches on that
                // same view.
                container.removeView((View) object);
            }
        });
        // A new adapter does not fire onPageSelected for the first page, so it is marked here.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white, the others half-transparent white.
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
        // For an empty list, select(0) stops here instead of calling get(0).
        if (showText && position < items.size()) {
            titleView.setText(items.get(position).getTitle());
        }
    }
}
