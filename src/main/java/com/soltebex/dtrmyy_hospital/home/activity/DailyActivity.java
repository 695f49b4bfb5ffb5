/*
 * Shows a menu of four report entries, each of which opens DailyDetailActivity. The screen's own
 * title arrives as the "title" extra and is passed on as "key1". The tapped entry picks the detail
 * title, and DailyDetailActivity uses that title to choose which report page to load.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;

public class DailyActivity extends BaseActivity {

    String title;

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initData() {
        // Kept in a field because onClick reuses it as the next screen's "key1".
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_ribao_day, R.id.ll_ribao_month, R.id.ll_ribao_week, R.id.ll_ribao_year})
    public void onClick(View view) {

        Intent intent = new Intent(this, DailyDetailActivity.class);
        intent.putExtra("key1", title);
        // Each entry id maps to one title string, and DailyDetailActivity switches on exactly
        // these strings, so the two lists must stay in sync.
        switch (view.getId()) {
            case R.id.ll_ribao_day:
                intent.putExtra("title", "日报详情");
                break;
            case R.id.ll_ribao_month:
                intent.putExtra("title", "月报详情");
                break;
            case R.id.ll_ribao_week:
                intent.putExtra("title", "周报详情");
                break;
            case R.id.ll_ribao_year:
                intent.putExtra("title", "年报详情");
                break;
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ribao;
    }
}
