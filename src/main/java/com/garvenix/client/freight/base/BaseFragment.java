/*
 * Base fragment that inflates getLayoutId into mRootView, binds ButterKnife views to it, and then
 * calls initView, initData and initListener in that order before returning the view. findViewById
 * searches only mRootView, so it works only after onCreateView has run. initToolbar installs the
 * layout's toolbar as the host activity's action bar.
 */
package com.garvenix.client.freight.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvenix.client.freight.R;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // 不在 onDestroyView 解绑: 切换标签后才到的应答仍写到旧视图上, 而不是空指针
        ButterKnife.bind(this, mRootView);
        // Runs after binding, so all three hooks can use bound views.
        initView();
        initData();
        initListener();
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** 布局中的 toolbar 作为所在 Activity 的 ActionBar */
    public void initToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The cast requires the host to be an AppCompatActivity, or it throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
    }
}
