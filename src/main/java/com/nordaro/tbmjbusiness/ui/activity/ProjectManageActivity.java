/*
 * Shows four project lists as fragment pages in a view pager, with four text tabs above it that
 * follow and switch the page. initViewsAndEvents builds the pages and gives each tab a click
 * listener and the pager a page-change listener. Both paths end in onTabChange, which repaints the
 * tabs and, for clicks, moves the pager first. The shared field clickOrPaged tells onTabChange
 * which path it came from. The add menu item posts the stored seller id for verification and, on a
 * "200" reply, opens ProjectAddActivity with the returned shop data.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.VertifyItemEntityResponse;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.ui.adapter.VPFragmentAdapter;
import com.nordaro.tbmjbusiness.ui.fragment.ProjectListFragment;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectManageActivity extends BaseSwipeBackActivity {


    @InjectView(R.id.tv_tab1)
    TextView tvTab1;
    @InjectView(R.id.tv_tab2)
    TextView tvTab2;
    @InjectView(R.id.tv_tab3)
    TextView tvTab3;
    @InjectView(R.id.tv_tab4)
    TextView tvTab4;
    @InjectView(R.id.id_viewpager)
    ViewPager idViewpager;

    /**
     * Read from shared preferences in initViewsAndEvents; vertifileStore takes the seller id from
     * it, so it must be set before the add item is used.
     */
    ResponceLogin login;

    /**
     * Holds the tabs in page order, so index i here matches pager page i and the fragment built
     * with type i.
     */
    List<TextView> tabs = new ArrayList<>();

    Gson gson = new GsonBuilder().create();

    //跟踪当前是点击还是滑动page引起的tab变化
    int clickOrPaged = 1;//1滑动，0点击
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_project_managet;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        login = SharePreferencesUtil.getUserInfo(this);
        List<BaseLazyFragment> list = new ArrayList<>();

        // Page i gets "type" = i, so the pages differ only by that argument; the count of 4 must
        // match the four tabs below.
        for (int i = 0; i < 4; i++) {
            ProjectListFragment fragment = new ProjectListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

        tabs.add(tvTab1);
        tabs.add(tvTab2);
        tabs.add(tvTab3);
        tabs.add(tvTab4);
        // All tabs share one listener class, which works out the index from the clicked view.
        for (int i = 0; i < 4; i++) {
            tabs.get(i).setOnClickListener(new MyOnclick());

        }

        idViewpager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), list));

        // Swipes reach onTabChange through this listener. This method paints no tab as selected,
        // so the tab colours come from the layout until the first page change or click.
        idViewpager.addOnPageChangeListener(new MyPageChangeListener());

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
     * Repaints every tab: the one at position gets white text and a selected background, the
     * others get red text and an unselected one. Tabs 0 and 3 use their own drawables in both
     * states, and the middle two share one.
     */
    void onTabChange(int position) {
        // On a click (flag 0), setCurrentItem moves the pager; when the page changes, ViewPager
        // calls onPageSelected, which sets the flag to 1 and re-enters here to repaint, so on
        // return the page equals position and this call stops. Example: on page 1, tapping tab 3
        // makes the nested call paint 3, then 3 == getCurpage() returns. Tapping the current
        // page's tab selects nothing and returns unpainted.
        if (clickOrPaged != 1) {
        idViewpager.setCurrentItem(position);
            if (position == getCurpage()) {
                return;
            }
        }
        // Reached directly for swipes, and for clicks only through the nested call from
        // onPageSelected.
        for (int i = 0; i < 4; i++) {
            TextView tb = tabs.get(i);
            if (position == i) {
                switch (i) {
                    case 0:
                        tb.setTextColor(Color.WHITE);
                        tb.setBackgroundResource(R.drawable.abc_menu_hard);
                        break;
                    case 1:
                        tb.setTextColor(Color.WHITE);
                        tb.setBackgroundResource(R.drawable.abc_solid_line);
                        break;
                    case 2:
                        tb.setTextColor(Color.WHITE);
                        tb.setBackgroundResource(R.drawable.abc_solid_line);
                        break;
                    case 3:
                        tb.setTextColor(Color.WHITE);
                        tb.setBackgroundResource(R.drawable.abc_menu_right);
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        tb.setTextColor(Color.RED);
                        tb.setBackgroundResource(R.drawable.abc_menu_line);
                        break;
                    case 1:
                        tb.setTextColor(Color.RED);
                        tb.setBackgroundResource(R.drawable.abc_menu_line);
                        break;
                    case 2:
                        tb.setTextColor(Color.RED);
                        tb.setBackgroundResource(R.drawable.abc_menu_line);
                        break;
                    case 3:
                        tb.setTextColor(Color.RED);
                        tb.setBackgroundResource(R.drawable.abc_menu_rline);
                        break;
                }
            }
        }

    }

    //当前的page
    int getCurpage() {
        // With the four-page adapter this is 0 to 3.
        return idViewpager.getCurrentItem();
    }

    /**
     * Posts the logged-in seller's id to the verify-item endpoint; its reply decides whether the
     * add screen opens.
     */
    void vertifileStore() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("seller_id", login.getSid());
        CommonRequest request = new CommonRequest("/index.php/Api/Seller/verifyItem", map) {
            @Override
            public void onSuccess(final String out) {
                // Both callbacks switch to the UI thread before showing a toast or starting an
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Any exception while parsing or reading the reply, including a null
                            // code, ends in the catch below as a toast.
                            VertifyItemEntityResponse res = gson.fromJson(out, VertifyItemEntityResponse.class);
                            if (res.getCode().equals("200")) {
                                Intent mIntent = new Intent(ProjectManageActivity.this, ProjectAddActivity.class);
                                Bundle mBundle = new Bundle();
                                // Type 3 and the server's shop data go to ProjectAddActivity as
                                // its extras.
                                mBundle.putInt("type",3);
                                mBundle.putSerializable("shopInfo", res.getData());
                                mIntent.putExtras(mBundle);

                                startActivity(mIntent);
                            } else {
                                Toast.makeText(ProjectManageActivity.this, res.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(ProjectManageActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProjectManageActivity.this, resmsg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        request.request();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first, but this method returns true for every item, handled or not.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.add:
                vertifileStore();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_promanager, menu);
        // Replaces the icon of the first inflated item, so the menu resource must hold at least
        // one item.
        menu.getItem(0).setIcon(R.drawable.ico_add_1);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Marks the change as a click before delegating, so onTabChange moves the pager. A view that
     * is none of the four tabs changes only the flag.
     */
    class MyOnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //点击动作
            clickOrPaged = 0;
            if (view == tvTab1) {
                onTabChange(0);
            } else if (view == tvTab2) {
                onTabChange(1);
            } else if (view == tvTab3) {
                onTabChange(2);

            } else if (view == tvTab4) {
                onTabChange(3);
            }
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int index) {
            //滑动状态改变
        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            //当前页面page change
            clickOrPaged = 1;
            // The flag is now 1, so onTabChange only repaints and does not move the pager again.
            // This runs for swipes and for page changes that a tab click starts.
            onTabChange(index);
        }
    }
}
