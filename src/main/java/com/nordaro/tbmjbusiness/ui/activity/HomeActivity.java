/*
 * Hosts the three-tab main screen and runs two startup tasks. initViewsAndEvents binds the views,
 * then initview starts a location lookup with a 10 s fallback, pairs the three CommonTab views
 * with three fragments in a ViewPager, and keeps the tab highlight and the page in step in both
 * directions. If the network is up, it asks AppUpdatePresenterImpl for update info. A reply with a
 * different version name opens a dialog that downloads the package, checks its signature against
 * the installed app, and only then launches the installer. Back presses go through a two-press
 * exit, and event code 100 closes the screen.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.toolsfinal.FileUtils;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.TbMahJongBusinessApplication;
import com.nordaro.tbmjbusiness.bean.AppUpdateInfoEntity;
import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.bean.TabEntity;
import com.nordaro.tbmjbusiness.presenter.impl.AppUpdatePresenterImpl;
import com.nordaro.tbmjbusiness.presenter.impl.WelcomePresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseActivity;
import com.nordaro.tbmjbusiness.ui.adapter.VPFragmentAdapter;
import com.nordaro.tbmjbusiness.ui.fragment.HomeFragment;
import com.nordaro.tbmjbusiness.ui.fragment.MeFragment;
import com.nordaro.tbmjbusiness.ui.fragment.MessageFragment;
import com.nordaro.tbmjbusiness.utils.GetApplicationInformationUtil;
import com.nordaro.tbmjbusiness.view.AppUpdateView;
import com.nordaro.tbmjbusiness.view.LocationView;
import com.nordaro.tbmjbusiness.widget.CommonTab;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements View.OnClickListener,LocationView,AppUpdateView {

    @InjectView(R.id.id_indicator_home)
    CommonTab idIndicatorHome;
    @InjectView(R.id.id_indicator_message)
    CommonTab idIndicatorMessage;
    @InjectView(R.id.id_indicator_me)
    CommonTab idIndicatorMe;
    @InjectView(R.id.id_viewpager)
    ViewPager idViewpager;

    /**
     * Index i in mTabIndicator must match index i in fragments. Tab clicks and page changes use one
     * index for both lists.
     */
    private List<CommonTab> mTabIndicator = new ArrayList<CommonTab>();
    private List<BaseLazyFragment> fragments = new ArrayList<BaseLazyFragment>();
    /**
     * Start tab index. It is read only once, at the end of initview, to highlight the first tab,
     * and clicks or swipes never update it.
     */
    private int mTabIndex = 0;
    private VPFragmentAdapter mAdapter;
    private WelcomePresenterImpl mWelcomePresenter;
    /**
     * Latest location from refreshLocationInfo. It stays null if none arrives, and the delayed
     * task in initview reads it to choose between the real location and the fallback.
     */
    private LocationEntity mLocationEntity;
    private TbMahJongBusinessApplication app;
    private AppUpdatePresenterImpl mAppUpdatePresenter;
    /**
     * Created anew by each download call and used by that download's callbacks to show progress
     * and to close.
     */
    private ProgressDialog mProgressDialog;



    void initview() {
        // Kept so the delayed location task can publish its result to the application object.
        app = (TbMahJongBusinessApplication) getApplication();
        // The Handler posts to the looper of the calling thread. The task uses mWelcomePresenter,
        // which is assigned further down; that works only because the task runs 10 s later, after
        // initview has returned.
        Handler mHandler = new Handler();
        // 10秒后停止定位，定位失败时使用默认城市
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mWelcomePresenter.stopLocation();
                // If no location arrived within 10 s, a new entity with the fixed city and
                // isSuccess false takes its place, so the application always receives a non-null
                // location.
                if (mLocationEntity == null) {
                    mLocationEntity = new LocationEntity();
                    mLocationEntity.setCity("徐州");
                    mLocationEntity.setIsSuccess(false);
                    Log.d("HOMEACTIVITY",mLocationEntity.getCity());
                } else {
                    mLocationEntity.setIsSuccess(true);

                }
                app.setLocationEntity(mLocationEntity);

            }
        }, 1000 * 10);
        // The lookup starts only after the timeout is posted. Results come back through
        // refreshLocationInfo or refreshFail on this activity.
        mWelcomePresenter = new WelcomePresenterImpl(this, this);
        mWelcomePresenter.getLocationInfo();

        // One listener serves all three tabs, and onClick tells them apart by view id.
        idIndicatorMe.setOnClickListener(this);
        idIndicatorMessage.setOnClickListener(this);
        idIndicatorHome.setOnClickListener(this);

        idIndicatorHome.setTabEntity(new TabEntity(R.drawable.bt_group_home, "首页", R.drawable.bt_group_home_l));
        idIndicatorMessage.setTabEntity(new TabEntity(R.drawable.bt_group_meg, "消息", R.drawable.bt_group_meg_l));
        idIndicatorMe.setTabEntity(new TabEntity(R.drawable.bt_group_user, "我的", R.drawable.bt_group_user_l));

        // The add order defines tab indices 0, 1 and 2. It must match the fragment order below and
        // the fixed indices used in onClick.
        mTabIndicator.add(idIndicatorHome);
        mTabIndicator.add(idIndicatorMessage);
        mTabIndicator.add(idIndicatorMe);

        fragments.add(new HomeFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MeFragment());

        // The adapter receives the fragment list built above, in the same order as the tabs.
        mAdapter = new VPFragmentAdapter(getSupportFragmentManager(), fragments);
        idViewpager.setAdapter(mAdapter);
        idViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls land here, so the tab highlight follows the
                // page without animation.
                selectTabWithoutAnim(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting a listener does not report the page already on screen, so the tab at mTabIndex
        // (0) is highlighted here explicitly.
        selectTabWithoutAnim(mTabIndex);
    }


    @Override
    public void onClick(View v) {
        // Each branch highlights the tab with animation, then jumps the pager without smooth
        // scrolling. If the page actually changes, onPageSelected then calls selectTabWithoutAnim
        // for the same index. Example: tapping the message tab on page 0 gives selectTab(1),
        // setCurrentItem(1, false), then selectTabWithoutAnim(1).
        switch (v.getId()) {
            case R.id.id_indicator_home:
                selectTab(0);
                idViewpager.setCurrentItem(0, false);
                break;
            case R.id.id_indicator_message:
                selectTab(1);
                idViewpager.setCurrentItem(1, false);
                break;
            case R.id.id_indicator_me:
                selectTab(2);
                idViewpager.setCurrentItem(2, false);
                break;

            default:
                break;
        }


    }

    /**
     * Deselects every tab except target. A target outside 0..2 deselects all of them, and the get
     * in the caller then throws IndexOutOfBoundsException.
     */
    private void resetOtherTabs(int target) {
        for (int i = 0; i < mTabIndicator.size(); i++) {
            if (i != target) {
                mTabIndicator.get(i).setSelected(false);
            }
        }
    }

    /**
     * The animated and non-animated versions differ only in which CommonTab method marks the
     * target; both clear the other tabs first.
     */
    public void selectTab(int target) {
        resetOtherTabs(target);
        mTabIndicator.get(target).setSelected(true);
    }

    public void selectTabWithoutAnim(int target) {
        resetOtherTabs(target);
        mTabIndicator.get(target).setSelectedWithoutAnim(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action, and any other item goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 100 is handled, by closing this activity; any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 100:
                finish();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Injection must run before initview, which dereferences the injected tab and pager fields
        // at once.
        ButterKnife.inject(this);
        initview();
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
        // The update check runs only if connected at creation. Nothing retries it later, since
        // onNetworkConnected is empty.
        if (NetUtils.isNetworkConnected(this)) {
            mAppUpdatePresenter.checkAppUpdateInfo();
        }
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
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    //保证 点击 返回 可以退出应用程序
    private Boolean isExit = false;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to the two-press exit logic. The method returns false for back and
        // for all other keys alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * The first press arms isExit, and a Timer clears it 2 s later on the Timer's own thread, then
     * ends that thread. A second press inside that window finishes and ends the process with
     * System.exit(0).
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    timer.cancel();
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Only stores the location. Publishing to the application happens in the delayed task in
     * initview, so a result that arrives after 10 s is never passed to the application.
     */
    @Override
    public void refreshLocationInfo(LocationEntity locationEntity) {
        mLocationEntity = locationEntity;
    }

    /**
     * A failure leaves mLocationEntity unchanged, so if nothing was stored the 10 s task falls
     * back to the default city.
     */
    @Override
    public void refreshFail(String errorMsg) {

    }

    @Override
    public void getAppUpdateInfo(final AppUpdateInfoEntity appUpdateInfoEntity) {
        // Posted to the UI thread so the dialog is built there, whatever thread the presenter
        // calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String currentVerName = GetApplicationInformationUtil.getVersionName(HomeActivity.this);
                // Any difference in the version name string opens the dialog, not only a higher
                // name. Equal names, such as "1.0" against "1.0", show nothing.
                if (!appUpdateInfoEntity.getVername().equals(currentVerName)) {
                    showAlertDialog(appUpdateInfoEntity.getInfo(), appUpdateInfoEntity.getUrl());
                }
            }
        });
    }

    @Override
    public void getAppUpdateInfoFail(String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HomeActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showAlertDialog(String message, final String url) {
        // Neither back nor an outside touch closes this dialog; only Cancel or OK does. OK starts
        // the download before dismissing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检查更新");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadAppUpdateApk(url);
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    private void downloadAppUpdateApk(String url) {
        download(url);

    }

    private void download(String url) {
        // The package is saved at a fixed path under the external storage root, and onDone
        // rebuilds that same path to check the file.
        final String file_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The progress dialog can't be closed by back or an outside touch; only onFailure or
        // onDone close it.
        mProgressDialog = new ProgressDialog(HomeActivity.this);
        mProgressDialog.setTitle("下载更新包");
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(HomeActivity.this, "下载取消", Toast.LENGTH_SHORT).show();
            }
        });
        mProgressDialog.show();
        File saveFile = new File(file_path + "/PanPanCat/PanPanCat.apk");
        HttpRequest.download(url, saveFile, new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                // Example: progress 40 gives "已下载：40%,当前下载速度：" followed by the speed text and
                // "/s".
                String speed = FileUtils.generateFileSize(networkSpeed);
                mProgressDialog.setMessage("已下载：" + progress + "%,当前下载速度：" + speed + "/s");
            }

            @Override
            public void onFailure() {
                // A failure only shows a toast and closes the progress dialog; nothing is
                // installed or retried.
                super.onFailure();
                Toast.makeText(HomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onDone() {
                super.onDone();
                Toast.makeText(HomeActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
                File apkFile = new File(file_path + "/PanPanCat/PanPanCat.apk");
                // The downloaded file goes to the installer only if isSignedAsThisApp accepts it.
                // Otherwise it is deleted and the user is told the check failed.
                if (isSignedAsThisApp(apkFile)) {
                    installApk(HomeActivity.this, apkFile);
                } else {
                    apkFile.delete();
                    Toast.makeText(HomeActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Accepts the archive only when it parses, declares this app's own package name and carries at
     * least one signature, and its signature array equals the installed app's array element by
     * element in the same order. A missing installed package also gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    public void installApk(Context context, File file) {
        // ACTION_VIEW with the package-archive type hands the file URI to the system installer.
        // FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
