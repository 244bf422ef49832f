/*
 * Shows a seller's projects in a paged RecyclerView inside a pull-to-refresh layout, where each
 * row offers go-online, take-offline or edit actions. initViewsAndEvents reads the filter and
 * seller id, wires the adapter, footer and listeners, then calls firstLoad, which fetches page 1
 * and replaces the rows. Pushing up at the list end goes through OnLoadMore to loadMore, which
 * appends the next page while hasMore allows it. View and adapter changes from request callbacks
 * are posted through runOnUiThread. Row buttons call upLoad or takeDown, which post a new
 * items_line to one endpoint and remove the row on success, or update, which opens
 * ProjectAddActivity.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.eventbus.EventCenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.BaseResponce;
import com.nordaro.tbmjbusiness.bean.ProjectEntity;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.ResponceProjectList;
import com.nordaro.tbmjbusiness.ui.activity.ProjectAddActivity;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseFragment;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The visibility hooks and onEventComming are empty, so list data is loaded only from
 * initViewsAndEvents and from the pull and push gestures.
 */
public class ProjectListFragment extends BaseFragment {
    @InjectView(R.id.listview)
    RecyclerView listview;
    @InjectView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    PjAdapter mAdapter;
    /**
     * One-based page number last requested. firstLoad resets it to 1 and loadMore increments it
     * before sending, so it tracks the newest page asked for, not the newest page received.
     */
    int listPage = 1;
    /**
     * Read from the "type" argument and sent as "filter" with both list requests.
     */
    int mTabPage = 0;
    String requestUrl = "/index.php/Api/Seller/itemsList";
    /**
     * Base parameters shared by firstLoad and loadMore. Both use this map itself rather than a
     * copy, so "p" and "filter" written by one request remain in it for the next.
     */
    HashMap<String, Object> comreq = new HashMap<>();
    Gson gson = new GsonBuilder().create();
    /**
     * Read in initViewsAndEvents; its seller id goes into every request built here, so a stored
     * login must exist before the views are set up.
     */
    ResponceLogin login;

