/*
 * Runs the main four-tab screen: a pager holding the home, tools, AI painting and mine fragments
 * in that order, and a bottom bar whose highlight showTab keeps in step with the pager's current
 * page. initView registers with RxBus, starts the MiCommplatform SDK for one channel, and builds
 * the pager. It then runs once-per-install and once-per-day bookkeeping against SPUtils and
 * CommonSetting before initStorage. Tab changes arrive from bar clicks, page selection, new
 * intents and "refresh" bus events. onResume checks the app version each time, and onDestroy
 * unregisters from RxBus and clears the shared handler.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.baseutils.utils.TimeUtils;
import com.dradato.baseutils.widget.NoSlideViewPager;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.aiui.dialog.DialogListener;
import com.dradato.playlet.aiui.fragment.AiDrawHomeFragment;
import com.dradato.playlet.aiui.fragment.HomeNewFragment;
import com.dradato.playlet.aiui.fragment.MineFragment;
import com.dradato.playlet.aiui.fragment.ToolsFragment2;
import com.dradato.playlet.data.EventTracker;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VersionChecker;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.service.AppService;
import com.dradato.playlet.startup.AppInitializer;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.LogUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnAlertListener;
import com.xiaomi.gamecenter.appjoint.OnInitProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnAlertListener  {

    String extraInfo;
    AppService appService;

    @BindView(R.id.viewpager)
    NoSlideViewPager mViewPager;

    @BindView(R.id.m_home_iv)
    ImageView mHomeIv;

    @BindView(R.id.m_home_tv)
    TextView mHomeTv;

    @BindView(R.id.tools_iv)
    ImageView mToolsIv;

    @BindView(R.id.tools_tv)
    TextView mToolsTv;

    @BindView(R.id.ai_painting_iv)
    ImageView mAiPaintingIv;

    @BindView(R.id.ai_painting_tv)
    TextView mAiPaintingTv;

    @BindView(R.id.m_mine_iv)
    ImageView mMineIv;

    @BindView(R.id.m_mine_tv)
    TextView mMineTv;

    @BindView(R.id.m_work_iv)
    ImageView mWorkIv;
    @BindView(R.id.m_work_tv)
    TextView mWorkTv;

    ArrayList<Fragment> fragments = new ArrayList<>();
    ExamplePagerAdapter pagerAdapter;
    VersionChecker versionChecker;
    /**
     * Index of the selected tab, 0 to 3, matching the position of its fragment in fragments.
     */
    int currentIndex = 0;
    /**
     * Built in a field initializer on the main thread, so it posts there; onDestroy removes all of
     * its pending callbacks.
     */
    Handler handler = new Handler();

    /**
     * Creates the cache directory every time, and the other directory only when
     * MANAGE_EXTERNAL_STORAGE is granted. It then gets the UmengEvents instance, calls
     * AppInitializer.initialize and sends an EventTracker report. It runs from initView and again
     * on each "init_sdcard" refresh event, so it can run more than once per session.
     */
    private void initStorage() {
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(MainActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Utils.createDirectory();
        }
        UmengEvents.getInstance();
        AppInitializer.initialize();

        EventTracker.getInstance(this).report("", null);
    }
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    private long lastBackPressTime = 0;
    // 小米配置初始化
    private void initMiSdk() {
        // Only the "xiaomi2" channel uses the MiCommplatform SDK; every other channel returns
        // before any of it is touched.
        if (!"xiaomi2".equals(AppConstants.channel)) {
            return;
        }
        // The application is handed over before Init, and this activity is registered as
        // OnAlertListener afterwards, so SDK alerts end up in onAlert.
        MiCommplatform.setApplication(BaseApplication.getInstance());
        //创建mCpInfo对象，并赋值相关属性
        MiAppInfo mCpInfo = new MiAppInfo();
        mCpInfo.setAppId("YOUR_MI_APP_ID");
        mCpInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(this, mCpInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(int code, @Nullable String result) {
                if (code == -2001) { //初始化成功
                    AppLogger.log("初始化成功");
                } else {
                    AppLogger.log("初始化失败(请检查是否已配计费):" + result); //初始化失败
                }
            }
        });
        //设置是否开启小米SDK的弹框功能
        MiCommplatform.getInstance().setToastDisplay(false);
        //设置是否显示小米SDK的确认框
        MiCommplatform.getInstance().setAlertDialogDisplay(false);
        //注册onAlert回调
        MiCommplatform.getInstance().setOnAlertListener(this);
    }
    public void showAiPaintingTab() {
        showTab(2);
    }
    /**
     * Highlights tab index and dims the other three by comparing each with index, then moves the
     * pager without animation. An index outside 0 to 3 leaves every tab dimmed. It is also called
     * from onPageSelected, which does not loop, because ViewPager reports no new selection when
     * the item is already current.
     */
    public void showTab(int index) {
        LogUtils.saveLogFile("showView:: " + index);
        currentIndex = index;
        mHomeTv.setTextColor(getResources().getColor(index == 0 ? R.color.title_color : R.color.txt_gray));
        mHomeIv.setImageResource(index == 0 ? R.mipmap.icon_home_checked : R.mipmap.icon_home_unchecked);
        mToolsTv.setTextColor(getResources().getColor(index == 1 ? R.color.title_color : R.color.txt_gray));
        mToolsIv.setImageResource(index == 1 ? R.mipmap.icon_tools_checked : R.mipmap.icon_tools_unchecked);
        mAiPaintingTv.setTextColor(getResources().getColor(index == 2 ? R.color.title_color : R.color.txt_gray));
        mAiPaintingIv.setImageResource(index == 2 ? R.mipmap.icon_ai_painting_checked : R.mipmap.icon_ai_painting_unchecked);
        mMineTv.setTextColor(getResources().getColor(index == 3 ? R.color.title_color : R.color.txt_gray));
        mMineIv.setImageResource(index == 3 ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
        mViewPager.setCurrentItem(index,false);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    
    @Override
    protected void initView() {
        RxBus.get().register(this);
        //初始化小米
        initMiSdk();
        Intent intent = getIntent();
        // Launch intents choose the opening tab with the extra "key" and default to 0 (home);
        // onNewIntent reads "index" instead.
        currentIndex = intent.getIntExtra("key", 0);
        LogUtils.saveLogFile("initView:: " + currentIndex);


        // The order here defines the tab indices that showTab uses: 0 home, 1 tools, 2 AI
        // painting, 3 mine.
        fragments.add(new HomeNewFragment());
        fragments.add(new ToolsFragment2());
        fragments.add(new AiDrawHomeFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);

        // A limit of 3 keeps all four pages alive, since no page is more than three away from any
        // other.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes made by a swipe or by code update the bottom bar through showTab.
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showTab(currentIndex);

        // Activation is reported only when the config folder is absent and the "active" flag is
        // unset; the flag is stored before the call, so later launches skip the report whatever
        // its outcome.
        if (!FileUtil.isExistFolder(CommonConfig.getConfPath())) {
            if (!(boolean) SPUtils.get("active", false)) {
                SPUtils.put("active", true);
                PayManager.getInstance().reportActivation(this);
            }
        }

        String isTodayFirst = CommonSetting.instance().getIsTodayFirst();
        // Today's date as yyyy-MM-dd, compared as a string with the stored dates below.
        String dateTime = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        // On the first launch of a new day, five SPUtils keys are reset and the date is stored, so
        // the reset runs once per day.
        if (!dateTime.equals(isTodayFirst)) {
            SPUtils.put("ShowCoupou", false);
            SPUtils.put("vip_coupon", "");
            SPUtils.put("RemoveWatermark", 0);
            SPUtils.put("RemoveCopyExtraction", 0);
            SPUtils.put("TOOLS_RESTRICT", 0);

            CommonSetting.instance().setIsTodayFirst(dateTime);
        }

        String isRetainFirst = CommonSetting.instance().getIsRetainFirst();
        // Retention is reported at most once per day: a stored value of "0" only records today's
        // date without reporting, and any other earlier date reports first and then records today.
        if (!dateTime.equals(isRetainFirst)) {
            if (isRetainFirst.equals("0")) {
                CommonSetting.instance().setIsRetainFirst(dateTime);
            } else {
                // The channel is filled in from Utils.getAppChannel if it is still empty, so it is
                // set before reportRetention is called.
                if (StringUtil.isEmpty(AppConstants.channel)) {
                    AppConstants.channel = Utils.getAppChannel();
                }
                PayManager.getInstance().reportRetention(this, dateTime);
                CommonSetting.instance().setIsRetainFirst(dateTime);
            }
        }
        initStorage();
        Utils.initAccessToken();
    }

    @Override
    public void onAlert(int code, @Nullable  String msg, @Nullable  String extra) {
        // extra is appended after "|" only when it is non-empty; for example, code 5, msg "ok" and
        // extra "" log the code and message lines alone.
        AppLogger.log("返回代码:" + code + "\n返回信息:" + msg + (TextUtils.isEmpty(extra) ? "" : ("|" + extra)));
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A first press, or any press more than 2000 ms after the last toast, records the time and
        // warns; a press within 2000 ms finishes. For example, presses at 10000 and 11500 ms exit,
        // while presses at 10000 and 12500 ms toast twice.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // The null token removes every pending callback and message on handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extra "index" with a default of 0, so a new intent without it goes back to the
        // home tab.
        currentIndex = intent.getIntExtra("index", 0);
        showTab(currentIndex);
        mViewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handles "refresh"-tagged MediaItem events on the main thread. label picks the action, and
     * position is the tab for "HOME_INDEX". Other labels are ignored.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event) {
        // label must not be null, since equals is called on it.
        if (event.label.equals("init_sdcard")) {
            initStorage();
        } else if (event.label.equals("login")) {
            // Login is reported only when UmengEvents marks it as needed.
            if (UmengEvents.getInstance().needReportLogin) {
                if (StringUtil.isEmpty(AppConstants.channel)) {
                    AppConstants.channel = Utils.getAppChannel();
                }
                PayManager.getInstance().reportLogin(this);
            }
        } else if (event.label.equals("HOME_INDEX")) {
            showTab(event.position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new VersionChecker is made on each resume, so the check repeats every time the screen
        // comes back to the front. Confirming the dialog ends the process with System.exit(0), and
        // onCancel does nothing.
        versionChecker = new VersionChecker(this);
        if (!versionChecker.isVersionValid()) {
            DeclarationDialog.show(this, new DialogListener.ConfirmListener() {
                @Override
                public void onConfirm() {
                    System.exit(0);
                }

                @Override
                public void onCancel() {


                }
            }, getString(R.string.invalid_version));
        }
        versionChecker.setCheckType(1);
    }


    @OnClick({R.id.m_home_ll, R.id.tools_ll, R.id.ai_painting_ll, R.id.m_mine_ll, R.id.m_work_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_home_ll:
                // Home is the only tab that also calls onHomeTabSelected after switching.
                showTab(0);
                onHomeTabSelected();
                break;
            case R.id.tools_ll:
                showTab(1);
                break;
            case R.id.ai_painting_ll:
                showTab(2);
                break;
            case R.id.m_mine_ll:
                showTab(3);
                break;
            case R.id.m_work_ll:
                break;
        }
    }

    private void onHomeTabSelected() {
    }

    public void showToolsTab() {
        showTab(1);
    }
}
