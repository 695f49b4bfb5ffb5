/*
 * Lists affair notices on one page and lets a row be opened for confirmation. loadData fetches the
 * full list once and appends it to the adapter. Tapping a row's ll_notice child opens
 * AffairNoticeDetailActivity for a result, and a (10, 10) reply marks that row confirmed locally
 * without refetching. A request still in flight is cancelled in finish.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.notice.adapter.AffairNoticeAdapter;
import com.soltebex.dtrmyy_hospital.notice.api.NoticeService;
import com.soltebex.dtrmyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AffairNoticeActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private NoticeService noticeService;
    private AffairNoticeAdapter adapter;
    /**
     * Index of the last tapped row, read back in onActivityResult.
     */
    private int clickedPosition;
    private HttpRequest<HttpResult<List<AffairNoticeBean>>> request;

    @Override
    protected void initData() {
        titleText.setText(R.string.personal_notice);
    }

    @Override
    public void initView() {
        noticeService = ServiceFactory.create(NoticeService.class);
        // Pull-to-refresh is off here; srl serves only as the container whose visibility the load
        // result sets.
        srl.setEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new AffairNoticeAdapter(R.layout.item_activity_notice, new ArrayList<>());
        adapter.setEmptyView(createEmptyView());
        // Fires only for ll_notice, the child that the adapter registers as clickable in convert.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                Intent intent = new Intent(AffairNoticeActivity.this, AffairNoticeDetailActivity.class);
                intent.putExtra("key1", (AffairNoticeBean) adapter.getItem(position));
                // Request code 10 pairs with the check in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        request = noticeService.getAffairNotices();
        request.enqueue(new ErrorHandlingCallback<HttpResult<List<AffairNoticeBean>>>(this) {
            @Override
            public void onSuccess(HttpResult<List<AffairNoticeBean>> result) {
                // Null or empty data adds nothing and leaves the empty view; the container is
                // shown either way.
                if (result.getData() != null && result.getData().size() > 0) {
                    adapter.addData(result.getData());
                    adapter.notifyDataSetChanged();
                }
                srl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the container; any other code is shown as a toast
                // and the container keeps its current visibility.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == 10) {
            // Example: tapping row 2 stores clickedPosition 2. A successful confirm returns (10,
            // 10), row 2's is_confirmed becomes "1", and the redraw shows "已确认" unless that row's
            // feedback is "0".
            adapter.getItem(clickedPosition).setIs_confirmed("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }
}
