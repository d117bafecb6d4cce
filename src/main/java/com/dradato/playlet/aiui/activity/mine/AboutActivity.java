/*
 * Shows the About screen: sets the title and version label and routes taps on its rows to other
 * screens, help pages opened with a title and an address, or short messages. Three taps on the
 * logo within one second, tracked in a small sliding record of uptime stamps, pop a toast with the
 * app's channel. A separate set of helpers opens this app's page in an app store chosen by the
 * build channel. openAppMarket picks a store package for the channel and isPackageInstalled checks
 * for it. openFallbackMarket walks a fixed priority list when the preferred store is missing, and
 * launchMarket sends the market intent.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.activity.LogActivity;
import com.dradato.playlet.aiui.activity.personal.PersonalActivity;
import com.dradato.playlet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

  @BindView(R.id.m_root_ll)
  LinearLayout mRootLl;
  @BindView(R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(R.id.m_version_num_tv)
  TextView mVersionNumTv;
  @BindView(R.id.m_version_ll)
  LinearLayout mVersionLl;
  @BindView(R.id.m_log_ll)
  LinearLayout mLogLl;


  /**
   * Number of taps that must fall inside the time window for the logo gesture to fire.
   */
  final int sampleCount = 3; //点击次数
  /**
   * Sliding record of the most recent tap times in uptime milliseconds, oldest at index 0 and
   * newest at the end. It starts all zero.
   */
  long[] clickTimestamps = new long[sampleCount]; // 点击事件记录
  /**
   * Each call shifts the record left by one and stores the current tap at the end, so index 0
   * holds the tap made two taps earlier. Example with three slots and a 1000 ms window: taps at
   * 5000, 5300 and 5600 leave [5000, 5300, 5600], and 5000 >= 5600 - 1000, so the toast shows.
   * Taps at 5000, 5300 and 6200 do not, since 5000 < 5200.
   */
  private void trackLogoClicks(int clickCountNeeded, long millis) {
    System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
    clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
    if (clickTimestamps[0] >= SystemClock.uptimeMillis() - millis) {
      // Replacing the record with a fresh zeroed array starts a new count, so a fourth quick tap
      // does not show the toast again. The new length comes from the argument, which the caller in
      // onViewClicked sets to sampleCount.
      clickTimestamps = new long[clickCountNeeded];
      Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Each known channel value maps to one store package; if that store is not installed, the fixed
   * fallback order is used instead. Any other channel tries four stores in turn before falling
   * back. Every branch asks the store for this app's own package id.
   */
  private void openAppMarket() {
    if (AppConstants.channel.equals("baidu")){ // 百度
      if(isPackageInstalled(this, "com.baidu.appsearch")){
        launchMarket(this, "com.dradato.playlet", "com.baidu.appsearch");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("huawei")){ // 华为
      if(isPackageInstalled(this, "com.huawei.appmarket")){
        launchMarket(this, "com.dradato.playlet", "com.huawei.appmarket");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("oppo")){ // oppo
      if(isPackageInstalled(this, "com.oppo.market")){
        launchMarket(this, "com.dradato.playlet", "com.oppo.market");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("vivo")){ // vivo
      if(isPackageInstalled(this, "com.bbk.appstore")){
        launchMarket(this, "com.dradato.playlet", "com.bbk.appstore");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("xiaomi")){ // 小米
      if(isPackageInstalled(this, "com.xiaomi.market")){
        launchMarket(this, "com.dradato.playlet", "com.xiaomi.market");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("sanxing")){ // 三星
      if(isPackageInstalled(this, "com.sec.android.app.samsungapps")){
        launchMarket(this, "com.dradato.playlet", "com.sec.android.app.samsungapps");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("s360")){ // 360
      if(isPackageInstalled(this, "com.qihoo.appstore")){
        launchMarket(this, "com.dradato.playlet", "com.qihoo.appstore");
      }else {
        openFallbackMarket();
      }
    }else if (AppConstants.channel.equals("yingyongbao")){ // 应用宝
      if(isPackageInstalled(this, "com.tencent.android.qqdownloader")){
        launchMarket(this, "com.dradato.playlet", "com.tencent.android.qqdownloader");
      }else {
        openFallbackMarket();
      }
    }
    else {
      if(isPackageInstalled(this, "com.wandoujia.phoenix2")){
        launchMarket(this, "com.dradato.playlet", "com.wandoujia.phoenix2");
      }else if(isPackageInstalled(this, "com.taobao.appcenter")){
        launchMarket(this, "com.dradato.playlet", "com.taobao.appcenter");
      }else if(isPackageInstalled(this, "com.hiapk.marketpho")){
        launchMarket(this, "com.dradato.playlet", "com.hiapk.marketpho");
      }else if(isPackageInstalled(this, "cn.goapk.market")){
        launchMarket(this, "com.dradato.playlet", "cn.goapk.market");
      }else {
        openFallbackMarket();
      }
    }
  }


  /**
   * Collects the names of all installed packages from PackageManager into a list and checks
   * membership. A null result from the manager yields false. Each call fetches the whole list
   * again, so the market helpers repeat that work once per candidate store.
   */
  public static boolean isPackageInstalled(Context context, String packageName){
    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
    List<String> list = new ArrayList<>();
    if (installedPackages != null) {
      for (int i=0; i<installedPackages.size(); i++){
        PackageInfo packageInfo = installedPackages.get(i);
        list.add(packageInfo.packageName);
      }
    }
    return list.contains(packageName);
  }


  /**
   * Opens the first store in this fixed priority that is installed. When none of them is
   * installed, nothing happens.
   */
  private void openFallbackMarket() {
    if(isPackageInstalled(this, "com.tencent.android.qqdownloader")){
      launchMarket(this, "com.dradato.playlet", "com.tencent.android.qqdownloader");
    }else if(isPackageInstalled(this, "com.huawei.appmarket")){
      launchMarket(this, "com.dradato.playlet", "com.huawei.appmarket");
    }else if(isPackageInstalled(this, "com.bbk.appstore")){
      launchMarket(this, "com.dradato.playlet", "com.bbk.appstore");
    }else if(isPackageInstalled(this, "com.oppo.market")){
      launchMarket(this, "com.dradato.playlet", "com.oppo.market");
    }else if(isPackageInstalled(this, "com.sec.android.app.samsungapps")){
      launchMarket(this, "com.dradato.playlet", "com.sec.android.app.samsungapps");
    }else if(isPackageInstalled(this, "com.xiaomi.market")){
      launchMarket(this, "com.dradato.playlet", "com.xiaomi.market");
    }else if(isPackageInstalled(this, "com.qihoo.appstore")){
      launchMarket(this, "com.dradato.playlet", "com.qihoo.appstore");
    }else if(isPackageInstalled(this, "com.wandoujia.phoenix2")){
      launchMarket(this, "com.dradato.playlet", "com.wandoujia.phoenix2");
    }else if(isPackageInstalled(this, "com.taobao.appcenter")){
      launchMarket(this, "com.dradato.playlet", "com.taobao.appcenter");
    }else if(isPackageInstalled(this, "com.hiapk.marketpho")){
      launchMarket(this, "com.dradato.playlet", "com.hiapk.marketpho");
    }else if(isPackageInstalled(this, "cn.goapk.market")){
      launchMarket(this, "com.dradato.playlet", "cn.goapk.market");
    }else if(isPackageInstalled(this, "com.baidu.appsearch")){
      launchMarket(this, "com.dradato.playlet", "com.baidu.appsearch");
    }
  }


  /**
   * Builds a market details intent for packageName. A non-empty marketPackageName pins it to that
   * store, while a null or empty one lets the system choose any handler.
   */
  public static void launchMarket(Context context, String packageName, String marketPackageName){
    try {
      Uri uri = Uri.parse("market://details?id=" + packageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      if (!TextUtils.isEmpty(marketPackageName)){
        intent.setPackage(marketPackageName);
      }
      // NEW_TASK lets a non-Activity context start the store, since this method is static and
      // accepts any Context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Layout resource for this screen; the ids bound above and in the click list are looked up in
   * it.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  protected void initView() {
    mTitleTv.setText("关于");
    Utils.setStatusBar(this, mRootLl);
    mVersionNumTv.setText("版本号："+Utils.getVersionName());
  }

  /**
   * One handler serves every listed id and branches on view.getId(). Each of the twelve listed ids
   * has its own case.
   */
  @OnClick({R.id.m_back_iv, R.id.logo, R.id.m_publicity_ll, R.id.m_eva_ll, R.id.m_personal_ll, R.id.m_contact_ll, R.id.m_share_sdk_ll, R.id.icp_tv, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_version_ll, R.id.m_log_ll})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.logo:
        // Passes the three-tap count and a 1000 ms window to the gesture tracker.
        trackLogoClicks(sampleCount, 1000L);
        break;
      case R.id.m_back_iv:
        finish();
        break;
      case R.id.m_publicity_ll:
        startActivity(new Intent(this, PublicityActivity.class));
        break;
      case R.id.m_eva_ll:
        startActivity(new Intent(this, EvaActivity.class));
        break;
      case R.id.m_personal_ll:
        startActivity(new Intent(this, PersonalActivity.class));
        break;
      case R.id.m_contact_ll:
        startActivity(new Intent(this, ContactCustomerServiceActivity.class));
        break;
      case R.id.m_share_sdk_ll:
        // HelpActivity.start receives a page title and an address. The SDK-sharing and filing
        // pages use fixed addresses, while the privacy and terms pages take theirs from Utils.
        HelpActivity.start(AboutActivity.this, "第三方SDK共享清单", "https://www.example-app.example/app/default/privacy/aixz_shareinfo.html");
        break;
      case R.id.icp_tv:
        HelpActivity.start(this, "ICP备案", "https://beian.miit.gov.cn/#");
        break;
      case R.id.m_privacy_ll:
        HelpActivity.start(AboutActivity.this, getString(R.string.app_name)+"隐私政策", Utils.getPricacyUrl());
        break;
      case R.id.m_log_ll: // 日志
        Intent intent = new Intent(this, LogActivity.class);
        startActivity(intent);
        break;
      case R.id.m_user_statement_ll:
        HelpActivity.start(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
        break;
      case R.id.m_version_ll:
        // Shows a fixed message; no version lookup happens on this tap.
        ToastUtils.show(this, "已是最新版!");
        break;
    }
  }
}
