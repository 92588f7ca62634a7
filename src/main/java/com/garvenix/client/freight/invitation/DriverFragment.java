/*
 * Lists InvitDetailBean rows for one month, fetched page by page from InvitDetailsListApi and
 * shown with DriverAdapter in a pull-to-refresh RecyclerView, with mEmptyView standing in when
 * there are no rows. initView sends page 1 through initDatas. A pull-down, or a month picked in
 * the date dialog, restarts at page 1, and a pull-up asks for the next page. Each request goes
 * through getList, which sets the shared page and pending fields; the response listener reads page
 * to clear or append and attaches the empty view, and the error listener steps a failed page back.
 * tm carries the year-month for every request.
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

public class DriverFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recycler_driver)
    PullToRefreshEmptyRecyclerView mRecyclerView;
    @Bind(R.id.text_time)
    TextView mTextTime;
    /**
     * Drawn by the EmptyRecyclerView in place of rows, but only after a response that passes
     * HandleCode.requestSuccess() has attached it.
     */
    @Bind(R.id.id_empty_view)
    View mEmptyView;
    /**
     * Rows the adapter reads; emptied only when a page-1 response arrives.
     */
    private List<InvitDetailBean> list;
    private DriverAdapter adapter;
    private LinearLayout mAllChoiceLayout = null;
    private int page = 1;
    // getList 最后发出的请求; 重取第一页时若还没回来就取消
    private InvitDetailsListApi pending;
    /**
     * Today's date, read once in initView to preset the picker, with a zero-based month as
     * DatePickerDialog expects. onDateSet's parameters shadow these fields, so they never change.
     */
    private int year;
    private int month;
    private int day;
    private String tm;

    @Override
    public void initView() {

        // Taken from the host activity, not this fragment's view, and passed to DriverAdapter; the
        // casts require the host to be an InvitationRecordActivity.
        mAllChoiceLayout = (LinearLayout) getActivity().findViewById(R.id.all_choice_layout);
        // initDatas() sends the first request before list and adapter are created.
        // respRecordsListener needs both before any response is delivered.
        initDatas();
        list = new ArrayList<InvitDetailBean>();

        adapter = new DriverAdapter((InvitationRecordActivity) getActivity(), list, mAllChoiceLayout);
        mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.getRefreshableView().setAdapter(adapter);

        Calendar ca = Calendar.getInstance();    //获取当前日期
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH); //获取到的月份是从0开始计数
        day = ca.get(Calendar.DAY_OF_MONTH);


    }

    private void initDatas() {

        //将字符串转换成Date类型
        try {
            // parse reads from the start of the string and ignores text after the year and month,
            // so tm comes out as just yyyy-MM.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            Date date = formatter.parse(StringUtils.getCurrentTime2()); // 当前时间
            tm = formatter.format(date);
            //将字符串转换成Date类型
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月");
            Date date2 = formatter2.parse(StringUtils.getCurrentTime()); //当前时间
            mTextTime.setText(formatter2.format(date2));
        } catch (ParseException e) {
            // A parse failure only prints the trace; getList below still runs with tm unchanged by
            // this call.
            e.printStackTrace();
        }

        getList(1, tm);
    }

    /**
     * When HandleCode.requestSuccess() fails, neither the rows nor the empty view change;
     * onRefreshComplete still runs so the pull indicator stops.
     */
    Response.Listener<InvitDetailListBean> respRecordsListener = new Response.Listener<InvitDetailListBean>() {

        @Override
        public void onResponse(InvitDetailListBean response) {
            if (HandleCode.requestSuccess()) {
                if (response != null && response.getList() != null) {
                    // Page 1 replaces the list and other pages append. page is the value getList
                    // last stored; an older request was cancelled by a new page 1, so it is this
                    // response's.
                    if (page == 1)
                        list.clear();
                    list.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                    // 空列表也挂上空视图; 它只在没有行时显示
                    mRecyclerView.getRefreshableView().setEmptyView(mEmptyView);
                }else{
                    // A null response or list attaches the empty view too; it shows only while
                    // the list has no rows.
                    mRecyclerView.getRefreshableView().setEmptyView(mEmptyView);

                }
            }
            mRecyclerView.onRefreshComplete();
        }
    };

    /**
     * The empty view is not attached here, so if the very first load fails it stays unattached
     * until a later request succeeds.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(getContext());
            LogUtils.i("error.getMessage(): " + error.getMessage());
            // 上拉失败时退回这一页, 下次上拉再取它
            if (page > 1) page--;

            mRecyclerView.onRefreshComplete();
        }
    };

    private void getList(int page, String time) {
        // page is kept so the response listener can decide between replacing and appending. Page
        // 1 (pull-down, a new month) first cancels the older request still pending.
        this.page = page;
        // Example: a pull-up sends page 2, then a month is picked; that page-2 request is
        // cancelled before page 1 goes out. A pull-up overwrites pending without cancelling
        // anything.
        if (page == 1 && pending != null) pending.cancel();
        // The first argument is always "2"; tm follows, then the page as a decimal string.
        InvitDetailsListApi api = new InvitDetailsListApi(new InvitDetailsListApi.InvitDetailsListParams("2", time, page + ""), respRecordsListener, errorListener);
        pending = api;
        RequestManager.getInstance().call(api);
    }

    @Override
    public void initListener() {

        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                page = 1;
                getList(1, tm);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // page counts the pages requested; errorListener takes a failed one back. A
                // pull-down brings it back to 1 through getList.
                page += 1;
                // Example: after page 2 a pull-up sends 3; if it fails, page drops back to 2 and
                // the next pull-up asks for 3 again.
                getList(page, tm);

            }
        });

    }

    /**
     * fragment_driver must hold recycler_driver, id_empty_view and text_time, which the view
     * binder requires.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver;
    }

    /**
     * Reached through the binder's click listener on text_time; that is the only id handled.
     */
    @OnClick({R.id.text_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_time:
                showMonthPicker();
                break;

        }
    }

    /**
     * The dialog is preset to today from the year, month and day fields; only the year and month
     * of the choice are used.
     */
    private void showMonthPicker() {


        DatePickerDialog dd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {

                    //将字符串转换成Date类型
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
                    // The month here is unpadded, e.g. "3"; MM still parses one digit, and format
                    // gives the padded label.
                    String dateInString = (year) + "年" + (monthOfYear + 1) + "月";
                    // Zero-padded "yyyy-MM" like the one from initDatas: March gives "-03".
                    tm = String.format("%d-%02d", year, monthOfYear + 1);
                    Date date


                            = formatter.parse(dateInString);

                    mTextTime.setText(formatter.format(date));


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after the try, so a pick always refetches page 1 for the new tm, even when
                // the label failed to parse.
                getList(1, tm);
            }
        }, year, month, day);
        dd.show();
    }

    /**
     * Empty; the first request is sent from initView through initDatas.
     */
    @Override
    public void initData() {
    }
}
