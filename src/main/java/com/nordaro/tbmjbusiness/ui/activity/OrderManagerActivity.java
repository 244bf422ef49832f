/*
 * Manages one seller's order lists in a single RecyclerView whose adapter is swapped per tab.
 * initViewsAndEvents builds the request maps from the stored login and fetches today's date list.
 * MyOnclick switches mCurrentPage and the adapter, while the refresh layout's pull and push
 * listeners call refresh() and loadMore(). Each path ends in searchOrders, which sends a request
 * map to requestUrl and then, on the UI thread, parses the reply with Gson and fills the adapter
 * of the page captured at send time. PageState keeps each tab's page number and more flag between
 * calls.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.OrderInfoEntity;
import com.nordaro.tbmjbusiness.bean.PageState;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.ResponceOrderSearch;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.view.BaseView;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists orders for one seller in three tabs: by date (tag 0), checked (tag 1) and to-check (tag
 * 2). Each tab has its own adapter and PageState, and mCurrentPage, when a request is sent,
 * decides which tab its response fills.
 */
public class OrderManagerActivity extends BaseSwipeBackActivity implements BaseView {
    @InjectView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @InjectView(R.id.recylerview)
    RecyclerView recylerview;
    @InjectView(R.id.content)
    LinearLayout content;
    @InjectView(R.id.refresh)
    SuperSwipeRefreshLayout refresh;
    @InjectView(R.id.search)
    SearchView search;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.checked)
    TextView checked;
    @InjectView(R.id.tocheck)
    TextView tocheck;
    /**
     * Each list tab keeps its own adapter, so rows already loaded survive a tab switch. The
     * constructor argument only chooses the check label, and 1 is passed to the to-check adapter
     * alone.
     */
    OrderInAdapter mTimeAdapter;

    OrderInAdapter mCheckedAdapter;
    OrderInAdapter mUnCheckedAdapter;
    TextView footerTextView;
    ImageView footerImageView;
    ProgressBar footerProgressBar;
    String requestUrl = "/index.php/Api/Seller/checkOrderList";
    /**
     * Holds the more flag of the last 200 reply, whatever tab it was for. Per-tab decisions read
     * PageState.isHasMore instead.
     */
    boolean hasMore = false;
    Gson gson = new GsonBuilder().create();
    PageState mTimeState = new PageState(0);
    PageState mCheckState = new PageState(1);
    PageState mUnCheckState = new PageState(2);
    /**
     * Starts on the date tab, matching the adapter set in initViewsAndEvents and the first request
     * it sends.
     */
    PageState mCurrentPage = mTimeState;
    /**
     * Holds the base parameters (seller_id) that the checked and to-check tabs share. Because both
     * tabs write into this one map, filter and p are overwritten before each of their sends.
     */
    HashMap<String, Object> request;
    /**
     * Holds the date-tab parameters: filter 0, the page number p, and time as Unix seconds of the
     * chosen day's local midnight.
     */
    HashMap<String, Object> timeRequest;
    /**
     * Keeps the tab labels in tab order (time, checked, tocheck), so index i matches the tab
     * number used in MyOnclick's highlight loop.
     */
    List<TextView> items = new ArrayList<TextView>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ordermanager;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return refresh;
    }

    @Override
    protected void initViewsAndEvents() {
        // The stored login supplies seller_id, which both request maps carry.
        ResponceLogin login = SharePreferencesUtil.getUserInfo(getBaseContext());
        request = new HashMap<String, Object>();
        request.put("seller_id", login.getSid());
        Calendar calendar = Calendar.getInstance();
        int year = calendar
                .get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. The %02d format pads single digits, so month
        // 3 and day 5 become 03 and 05, the shape that yyyy-MM-dd parses back.
        int monthint = calendar.get(Calendar.MONTH) + 1;
        int dayint = calendar.get(Calendar.DAY_OF_MONTH);
        String month = String.format("%02d", monthint);
        String day = String.format("%02d", dayint);
        String today = year + "-" + month + "-" + day;
        Date date = new Date();
        try {
            // Parsing the day string back gives local midnight of today. If parsing fails, date
            // keeps the current instant from new Date().
            date = new SimpleDateFormat("yyyy-MM-dd").parse(today);
        } catch (Exception ex) {
        }
        time.setText(today);
        // timeRequest is a copy of request, so the other tabs' filter and p do not reach the date
        // tab's requests.
        timeRequest = new HashMap<String, Object>(request);
        timeRequest.put("filter", 0);
        timeRequest.put("p", 0);
        // Dividing the milliseconds by 1000 sends whole seconds.
        timeRequest.put("time", date.getTime() / 1000);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setLayoutManager(manager);
        recylerview.addItemDecoration(new DefaultItemDecorator());
        mTimeAdapter = new OrderInAdapter(0);
        mCheckedAdapter = new OrderInAdapter(0);
        mUnCheckedAdapter = new OrderInAdapter(1);
        recylerview.setAdapter(mTimeAdapter);
        time.setOnClickListener(new MyOnclick());
        checked.setOnClickListener(new MyOnclick());
        tocheck.setOnClickListener(new MyOnclick());
        items.add(time);
        items.add(checked);
        items.add(tocheck);
        refresh.setTargetScrollWithLayout(false);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so it can
        // skip re-measuring itself when the rows change.
        recylerview.setHasFixedSize(true);
        // 下拉刷新
        refresh.setFooterView(createFooterView());
        refresh.setHeaderView(null);
        refresh.setOnPullRefreshListener(new OnRefrsh());
        refresh.setOnPushLoadMoreListener(new OnLoadMore());
        // mCurrentPage is still mTimeState here, so this first response fills mTimeAdapter.
        searchOrders(timeRequest, true);
    }

    public void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date each time, not on the day currently shown in time.
        new DatePickerDialog(OrderManagerActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // m is zero-based like Calendar.MONTH, so it is shifted by one before padding.
                String month = String.format("%02d", m + 1);
                String day = String.format("%02d", d);
                String timetx = y + "-" + month + "-" + day;
                time.setText(timetx);
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(y + "-" + month + "-" + day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long seconds = date.getTime() / 1000;
                // A new day restarts paging: the state goes back to page 1 and p to 0. The true
                // flag makes searchOrders clear the list instead of appending to it.
                mTimeState.setListPage(1);
                timeRequest.put("filter",0);
                timeRequest.put("time",seconds);
                timeRequest.put("p",0);
                // The rows land in the tab that is current when this runs, which MyOnclick made
                // the date tab before opening the picker.
                searchOrders(timeRequest, true);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * isRefresh true replaces the current tab's list, and false appends a page to it. Which
     * adapter receives the rows is read from mCurrentPage when the request is sent, so a tab
     * change while it is pending does not move the rows to the new tab.
     */
    public void searchOrders(HashMap<String, Object> req, final boolean isRefresh) {
        // The callbacks below close over this local rather than the field.
        final PageState page = mCurrentPage;
        new CommonRequest(requestUrl, req) {
            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                // runOnUiThread keeps the view calls on the UI thread, whichever thread
                // CommonRequest reports from.
                OrderManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderManagerActivity.this.showError(resmsg);
                        // Both indicators are stopped so that neither stays active after a
                        // failure.
                        OrderManagerActivity.this.refresh.setLoadMore(false);
                        OrderManagerActivity.this.refresh.setRefreshing(false);
                    }
                });

            }

            @Override
            public void onSuccess(final String out) {
                OrderManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The indicators stop before any parsing, so they also stop when the body
                        // is empty, unparsable or not a 200.
                        OrderManagerActivity.this.refresh.setLoadMore(false);
                        OrderManagerActivity.this.refresh.setRefreshing(false);
                        if (out != null && !"".equals(out)) {
                            ResponceOrderSearch outsearch;
                            try {
                                outsearch = OrderManagerActivity.this.gson.fromJson(out, ResponceOrderSearch.class);
                            } catch (JsonSyntaxException e) {
                                OrderManagerActivity.this.showException("unexcepted code ioexception");
                                return;
                            }
                            if ("200".equals(outsearch.getCode())) {
                                // Any more value other than the string "0", null included, counts
                                // as more pages. The flag is stored on the captured page, where
                                // loadMore and OnLoadMore read it.
                                OrderManagerActivity.this.hasMore = !"0".equals(outsearch.getMore());
                                page.setHasMore(hasMore);
                                // With null data the list stays as it was, although hasMore has
                                // already been updated.
                                if (outsearch.getData() != null) {
                                    // Dispatch is by the page's tag, so rows go to the adapter of
                                    // the tab that sent the request. The assignments point the
                                    // state field back at that same page object.
                                    switch (page.getPageTag()) {
                                        case 0:
                                            mTimeState = page;
                                            // A refresh clears the list and then adds the new
                                            // rows; a load-more appends and notifies only the
                                            // inserted range.
                                            if (isRefresh) {
                                                mTimeAdapter.clear();
                                                mTimeAdapter.addAndRefresh(outsearch.getData());
                                            } else {
                                                mTimeAdapter.addData(outsearch.getData());
                                            }
                                            break;
                                        case 1:
                                            mCheckState = page;
                                            if (isRefresh) {
                                                mCheckedAdapter.clear();
                                                mCheckedAdapter.addAndRefresh(outsearch.getData());
                                            } else {
                                                mCheckedAdapter.addData(outsearch.getData());
                                            }
                                            break;
                                        case 2:
                                            mUnCheckState = page;
                                            if (isRefresh) {
                                                mUnCheckedAdapter.clear();
                                                mUnCheckedAdapter.addAndRefresh(outsearch.getData());
                                            } else {
                                                mUnCheckedAdapter.addData(outsearch.getData());
                                            }
                                            break;
                                    }

                                }
                            } else {
                                // A non-200 code leaves the list untouched and shows the server's
                                // message.
                                OrderManagerActivity.this.showToast(outsearch.getMessage());
                            }
                        } else {
                            OrderManagerActivity.this.showException("unexcepted code ioexception");
                        }
                    }
                });

            }
        }.request();
    }

    private View createFooterView() {
        // 默认footer
        View footerView = LayoutInflater.from(OrderManagerActivity.this).inflate(R.layout.layout_footer, null);
        // The footer's parts are kept in fields so that OnLoadMore.onPushEnable can later change
        // the prompt and the arrow.
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     * This check reads the page's own hasMore, as OnLoadMore does before calling it.
     */
    void loadMore() {
        if (!mCurrentPage.isHasMore()) {
            this.refresh.setLoadMore(false);
            this.showToast("没有更多数据...");
            return;
        }
        // Each case advances the page number by one and sends it as p. Tabs 1 and 2 also reset
        // filter in the shared map, since the other of the two may have left its own value there.
        // For example, the checked tab at listPage 1 sends filter 1 and p 2.
        switch (mCurrentPage.getPageTag()) {
            case 0:
                mCurrentPage.setListPage(mCurrentPage.getListPage() + 1);
                mTimeState = mCurrentPage;
                timeRequest.put("p", mCurrentPage.getListPage());
                searchOrders(timeRequest, false);
                break;
            case 1:
                mCurrentPage.setListPage(mCurrentPage.getListPage() + 1);
                mCheckState = mCurrentPage;
                request.put("filter", 1);
                request.put("p", mCurrentPage.getListPage());
                searchOrders(request, false);
                break;
            case 2:
                mCurrentPage.setListPage(mCurrentPage.getListPage() + 1);
                mUnCheckState = mCurrentPage;
                request.put("filter", 2);
                request.put("p", mCurrentPage.getListPage());
                searchOrders(request, false);
                break;

        }


    }

    /**
     * Pull-to-refresh restarts the current tab at page 1 and sends p 1 with the tab's filter. It
     * then asks searchOrders to replace the list rather than append to it.
     */
    void refresh() {
        switch (mCurrentPage.getPageTag()) {
            case 0:
                mCurrentPage.setListPage(1);
                mTimeState = mCurrentPage;
                timeRequest.put("p", mCurrentPage.getListPage());
                searchOrders(timeRequest, true);
                break;
            case 1:
                mCurrentPage.setListPage(1);
                mCheckState = mCurrentPage;
                request.put("filter", 1);
                request.put("p", mCurrentPage.getListPage());
                searchOrders(request, true);
                break;
            case 2:
                mCurrentPage.setListPage(1);
                mUnCheckState = mCurrentPage;
                request.put("filter", 2);
                request.put("p", mCurrentPage.getListPage());
                searchOrders(request, true);
                break;
        }
    }

    /**
     * Holds one tab's loaded orders in listdata, which searchOrders fills through clear,
     * addAndRefresh and addData.
     */
    class OrderInAdapter extends RecyclerView.Adapter<OrderInViewHolder> {
        int tab = 0;
        List<OrderInfoEntity> listdata = new ArrayList<OrderInfoEntity>();

        public OrderInAdapter(int tab) {
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        @Override
        public OrderInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderprice, parent, false);
            return new OrderInViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderInViewHolder holder, int position) {
            OrderInfoEntity entity = listdata.get(position);
            // The label follows the constructor's tab value rather than the page tag, so only the
            // adapter built with 1 shows the unchecked label.
            if (tab == 1) {
                holder.checkflag.setText("未核查");
            } else {
                holder.checkflag.setText("已核查");
            }
            // Both amount lines show getTotal_price, and every row gets the same payment text.
            holder.actual.setText("实际付款：\u00a5" + entity.getTotal_price());
            holder.xfje.setText("消费金额：\u00a5" + entity.getTotal_price());
            holder.payflag.setText("已付款");
            holder.orderid.setText(entity.getOrder_id());
        }

        public void addData(List<OrderInfoEntity> datas) {
            // start is the old size, so the announced range begins right after the existing rows.
            // With 10 rows and a page of 10, positions 10 to 19 are announced.
            int start = listdata.size();
            listdata.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }

        public void addAndRefresh(List<OrderInfoEntity> datas) {
            listdata.addAll(datas);
            notifyDataSetChanged();
        }

        public void clear() {
            // Removal is announced with the size from before clearing, since after clear() the
            // count would be zero.
            notifyItemRangeRemoved(0, listdata.size());
            listdata.clear();
        }
    }

    /**
     * Default item decorator
     */
    class DefaultItemDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets 10 pixels above it, the first one included, which spaces the rows
            // apart.
            outRect.top = 10;
        }
    }

    class OrderInViewHolder extends RecyclerView.ViewHolder {
        TextView orderid;
        TextView paylastnumber;
        TextView payflag;
        TextView xfje;
        TextView actual;
        TextView checkflag;

        public OrderInViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets their text.
            orderid = ButterKnife.findById(itemView, R.id.orderid);
            paylastnumber = ButterKnife.findById(itemView, R.id.paylastnumber);
            payflag = ButterKnife.findById(itemView, R.id.payflag);
            xfje = ButterKnife.findById(itemView, R.id.xfje);
            actual = ButterKnife.findById(itemView, R.id.actual);
            checkflag = ButterKnife.findById(itemView, R.id.checkflag);
        }
    }

    class OnLoadMore implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Repeats loadMore's hasMore check with its own toast text. When the page has no more
            // rows, the load indicator is stopped at once.
            if (!mCurrentPage.isHasMore()) {
                OrderManagerActivity.this.refresh.setLoadMore(false);
                OrderManagerActivity.this.showToast("没有更多数据");
                return;
            }
            loadMore();
        }

        @Override
        public void onPushDistance(int distance) {

        }

        @Override
        public void onPushEnable(boolean enable) {
            // A true enable means releasing will load, shown by the release prompt and the arrow
            // at 0 degrees. A false enable restores the pull prompt with the arrow turned 180
            // degrees.
            footerTextView.setText(enable?"松开加载":"上拉加载");
            footerImageView.setVisibility(View.VISIBLE);
            footerImageView.setRotation(enable?0:180);
        }

    }

    class OnRefrsh implements SuperSwipeRefreshLayout.OnPullRefreshListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh delegates to the activity's refresh().
            refresh();
        }

        @Override
        public void onPullDistance(int distance) {
        }

        @Override
        public void onPullEnable(boolean enable) {
        }
    }
        class MyOnclick implements View.OnClickListener{
            @Override
            public void onClick(View view) {

                // tab indexes items for the highlight loop. mCurrentPage and the adapter are
                // swapped before any request, so searchOrders captures the new page.
                int tab = 0;
                if(view == time){
                    tab = 0;
                    mCurrentPage = mTimeState;
                    recylerview.setAdapter(mTimeAdapter);
                    // The date tab always opens the picker, and its fetch happens only once a day
                    // is chosen.
                    chooseTime();
                }else if(view == checked){
                    tab = 1;
                    mCurrentPage = mCheckState;
                    recylerview.setAdapter(mCheckedAdapter);
                    // A list tab fetches only when its adapter is empty, sending its state's
                    // current listPage as p. A tab that already has rows is shown as it was.
                    if(mCheckedAdapter.getItemCount() == 0){
                        request.put("filter",1);
                        request.put("p",mCheckState.getListPage());
                        searchOrders(request,true);
                    }
                }else if(view == tocheck) {
                    tab = 2;
                    mCurrentPage = mUnCheckState;
                    recylerview.setAdapter(mUnCheckedAdapter);
                    if(mUnCheckedAdapter.getItemCount() == 0){
                        request.put("filter",2);
                        request.put("p",mUnCheckState.getListPage());
                        searchOrders(request,true);
                    }
                }
                // Highlights the chosen label with the theme color and greys out the other two.
                for (int i = 0; i < 3; i++) {
                    if (i == tab) {
                        items.get(i).setTextColor(getResources().getColor(R.color.ThemeColor));
                    } else {
                        items.get(i).setTextColor(Color.parseColor("#616161"));
                    }
                }
            }
        }
    }
