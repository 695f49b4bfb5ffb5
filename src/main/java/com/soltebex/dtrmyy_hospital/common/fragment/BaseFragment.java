/*
 * Supplies a fragment shell that wraps a subclass's layout inside a shared root layout, with or
 * without a title bar, and then drives setup. onCreateView picks the root by isNoTitle and wires
 * the title views. It adds the content from getLayoutId into ll_root, binds ButterKnife on the
 * combined tree, then calls initArgs, initView and initData in that order. The Unbinder created
 * there is released in onDestroyView.
 */
package com.soltebex.dtrmyy_hospital.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltebex.dtrmyy_hospital.R;

public abstract class BaseFragment extends Fragment {
    protected ImageView leftIcon;
    protected TextView leftText;
    protected ImageView rightIcon;
    protected TextView rightText;
    protected LinearLayout titleLayout;
    protected TextView titleText;
    /**
     * Captured at view creation; the back icon's click handler finishes this activity.
     */
    protected FragmentActivity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initArgs();

    protected abstract void initView(View v);

    protected abstract void initData();

    /**
     * Subclasses return true to use the layout without a title bar; the title fields then stay
     * null.
     */
    public Boolean isNoTitle() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        activity = getActivity();
        if (isNoTitle()) {
            root = inflater.inflate(R.layout.activity_root_no_title, container, false);
        } else {
            root = inflater.inflate(R.layout.activity_root_title, container, false);
            initTitle(root);
        }
        LinearLayout.LayoutParams params;
        LinearLayout rootLayout = root.findViewById(R.id.ll_root);

        // The content view gets layout params that copy ll_root's own width and height values.
        View contentView = View.inflate(activity, getLayoutId(), null);
        params = new LinearLayout.LayoutParams(rootLayout.getLayoutParams().width, rootLayout.getLayoutParams().height);
        rootLayout.addView(contentView, params);
        // Binding happens after the content view is added so that ButterKnife sees views from both
        // the root layout and the subclass layout.
        unbinder = ButterKnife.bind(this, root);
        initArgs();
        initView(root);
        initData();
        return root;
    }

    private void initTitle(View v) {
        titleLayout = v.findViewById(R.id.rl_title);
        leftIcon = v.findViewById(R.id.iv_left);
        leftText = v.findViewById(R.id.tv_left);
        rightIcon = v.findViewById(R.id.iv_right);
        rightText = v.findViewById(R.id.tv_right);
        titleText = v.findViewById(R.id.tv_title);
        // The left icon closes the whole host activity, not just this fragment.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //加载空白的页面
    public View createEmptyView() {
        ViewGroup contentView = getActivity().findViewById(android.R.id.content);
        if (contentView == null) {
            return null;
        }
        // The activity's content view is passed only for layout parameters; attachToRoot is false,
        // so the caller must add the returned view itself. Null comes back when the activity has
        // no content view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.tx_empty_view, contentView, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }
}
