/*
 * Lists messages in a RecyclerView inside a pull-to-refresh layout that has a load-more footer.
 * initViewsAndEvents sets up the views, shows placeholder text, installs the pull listeners and
 * asks MessagePresenterImpl for the first page. The presenter answers through refreshMessageData
 * or refreshFail, which post their UI work with runOnUiThread. Tag-1 responses replace the list
 * and tag-2 responses append to it, and each response's more flag decides how a later load-more
 * push behaves.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.MessageDataEntity;
import com.nordaro.tbmjbusiness.bean.TBMessageResponseEntity;
import com.nordaro.tbmjbusiness.presenter.impl.MessagePresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseFragment;
import com.nordaro.tbmjbusiness.ui.adapter.MessageAdapter;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.view.MessageView;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

import java.util.List;

public class MessageFragment extends BaseFragment implements MessageView {
    @InjectView(R.id.id_srl_message)
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    @InjectView(R.id.id_rcv_message)
    RecyclerView mRecyclerView;
    private Handler myhandler;
    private Runnable runnable;
    /**
     * Holds the last response's more flag. Only "1" gives load-more its delayed progress cycle,
     * and the flag starts as "0" until a response arrives.
     */
    private String isMoreData;
    /**
     * The list handed to the adapter; tag-1 responses replace it and tag-2 responses add to it.
     */
    private List<MessageDataEntity> mMessageDataEntityList;
    private MessageAdapter mMessageAdapter;
    private MessagePresenterImpl mMessagePresenter;
    /**
     * Set by createFooterView, so these are non-null only once the footer exists; the load-more
     * callbacks write to them.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_message;
    }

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
        return mSuperSwipeRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(getActivity());
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(false);
        mSuperSwipeRefreshLayout.setDefaultCircleProgressColor(getActivity().getResources().getColor(R.color.ThemeColor));
        // The footer must be created before the listeners are installed below, because the
        // load-more callbacks use the footer fields it assigns.
        mSuperSwipeRefreshLayout.setFooterView(createFooterView());
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        // Declares that adapter changes don't alter the RecyclerView's own size, so it can skip
        // re-laying itself out for them.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        isMoreData="0";

        // Shown before any request is made, so placeholder text is on screen until a response
        // callback runs hideLoading.
        showError("暂无消息!");
        // Created before initMoreOrLoadData because the pull callbacks post their runnables
        // through it.
        myhandler = new Handler();
        initMoreOrLoadData();
        mMessagePresenter = new MessagePresenterImpl(this);
        // Requests the first page with tag 1, so the reply takes the replace branch of
        // refreshMessageData. The session id comes from the stored user info.
        mMessagePresenter.getMessageData(SharePreferencesUtil.getUserInfo(getActivity()).getSid(), "sid", 1);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void initMoreOrLoadData() {
        // A pull-to-refresh only clears the spinner after 2000 ms. It issues no new request, so
        // the list stays as it was.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                    }
                };
                myhandler.postDelayed(runnable, 2000);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // When more data is flagged, progress shows for 5000 ms and load-more is then
                // ended; no further page is requested here. Any other value, such as the initial
                // "0", ends load-more at once with a toast.
                if(isMoreData.equals("1")){
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            footerImageView.setVisibility(View.VISIBLE);
                            footerProgressBar.setVisibility(View.GONE);
                            if (mSuperSwipeRefreshLayout != null)
                                mSuperSwipeRefreshLayout.setLoadMore(false);
                        }
                    };
                    myhandler.postDelayed(runnable, 5000);
                }else {
                    Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                    footerImageView.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.GONE);
                    if (mSuperSwipeRefreshLayout != null)
                        mSuperSwipeRefreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The arrow is drawn as-is once releasing would load and turned 180 degrees while
                // it would not, with the text matching.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
            @Override
            public void onPushDistance(int distance) {
            }
        });
    }

    private View createFooterView(){
        // Inflated with no parent and returned for setFooterView. Its three child views are kept
        // in fields for the listener callbacks.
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

    @Override
    public void refreshMessageData(TBMessageResponseEntity messageResponseEntity,int event_tag) {
        // Returns without effect once the fragment is detached, since every branch needs the
        // activity.
        if (getActivity() == null) return;
        // The more flag is taken even when the data is null, so a response with no list still
        // changes load-more behaviour.
        isMoreData=messageResponseEntity.getMore();
        if(messageResponseEntity.getData()!=null){
            switch (event_tag){
                case 1:
                    // Tag 1 replaces the list reference. When an adapter already exists, only
                    // notifyDataSetChanged is called on it.
                    mMessageDataEntityList = messageResponseEntity.getData();
                    // A null or empty list hides loading and shows a no-information message, and
                    // the adapter is left as it was.
                    if(mMessageDataEntityList!=null && !mMessageDataEntityList.isEmpty()){
                        if(mMessageAdapter==null)
                        {
                            // The runnable reads mMessageDataEntityList when it runs on the UI
                            // thread, so it uses the field's value at that moment.
                            getActivity().runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    hideLoading();
                                    mMessageAdapter = new MessageAdapter(getActivity(), mMessageDataEntityList);
                                    mRecyclerView.setAdapter(mMessageAdapter);
                                }
                            });
                        }
                       else{
                            getActivity().runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    hideLoading();
                                    mMessageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    else{
                        getActivity().runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                hideLoading();
                                showError("暂无信息");
                            }
                        });
                    }
               break;
                case 2:
                    // A tag-2 response appends to the list of a tag-1 response; without one it
                    // starts the list, and the adapter is made if none was.
                    if (mMessageDataEntityList == null) mMessageDataEntityList = messageResponseEntity.getData();
                    else mMessageDataEntityList.addAll(messageResponseEntity.getData());
                    // For example, a tag-1 reply of 10 items followed by a tag-2 reply of 5 leaves
                    // 15 items in the list, shown via notifyDataSetChanged.
                    getActivity().runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            hideLoading();
                            if (mMessageAdapter == null) {
                                mMessageAdapter = new MessageAdapter(getActivity(), mMessageDataEntityList);
                                mRecyclerView.setAdapter(mMessageAdapter);
                            } else mMessageAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void refreshFail(final String msg) {
        if (getActivity() == null) return;
        // msg is final so the runnable can use it; hideLoading and then showError with the
        // presenter's text run on the UI thread.
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                hideLoading();
                showError(msg);
            }
        });
    }

}
