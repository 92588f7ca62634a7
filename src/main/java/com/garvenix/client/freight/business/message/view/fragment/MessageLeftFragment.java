/*
 * Shows the user's messages in a vertical RecyclerView with dividers. initView creates the list
 * and the adapter and attaches them to the view. initData then sends a MessageApi request through
 * RequestManager. On a successful response the list is refilled with the returned messages and the
 * adapter is refreshed. On an unsuccessful response or a network error, the activity's progress
 * dialog is dismissed. lsNews is the same list instance the adapter holds, so the listener changes
 * it in place.
 */
package com.garvenix.client.freight.business.message.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.business.message.model.MessageBean;
import com.garvenix.client.freight.business.message.request.api.MessageApi;
import com.garvenix.client.freight.business.message.view.adapter.RecyclerMessageAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

public class MessageLeftFragment extends BaseFragment {

    @Bind(R.id.recycler)
    RecyclerView mRvBot;

    List<MessageBean> lsNews;
    RecyclerMessageAdapter mLvAdapter;

    /**
     * Returns a new fragment with an empty argument bundle attached.
     */
    public static MessageLeftFragment getInstance() {
        MessageLeftFragment sf = new MessageLeftFragment();
        Bundle b = new Bundle();
        sf.setArguments(b);
        return sf;
    }

    Response.Listener<MessageBean[]> respMessageListener = new Response.Listener<MessageBean[]>() {
        public void onResponse(MessageBean[] messages) {
            // Success is judged by HandleCode, not by the array. A successful reply with a null
            // array therefore just leaves the list empty.
            if (HandleCode.requestSuccess()) {
                // Cleared and refilled in place rather than reassigned, because the adapter keeps
                // a reference to this exact list.
                lsNews.clear();
                if (messages != null) {
                    for (int i = 0; i < messages.length; i++)
                        lsNews.add(messages[i]);
                }
                mLvAdapter.notifyDataSetChanged();
            } else {
                UtilMethod.dismissProgressDialog(getActivity());
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(getActivity());
        }
    };

    /**
     * Replaces the list reference the response listener writes to. initView assigns a fresh list,
     * so a list set before initView runs is dropped.
     */
    public void setDatas(List<MessageBean> list) {
        this.lsNews = list;
    }

    public void initData() {
        // initView must have run first, because the response listener clears lsNews and notifies
        // mLvAdapter, and both are created there.
        RequestManager.getInstance().call(new MessageApi(new MessageApi.MessageParams(), respMessageListener, errorListener));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        lsNews = new ArrayList<>();
        mLvAdapter = new RecyclerMessageAdapter(getActivity(), lsNews);
        mRvBot.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvBot.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRvBot.setAdapter(mLvAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_recycler_2;
    }
}
