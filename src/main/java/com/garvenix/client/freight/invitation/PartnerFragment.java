/*
 * Shows one month of InvitDetailBean records, page by page, in a pull-to-refresh list backed by a
 * PartnerAdapter. initView fixes the current month in tm and requests page 1 before building the
 * list and adapter. Pull-down reloads page 1, pull-up asks for page + 1, and a date chosen in the
 * dialog sets a new tm and reloads page 1. All requests pass through getList, which keeps page and
 * the last request in pending; respRecordsListener clears the list only for page 1, and
 * errorListener undoes a failed pull-up's page step.
 */
package com.garvenix.client.freight.invitation;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseFragment;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.invitation.adapter.PartnerAdapter;
import com.garvenix.client.freight.invitation.api.InvitFellowListApi;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;
import com.garvenix.client.freight.utils.UtilMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartnerFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recycler_partenr)
    PullToRefreshEmptyRecyclerView mRecyclerView;
    @Bind(R.id.text_time)
    TextView mTextTime;

    /**
     * Today's date for the dialog; month is zero-based, as both Calendar and DatePickerDialog use
     * it.
     */
    private int year, month, day;

    private PartnerAdapter adapter;
    /**
     * Shared with the adapter by reference; answers modify it in place and then notify, so it
     * stays the same object after initView.
     */
    private List<InvitDetailBean> list;
    private LinearLayout mAllChoiceLayout = null;
    /**
     * Last requested page; it decides whether an answer clears the rows and is decremented when a
     * later page fails.
     */
    private int page = 1;
    // The request getList sent last; a new first page cancels it if it is still pending.
    private InvitFellowListApi pending;
    /**
     * Month filter in "yyyy-MM" form, passed to every request.
     */
    private String tm;

    @Override
    public void initView() {
        mAllChoiceLayout = (LinearLayout) getActivity().findViewById(R.id.all_choice_layout);
        // initDatas sets tm and requests page 1 before list and adapter exist here; the response
        // is handled later in respRecordsListener.
        initDatas();
        list = new ArrayList<InvitDetailBean>();
        adapter = new PartnerAdapter((InvitationRecordActivity) getActivity(), list, mAllChoiceLayout);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.getRefreshableView().setAdapter(adapter);
        // The picker opens on this date each time, since picking does not update year, month or
        // day.
        final Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // Redundant with getList, which sets page to 1 itself; pull-down always replaces
                // the rows.
                page = 1;
                getList(1, tm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // For example, page 4 loaded becomes a request for page 5; a failure brings page
                // back to 4.
                page++;
                getList(page, tm);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_partenr;
    }

    @Override
    @OnClick({R.id.text_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_time:
                showMonthPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Uses only the year and month of the choice; the day is dropped.
     */
    private void showMonthPicker() {
        DatePickerDialog dd = new DatePickerDialog(
                getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");

                            // Built without padding, such as "<year>年7月", then parsed and
                            // reformatted so the label reads "<year>年07月".
                            String dateInString = year + "年" + (monthOfYear + 1) + "月";
                            // Zero-padded "yyyy-MM": monthOfYear 0 gives "<year>-01".
                            tm = String.format("%d-%02d", year, monthOfYear + 1);
                            Date date = formatter.parse(dateInString);
                            mTextTime.setText(formatter.format(date));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Sent even when parsing failed, since tm is set first; page 1 of the new
                        // month replaces the list and the older request is cancelled.
                        getList(1, tm);
                    }
                }, year, month, day);
        dd.show();
    }

    /**
     * Sets page before the call so the response knows whether to clear; page 1 first cancels the
     * older request still pending. Unlike the enterprise request, only time and page are sent.
     */
    private void getList(final int page, String time) {
        this.page = page;
        if (page == 1 && pending != null) pending.cancel();
        InvitFellowListApi api = new InvitFellowListApi(new InvitFellowListApi.InvitFellowListParams(time, page
                + ""), respRecordsListener, errorListener);
        // Overwritten for every page, so a later page-1 call can cancel only the latest request.
        pending = api;
        RequestManager.getInstance().call(api);
    }

    /**
     * Updates rows only when HandleCode.requestSuccess() holds and the body and its list are
     * non-null; onRefreshComplete runs in all cases to end the pull animation.
     */
    Response.Listener<InvitDetailListBean> respRecordsListener = new Response.Listener<InvitDetailListBean>() {
        @Override
        public void onResponse(InvitDetailListBean response) {
            if (HandleCode.requestSuccess()) {
                if (response != null && response.getList() != null) {
                    // page belongs to the latest getList call when this runs: 1 clears old rows,
                    // anything higher appends.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                }
            }
            mRecyclerView.onRefreshComplete();
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Rows stay as they were; the progress dialog is closed and the error logged.
            UtilMethod.dismissProgressDialog(getContext());
            LogUtils.i("error.getMessage(): " + error.getMessage());
            // A failed pull-up takes its page back, so the next pull-up asks for it again.
            if (page > 1) page--;
            mRecyclerView.onRefreshComplete();
        }
    };

    /**
     * tm comes from getCurrentTime2 parsed as "yyyy-MM", and the label from getCurrentTime with
     * "yyyy年MM月"; parse ignores text after what the pattern matches. If parsing throws, tm stays
     * null on the first run and the request is still sent.
     */
    private void initDatas() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            Date date = formatter.parse(StringUtils.getCurrentTime2());
            tm = formatter.format(date);

            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月");
            Date date2 = formatter2.parse(StringUtils.getCurrentTime());
            mTextTime.setText(formatter2.format(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getList(1, tm);
    }
}
