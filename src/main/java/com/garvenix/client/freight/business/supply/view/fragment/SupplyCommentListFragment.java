/*
 * Shows a list of comments fetched from one of two endpoints, chosen by the type argument.
 * initView builds the backing list, the RecyclerSupplyCommentAdapter and a vertical RecyclerView
 * with dividers and an empty view. initData then reads the type and sends the request.
 * respCommentListener replaces the list contents with the parsed response and refreshes the
 * adapter. The response listener and setDatas share the list and adapter, so both rely on initView
 * having run first.
 */
package com.garvenix.client.freight.business.supply.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.business.mine.request.api.MineGetReplyApi;
import com.garvenix.client.freight.business.mine.request.api.MineReplyApi;
import com.garvenix.client.freight.business.supply.model.CommentBean;
import com.garvenix.client.freight.business.supply.view.adapter.RecyclerSupplyCommentAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源留言列表
 */
public class SupplyCommentListFragment extends BaseFragment {
    /**
     * Values for the type argument: 1 loads through MineReplyApi, 2 through MineGetReplyApi.
     */
    public final static int COMMENT_REPLY = 1;
    public final static int COMMENT_GETREPLY = 2;
    @Bind(R.id.id_empty_view)
    View mEmptyView;
    @Bind(R.id.recycler)
    EmptyRecyclerView mRecyclerView;
    RecyclerSupplyCommentAdapter commentAdapter;
    List<CommentBean> datas;
    int type;

    /**
     * This factory stores no type, so getInt returns 0 in initData, no case matches and no request
     * is sent. The list then fills only through setDatas.
     */
    public static SupplyCommentListFragment getInstance() {
        SupplyCommentListFragment fragment = new SupplyCommentListFragment();
        Bundle bdl = new Bundle();
        fragment.setArguments(bdl);
        return fragment;
    }

    public static SupplyCommentListFragment getInstance(int type) {
        SupplyCommentListFragment fragment = new SupplyCommentListFragment();
        Bundle bdl = new Bundle();
        // Kept in the arguments, so a fragment restored after recreation still knows its type.
        bdl.putInt("type", type);
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * Must be called after initView, which creates datas and commentAdapter. A null list clears the
     * display.
     */
    public void setDatas(List<CommentBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // getArguments is non-null for instances made by either factory, since both call
        // setArguments.
        type = getArguments().getInt("type");
        switch (type) {
            case COMMENT_REPLY:
                RequestManager.getInstance().call(new MineReplyApi(new MineReplyApi.MineReplyParams(), respCommentListener,
                        errorListener));
                break;
            case COMMENT_GETREPLY:
                RequestManager.getInstance().call(new MineGetReplyApi(new MineGetReplyApi.MineGetReplyParams()
                        , respCommentListener, errorListener));
                break;
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        commentAdapter = new RecyclerSupplyCommentAdapter(getActivity(), datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
    }

    /**
     * As a field initializer, the listener exists before initData passes it to the request. On
     * success, the "list" string is parsed with Gson into a CommentBean array that replaces the
     * current items. A response without "list" makes getString throw JSONException, which is
     * printed and leaves the list unchanged.
     */
    Response.Listener<JSONObject> respCommentListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                try {
                    CommentBean[] comments = GsonHelper.getDeserializer().fromJson(response.getString("list"),
                            CommentBean[].class);
                    datas.clear();
                    // Gson returns null for an empty JSON input. The list then stays cleared and
                    // the empty view shows.
                    if (comments != null) {
                        for (int i = 0; i < comments.length; i++) {
                            datas.add(comments[i]);
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                UtilMethod.dismissProgressDialog(getActivity());
            }
        }
    };

    /**
     * Logs the error message and dismisses the progress dialog; the list is left unchanged.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(getActivity());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }
}