    /**
     * One dialog shared by upLoad and takeDown; each callback dismisses whatever dialog this field
     * holds when it runs.
     */
    ProgressDialog pd;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return refreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Needs an arguments bundle; without one this line throws, and a bundle lacking "type"
        // yields 0.
        mTabPage = getArguments().getInt("type");
        login = SharePreferencesUtil.getUserInfo(getActivity());
        comreq.put("seller_id", login.getSid());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(manager);
        mAdapter = new PjAdapter();
        listview.setAdapter(mAdapter);
        // Adds 20 px above every row, the first included, as spacing between rows.
        listview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top=20;
            }
        });
        // Must come before any push gesture, since onPushEnable writes to footerTextView and
        // footerImageView, which createFooterView assigns.
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setOnPushLoadMoreListener(new OnLoadMore());
        refreshLayout.setOnPullRefreshListener(new OnRefrsh());
        refreshLayout.setTargetScrollWithLayout(false);
        // Passing true makes the first load use showLoading and showError instead of the refresh
        // spinner and a toast.
        firstLoad(true);
    }

    /**
     * Loads page 1 and replaces the rows. isrefresh true is the blocking load from setup; false is
     * a pull-to-refresh, which only stops the spinner and reports failures as toasts. A code-200
     * reply sets hasMore from "more": "0" turns it off, and any other value, null included, turns
     * it on.
     */
    void firstLoad(final boolean isrefresh) {
        if (isrefresh) showLoading("正在加载数据...");
        // Resetting to 1 here also stops a loadMore still in flight from rolling back, since its
        // listPage == page check then fails, because page is at least 2.
        listPage = 1;
        HashMap<String, Object> req = comreq;
        req.put("p", listPage);
        req.put("filter", mTabPage);
        new CommonRequest(requestUrl, req) {

            @Override
            public void onSuccess(final String out) {
                // If the fragment is detached or its activity destroyed, the reply is dropped
                // without touching any view.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops whichever indicator this load started before looking at the
                            // result.
                            if (isrefresh) hideLoading();
                            else refreshLayout.setRefreshing(false);
                            // A null or empty body is handled like a parse failure: a toast, and
                            // the current rows stay.
                            if (out != null && !"".equals(out)) {
                                final ResponceProjectList responceProjectList;
                                try {
                                    responceProjectList = gson.fromJson(out, ResponceProjectList.class);
                                } catch (JsonSyntaxException e) {
                                    showToast("upexcepted code");
                                    return;
                                }
                                // Only code "200" counts as success; any other code shows the
                                // server message and keeps the rows.
                                if ("200".equals(responceProjectList.getCode())) {
                                    hasMore = "0".equals(responceProjectList.getMore()) ? false : true;
                                    // Clearing before addAndRefresh makes this a replace, so a
                                    // success with null data leaves the list empty.
                                    mAdapter.clear();
                                    if (responceProjectList.getData() != null)
                                        mAdapter.addAndRefresh(responceProjectList.getData());
                                } else {
                                    showToast(responceProjectList.getMessage());
                                }
                            } else {
                                showToast("upexcepted code");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isrefresh) {
                                hideLoading();showError(resmsg);}
                                else {refreshLayout.setRefreshing(false); showToast(resmsg);}
                        }
                    });
                }
            }

        }.request();
    }

    /**
     * Whether the server reported further pages. It starts false, so a push does nothing but toast
     * until a load succeeds; firstLoad and loadMore set it on the UI thread.
     */
    boolean hasMore = false;

    /**
     * Requests the next page and appends it. Every failure path steps listPage back unless a
     * refresh has reset it meanwhile, so after page 3 fails the next attempt asks for page 3 again
     * rather than 4.
     */
    void loadMore() {
        // req is comreq itself, so the page written here is what a later firstLoad overwrites back
        // to 1.
        HashMap<String, Object> req = comreq;
        // page is the value this request owns; for example, listPage 2 becomes 3, and the
        // callbacks below compare listPage against 3.
        final int page = ++listPage;
        req.put("p", page);
        req.put("filter", mTabPage);
        new CommonRequest(requestUrl, req) {

            @Override
            public void onSuccess(String out) {
                // The footer spinner is stopped first, on the UI thread, whatever the outcome;
                // parsing then runs on the callback's own thread, and only view and adapter work
                // is posted.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadMore(false);
                    }
                });
                if (out != null && !"".equals(out)) {
                    final ResponceProjectList responceProjectList;
                    try {
                        responceProjectList = gson.fromJson(out, ResponceProjectList.class);
                    } catch (JsonSyntaxException e) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listPage == page) --listPage;
                                showToast("upexcepted code");
                            }
                        });
                        return;
                    }
                    // On code 200 the rows are appended rather than replaced, and listPage keeps
                    // the new page number.
                    if ("200".equals(responceProjectList.getCode())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set on the UI thread, with the rows.
                                hasMore = "0".equals(responceProjectList.getMore()) ? false : true;
                                if (responceProjectList.getData() != null)
                                    mAdapter.addList(responceProjectList.getData());
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listPage == page) --listPage;
                                showToast(responceProjectList.getMessage());
                            }
                        });
                    }
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listPage == page) --listPage;
                            showToast("upexcepted code");
                        }
                    });
                }
            }

            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listPage == page) --listPage;
                        refreshLayout.setLoadMore(false);
                        showToast(resmsg);
                    }
                });

            }

        }.request();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_projectlist;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Holds the rows in memory. firstLoad fills it with clear plus addAndRefresh, loadMore with
     * addList, and upLoad and takeDown shrink it with delete.
     */
    class PjAdapter extends RecyclerView.Adapter<PjViewHolder> {
        List<ProjectEntity> listdata = new ArrayList<>();

        @Override
        public PjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
            return new PjViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PjViewHolder holder, int position) {
            final ProjectEntity entity = listdata.get(position);
            Glide.with(getActivity()).load(entity.getItems_pic()).into(holder.pic);
            String status = entity.getItems_status();
            // items_line picks the labels and button visibility. "1" and "2" show both buttons,
            // and upload leads to upLoad or takeDown respectively; "3" hides both; any other value
            // blanks the flag and hides both. Every branch sets both visibilities, so a recycled
            // holder keeps nothing from its previous row.
            if ("1".equals(entity.getItems_line())) {
                holder.flag.setText("待上线");
                holder.upload.setText("确认上线");
                holder.update.setText("修改");
                holder.upload.setVisibility(View.VISIBLE);
                holder.update.setVisibility(View.VISIBLE);
            } else if ("2".equals(entity.getItems_line())) {
                holder.flag.setText("已上线");
                holder.upload.setText("确认下线");
                holder.update.setText("修改");
                holder.upload.setVisibility(View.VISIBLE);
                holder.update.setVisibility(View.VISIBLE);
            }
            else if ("3".equals(entity.getItems_line())) {
                holder.flag.setText("已下线");
                holder.upload.setVisibility(View.INVISIBLE);
                holder.update.setText("查看");
                holder.update.setVisibility(View.INVISIBLE);
            }else {
                holder.flag.setText("");
                holder.upload.setVisibility(View.INVISIBLE);
                holder.update.setText("");
                holder.update.setVisibility(View.INVISIBLE);
            }
            // items_status "0" overrides the upload label and disables the button, whatever
            // items_line chose. Any other status re-enables it, which a recycled holder needs
            // after showing a status-0 row.
            if ("0".equals(status)) {
                holder.upload.setText("审核中");
                holder.upload.setEnabled(false);
            } else {
                holder.upload.setEnabled(true);
            }
            holder.name.setText(entity.getItems_name());
            String time = entity.getItems_addtime();
            // items_addtime is taken as epoch seconds, e.g. "1500000000" becomes 1500000000000 ms,
            // and is shown as yyyy-MM-dd in the device time zone. A null or unparsable value
            // leaves the time view empty.
            holder.time.setText("");
            // Long.parseLong of a non-numeric value throws, and the catch leaves the empty text
            // set just above.
            if (time != null) {
                try {
                    long seconds = Long.parseLong(time);
                    Date date = new Date(seconds * 1000);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    holder.time.setText(sdf.format(date));
                } catch (Exception e) {

                }
            }
            // Listeners are replaced on each bind and capture this entity. The position is read at
            // click time with getAdapterPosition, so rows deleted earlier do not shift it. An
            // upload click on an items_line "3" row does nothing.
            holder.upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String flag = entity.getItems_line();
                    if ("1".equals(flag)) {
                        upLoad(entity, holder.getAdapterPosition());
                    } else if ("2".equals(entity.getItems_line())) {
                        takeDown(entity, holder.getAdapterPosition());
                    }
                    else if ("3".equals(entity.getItems_line())) {

                    }
                }
            });
            // Each of the values "1", "2" and "3" opens the editor the same way; any other
            // items_line value does nothing.
            holder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String flag = entity.getItems_line();
                    if ("1".equals(flag)) {
                        update(entity, holder.getAdapterPosition());
                    } else if ("2".equals(entity.getItems_line())){
                        update(entity, holder.getAdapterPosition());
                    }
                    else if ("3".equals(entity.getItems_line())){
                        update(entity, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * Appends at the end; the inserted range starts at the old size, so 10 rows plus 5 new
         * ones gives positions 10 to 14.
         */
        public void addList(List<ProjectEntity> datas) {
            notifyItemRangeInserted(listdata.size(), datas.size());
            listdata.addAll(datas);
        }

        /**
         * Used only after clear, so its full notifyDataSetChanged rebinds the whole new page.
         */
        public void addAndRefresh(List<ProjectEntity> datas) {
            listdata.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Removes the row at the position captured when the button was clicked.
         */
        public void delete(int position) {
            notifyItemRemoved(position);
            listdata.remove(position);
        }

        public void clear() {
            notifyItemRangeRemoved(0, listdata.size());
            listdata.clear();
        }
    }

    /**
     * One endpoint serves both state changes; the items_line in the request picks the new state,
     * "2" in upLoad and "3" in takeDown.
     */
    String onlineUrl = "/index.php/Api/Seller/onlineItems";

    void upLoad(final ProjectEntity entity, final int position) {
        // A new dialog is created only when none exists or the current one is hidden. If one is
        // already showing it is reused, and the first request to finish dismisses it.
        if ((pd != null && !pd.isShowing()) || pd == null) pd = ProgressDialog.show(getActivity(), null, "请稍候...");
        HashMap<String, Object> req = new HashMap<>();
        req.put("seller_id", login.getSid());
        req.put("items_id", entity.getId());
        req.put("items_line", "2");
        new CommonRequest(onlineUrl, req) {
            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        showToast(resmsg);
                    }
                });
            }

            @Override
            public void onSuccess(final String out) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (out != null && !"".equals(out)) {
                            BaseResponce responce;
                            try {
                                responce = gson.fromJson(out, BaseResponce.class);
                            } catch (JsonSyntaxException e) {
                                showToast("unexcepted code");
                                return;
                            }
                            if ("200".equals(responce.getCode())) {
                               // Success removes the row rather than updating it in place.
                               mAdapter.delete(position);
                            } else {
                                showToast(responce.getMessage());
                            }
                        } else {
                            showToast("unexcepted code");
                        }
                    }
                });
            }
        }.request();
    }

    /**
     * Same flow as upLoad, but it sends items_line "3"; the row is removed on success, and other
     * codes or bad bodies only toast.
     */
    void takeDown(final ProjectEntity entity,final int position) {
        if ((pd != null && !pd.isShowing()) || pd == null) pd = ProgressDialog.show(getActivity(), null, "请稍候...");
        HashMap<String, Object> req = new HashMap<>();
        req.put("seller_id", login.getSid());
        req.put("items_id", entity.getId());
        req.put("items_line", "3");
        new CommonRequest(onlineUrl, req) {
            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        showToast(resmsg);
                    }
                });
            }

            @Override
            public void onSuccess(final String out) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        if (out != null && !"".equals(out)) {
                            BaseResponce responce;
                            try {
                                responce = gson.fromJson(out, BaseResponce.class);
                            } catch (JsonSyntaxException e) {
                                showToast("unexcepted code");
                                return;
                            }
                            if ("200".equals(responce.getCode())) {
                                mAdapter.delete(position);
                            } else {
                                showToast(responce.getMessage());
                            }
                        } else {
                            showToast("unexcepted code");
                        }
                    }
                });
            }
        }.request();
    }

    /**
     * Opens ProjectAddActivity with "type" 1 and the whole entity under "ProjectInfo"; nothing in
     * this fragment reloads the list when that activity returns.
     */
    void update(ProjectEntity entity, int position) {
        Intent mIntent = new Intent(getActivity(), ProjectAddActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 1);
        mBundle.putSerializable("ProjectInfo",entity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Looks up the row views once per inflated item view, so binding only sets their content.
     */
    class PjViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView flag;
        TextView time;
        TextView num;
        ImageView pic;
        Button update;
        Button upload;

        public PjViewHolder(View itemView) {
            super(itemView);
            name = ButterKnife.findById(itemView, R.id.name);
            flag = ButterKnife.findById(itemView, R.id.flag);
            time = ButterKnife.findById(itemView, R.id.time);
            num = ButterKnife.findById(itemView, R.id.num);
            pic = ButterKnife.findById(itemView, R.id.pic);
            update = ButterKnife.findById(itemView, R.id.update);
            upload = ButterKnife.findById(itemView, R.id.upload);
        }
    }

    /**
     * 刷新footerview的控件
     */
    ProgressBar footerProgressBar;
    ImageView footerImageView;
    TextView footerTextView;


    /**
     * Handles a push at the list end. When hasMore is false, it stops the footer spinner and
     * toasts instead of sending a request.
     */
    class OnLoadMore implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (!hasMore) {
                refreshLayout.setLoadMore(false);
                showToast("没有更多数据");
            } else loadMore();

        }

        @Override
        public void onPushDistance(int distance) {
        }

        @Override
        public void onPushEnable(boolean enable) {
            // The footer label switches between two prompts according to enable, and the arrow is
            // made visible in both cases.
            footerTextView.setText(enable ? "松开加载" : "上拉加载");
            footerImageView.setVisibility(View.VISIBLE);
            // 箭头转向
            footerImageView.setRotation(enable ? 0 : 180);
        }
    }

    /**
     * Pull-down refresh reloads page 1 in non-blocking mode, so the rows stay visible and errors
     * become toasts.
     */
    class OnRefrsh implements SuperSwipeRefreshLayout.OnPullRefreshListener {

        @Override
        public void onRefresh() {
            firstLoad(false);
        }

        @Override
        public void onPullDistance(int distance) {
        }

        @Override
        public void onPullEnable(boolean enable) {
        }
    }

    /**
     * 设置footerview
     */
    private View createFooterView() {
        // Inflated without a parent and returned for setFooterView. The progress bar starts hidden
        // and the arrow visible with the initial prompt.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }
}
