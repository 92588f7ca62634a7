/*
 * Shows a paged list of InvitDetailBean records for one chosen month in a pull-to-refresh recycler
 * view. initView sets the current month in tm and requests page 1, then builds the list and a
 * DriverAdapter. After that, pull-down reloads page 1, pull-up asks for the next page, and picking
 * a date in the dialog resets tm and reloads page 1. Every request goes through getList, which
 * records page and the last request in pending. respRecordsListener replaces the rows for page 1
 * and appends them for later pages, and errorListener steps page back after a failed pull-up.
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
import com.garvenix.client.freight.invitation.adapter.DriverAdapter;
import com.garvenix.client.freight.invitation.api.InvitDetailsListApi;
import com.garvenix.client.freight.invitation.model.InvitDetailBean;
import com.garvenix.client.freight.invitation.model.InvitDetailListBean;
import com.garvenix.client.freight.utils.UtilMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EnterpriseFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recycler_enterprise)
    PullToRefreshEmptyRecyclerView mRecyclerView;
    @Bind(R.id.text_time)
    TextView mTextTime;

    /**
     * Seed values for the date dialog, read from today's Calendar; month stays zero-based, as
     * Calendar returns it and DatePickerDialog takes it.
     */
    private int year, month, day;

    private DriverAdapter adapter;
    /**
     * Backing list handed to the adapter by reference: responses change it in place and then
     * notify the adapter, so it must not be replaced after initView.
     */
    private List<InvitDetailBean> list;
    private LinearLayout mAllChoiceLayout = null;
    private BabyPopWindow popWindow;
    /**
     * Page of the most recent getList call; respRecordsListener reads it to choose between
     * clearing and appending, and errorListener lowers it after a failed later page.
     */
    private int page = 1;
    // The request getList sent last; a new first page cancels it if it is still pending.
    private InvitDetailsListApi pending;
    private int height;
    /**
     * Selected month as "yyyy-MM", sent as the time filter by every getList call.
     */
    private String tm;

    @Override
    public void initView() {
        mAllChoiceLayout = (LinearLayout) getActivity().findViewById(R.id.all_choice_layout);
        // initDatas sets tm and sends the page 1 request before list and adapter are built below;
        // its response arrives later through respRecordsListener.
        initDatas();
        list = new ArrayList<InvitDetailBean>();
        adapter = new DriverAdapter((InvitationRecordActivity) getActivity(), list, mAllChoiceLayout);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.getRefreshableView().setAdapter(adapter);
        // The dialog opens on the day read here; onDateSet does not write back to these fields, so
        // each opening starts from this date.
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
                // getList sets page to 1 again; pull-down therefore always replaces the rows.
                page = 1;
                getList(1, tm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // Increments before sending: with page 2 loaded it asks for page 3, and if that
                // fails errorListener sets page back to 2.
                page++;
                getList(page, tm);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enterprise;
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
     * Only the year and month of the picked date are used; dayOfMonth is ignored.
     */
    private void showMonthPicker() {
        DatePickerDialog dd = new DatePickerDialog(
                getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        try {
                            // The label is built unpadded, such as "<year>年3月", then parsed and
                            // formatted with this pattern so it shows as "<year>年03月".
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
                            String dateInString = year + "年" + (monthOfYear + 1) + "月";
                            // Same "yyyy-MM" form as initDatas: monthOfYear 2 gives "<year>-03".
                            tm = String.format("%d-%02d", year, monthOfYear + 1);
                            Date date = formatter.parse(dateInString);
                            mTextTime.setText(formatter.format(date));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs even when the parse above failed, because tm was already set; it
                        // loads page 1 of the new month and cancels the older request.
                        getList(1, tm);
                    }
                }, year, month, day);
        dd.show();
    }

    /**
     * Two current-time strings are parsed with different patterns: getCurrentTime2 gives tm as
     * "yyyy-MM", getCurrentTime gives the label as "yyyy年MM月"; DateFormat.parse reads from the
     * start and ignores any trailing text.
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

    /**
     * Handles every answer to getList: rows change only when HandleCode.requestSuccess() is true
     * and the body and its list are non-null, but onRefreshComplete always runs so the pull
     * indicator stops.
     */
    Response.Listener<InvitDetailListBean> respRecordsListener = new Response.Listener<InvitDetailListBean>() {
        @Override
        public void onResponse(InvitDetailListBean response) {
            if (HandleCode.requestSuccess()) {
                if (response != null && response.getList() != null) {
                    // page is read when the answer arrives, so it belongs to the latest getList
                    // call: 1 replaces the rows, any higher page appends.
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
            // The list is left as it was; only the progress dialog is closed and the message
            // logged.
            UtilMethod.dismissProgressDialog(getContext());
            LogUtils.i("error.getMessage(): " + error.getMessage());
            // A failed pull-up takes its page back, so the next pull-up asks for it again.
            if (page > 1) page--;
            mRecyclerView.onRefreshComplete();
        }
    };

    /**
     * Stores page for respRecordsListener before sending. Page 1 (pull-down or a new month) first
     * cancels the older request, so its late answer is not judged by this page. The page goes as
     * a string, with "1" as the fixed first parameter of the params.
     */
    private void getList(final int page, String time) {
        this.page = page;
        if (page == 1 && pending != null) pending.cancel();
        InvitDetailsListApi api = new InvitDetailsListApi(new InvitDetailsListApi.InvitDetailsListParams("1", time, page
                + ""), respRecordsListener, errorListener);
        // Only the most recent request is kept, so a later page-1 call can cancel just that one.
        pending = api;
        RequestManager.getInstance().call(api);
    }
}
