/*
 * Runs a membership purchase screen. It loads the product list, falling back to a local
 * "charge.data" file if the fetch fails, and splits it into VIP plans and product-type "7" items.
 * It then builds one or two ViewPager pages whose count matches the tab titles. A purchase goes
 * from the coupon dialog through the agreement dialog, the pay dialog and a confirmation tip, then
 * either creates a server order ("1127") for MiCommplatform or calls a pay helper directly.
 * Network callbacks post to a main-thread Handler, which launches payment and polls order status
 * ("1128"), while coupon, pay amount and order number are shared fields and RxBus "refresh" events
 * carry payment success back here.
 */
package com.dradato.playlet.aiui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.aiui.adapter.IndicatorAdapter;
import com.dradato.playlet.aiui.adapter.VipIndicatorAdapter;
import com.dradato.playlet.aiui.dialog.ConsumerRightsDialog;
import com.dradato.playlet.aiui.dialog.CouponSelectDialog;
import com.dradato.playlet.aiui.dialog.EquityDialog;
import com.dradato.playlet.aiui.dialog.PayDialog;
import com.dradato.playlet.aiui.dialog.ShowVipXieyiDialog;
import com.dradato.playlet.aiui.dialog.VipCouponDialog;
import com.dradato.playlet.aiui.fragment.VipPayFragment;
import com.dradato.playlet.aiui.fragment.VipRechargeFragment;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.billing.CouponApi;
import com.dradato.playlet.billing.ProductFetcher;
import com.fenvero.common.callback.ResultCallback;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.EventTracker;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.codec.AliPayProvider;
import com.dradato.playlet.codec.OilPayHelper;
import com.dradato.playlet.databinding.VipCenterBinding;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.CouponInfos;
import com.dradato.playlet.utils.Base64DES;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.widget.MyCommonNavigator;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1127 String outTradeNo = 生成订单
 * 1128 = 查询订单
 */
public class VipCenterActivity2 extends BaseVBActivity<VipCenterBinding> implements OnPayProcessListener {
    ViewPager viewPager;
    MagicIndicator magicIndicator;

    ConvenientBanner banner;
    ExamplePagerAdapter pagerAdapter;
    TextView titleText;
    /**
     * Current coupon, restored from the "vip_coupon" preference or taken as the first entry of a
     * fetched list; while it stays null, the back-press coupon offer closes the screen instead of
     * showing a dialog.
     */
    CouponInfos coupon;
    /**
     * Promotion price of the first VIP plan, set in confirmPurchase and sent as the original price
     * with each order and pay call.
     */
    String originPrice;
    LinearLayout tabContainer;
    /**
     * Product id of the first VIP plan; it is also passed as the product name of server orders and
     * becomes the prefix of the MiBuyInfo product code.
     */
    String productId;

    /**
     * Set once the agreement dialog is confirmed, so later purchases on this screen go straight to
     * the pay dialog.
     */
    boolean agreementAccepted = false;

    /**
     * Full product list from the fetch or the fallback file; splitChargeList rebuilds the two
     * lists below from it in place.
     */
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private List<ChargeInfo> vipChargeList = new ArrayList<>();
    private List<ChargeInfo> couponChargeList = new ArrayList<>();

    /**
     * Replaced in setupTabs; its length must match the number of fragments setupPager adds, and
     * both derive that count from the same oil-pack flag.
     */
    private String[] tabTitles = new String[]{"会员选择", "加油包"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Order number returned by request "1127"; queryOrderStatus reads it later, so only the most
     * recently created order can be polled.
     */
    String outTradeNo;

    /**
     * What-codes for the Handler below; the product-list-loaded message uses the separate code
     * 1000.
     */
    private final int MSG_ALIPAY = 2;
    private final int MSG_WXPAY = 3;
    private final int MSG_QUERY_ORDER = 4;

    VipPayFragment vipFragment;
    VipRechargeFragment couponFragment;

    /**
     * Amount actually charged, as a string: the promotion price minus the coupon price. The order
     * request, the pay helpers and onPaySuccess all read it.
     */
    String payAmount;
    String defaultTab;
    private EquityDialog equityDialog;
    /**
     * Page to open first, taken from the intent extra "key"; it defaults to 0, the VIP page.
     */
    int initialTab = 0;

    boolean needNotify = false;
    //true 时不能再请求支付请求。
    boolean payInProgress = false;

    /**
     * Built while the activity is constructed on the main thread, so network callbacks that post
     * here get their UI work run on the main thread. Messages are ignored once the activity is
     * finishing, and onDestroy clears any still queued, including delayed order polls.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            MiBuyInfo minfo;
            switch (msg.what) {
                // 商品列表加载完成
                case 1000:
                    // Order matters here: the lists must be split before setupPager hands them to
                    // the fragments, and the VIP fragment must exist before checkCouponExpiry
                    // pushes a stored coupon into it.
                    splitChargeList(chargeList);
                    setupPager();
                    checkCouponExpiry();
                    break;

                // The channel string passed to launchMiPay depends only on which what-code
                // createOrder posted.
                case MSG_ALIPAY: {
                    minfo = (MiBuyInfo) msg.obj;
                    launchMiPay(minfo, "ALIPAY");
                }
                break;

                case MSG_WXPAY: {
                    minfo = (MiBuyInfo) msg.obj;
                    launchMiPay(minfo, "WXWAP");
                }
                break;

                case MSG_QUERY_ORDER: {
                    queryOrderStatus();
                }
                break;
            }

        }
    };

    /**
     * Span handlers for agreement text. Each one opens either a dialog or a HelpActivity page with
     * a fixed title and address.
     */
    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Dialog dialog = new EquityDialog(VipCenterActivity2.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    };

    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(VipCenterActivity2.this, "用户服务条款", Utils.getUserStatementUrl());
        }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(VipCenterActivity2.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };

    ClickableSpan vipAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(VipCenterActivity2.this, "会员协议",
                    "https://docs.example/newapp/default/#/pages/agreement/agreement?app=AI短剧推文&abb=Example&c=ExampleCompany&type=tw");
        }
    };

    /**
     * Shows a fixed statute excerpt in a dialog; the confirm button is given a null listener.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ConsumerRightsDialog dialog = new ConsumerRightsDialog(VipCenterActivity2.this);
            dialog.setTitleText("消费者权益保护法");
            dialog.setContentText("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
            dialog.setConfirmButton("知道了", R.drawable.bg_tip, R.color.white, null);
            dialog.show();
        }
    };

    @Override
    protected void initView() {
        tabContainer = getBinding().viewTitle.llTitle;
        titleText = getBinding().viewTitle.tvTitle;
        banner = getBinding().banner;
        viewPager = getBinding().viewPager;
        magicIndicator = getBinding().magicIndicator;

        // Registration lets onRefresh receive "refresh" events; onDestroy unregisters, so the two
        // calls must stay paired.
        RxBus.get().register(this);

        initStatusBar(tabContainer, false, false);

        initialTab = getIntent().getIntExtra("key", 0);
        defaultTab = "0";

        // Starts the asynchronous product load. The pager, the coupon check and vipFragment are
        // only created once message 1000 arrives, so vipFragment is null until then.
        loadChargeList();

        EventTracker.getInstance(this).track("", null);
        setupBanner();
        setupTabs();
        bindClickListeners();
    }

    private void onCloseClick(View v) {
        handleBack();
    }

    /**
     * Prices always come from the first VIP plan, with the coupon price subtracted from it, so
     * coupon must be non-null here. Example: promotion price "30" and coupon price "10" give
     * 20.0f, stored as "20.0". The agreement dialog appears only until it has been accepted once.
     */
    private void confirmPurchase(int payType) {
        originPrice = vipChargeList.get(0).promotionPrice;
        payAmount = String.valueOf(Float.parseFloat(vipChargeList.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
        productId = vipChargeList.get(0).getProductId();

        if (!agreementAccepted) {
            ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(this);
            dialog.setOnAgreeListener(new UserToolCallback() {
                @Override
                public void onConfirm() {
                    agreementAccepted = true;
                    showPayDialog();
                }
            });
            dialog.show();
            return;
        }

        showPayDialog();
    }

    /**
     * Pushes the current coupon into the VIP page; it does nothing before setupPager has run.
     */
    private void refreshCoupon() {
        if (vipFragment != null) {
            vipFragment.setCoupon(coupon);
        }
    }

    /**
     * Finds the banner's page-indicator child (id loPageTurningPoint), centers it horizontally and
     * sets a bottom margin of 73dp converted to pixels. The cast requires that child to carry
     * RelativeLayout params.
     */
    private void adjustBannerLayout() {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getId() == R.id.loPageTurningPoint) {
                final View view = banner.getChildAt(i);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.setMargins(0, 0, 0, Utils.dip2px(this,73));
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The pay dialog reports the chosen pay type, which is passed on to startPayment.
     */
    private void showPayDialog() {
        final PayDialog dialog = new PayDialog(this);
        dialog.setListener(i -> startPayment(i));
        dialog.show();
    }

    /**
     * Hands the order to MiCommplatform with this activity as the listener, so the outcome arrives
     * later through finishPayProcess. An exception while starting is only printed.
     */
    private void launchMiPay(final MiBuyInfo minfo, String data) {
        try {
            MiCommplatform.getInstance().miUniPay(this, minfo, this, data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server (request "1128") for the state of outTradeNo, sending the stored
     * "xiaomi_uid". On TRADE_SUCCESS it hides the loading view, resets the consume count and posts
     * "pay_vip_success", which onRefresh on this same activity receives. A response that fails to
     * parse schedules another query one second later; a parsed status other than TRADE_SUCCESS
     * schedules nothing.
     */
    private void queryOrderStatus() {
        final String uid = (String) SPUtils.get("xiaomi_uid", "");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("out_trade_no", outTradeNo);
        extra.put("uid", uid);
        ApiClient.request(this, "1128", new Gson().toJson(extra), new ResultCallback() {
            @Override
            public void onSuccess(String obj) {
                try {
                    JSONObject json = new JSONObject(obj);
                    JSONObject json2 = json.getJSONObject("result");
                    String status = json2.getString("orderStatus");
                    if ("TRADE_SUCCESS".equals(status)) {
                        hideLoading();
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new MediaItem("pay_vip_success"));
                        EventTracker.getInstance(VipCenterActivity2.this).track("payVip", null);
                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                showToast("查询失败，请联系客服!");
            }
        });
    }

    /**
     * Creates the dialog on first use and reuses that instance afterwards.
     */
    private void showEquityDialog() {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(this);
            equityDialog.setCanceledOnTouchOutside(true);
        }
        equityDialog.show();
    }

    /**
     * Offered on back press; with no coupon it closes the screen instead. The "ShowCoupou"
     * preference records that the offer was shown. VipCouponDialog is chosen when the config asks
     * for that style. Both dialog types show the first VIP plan, and choosing to pay enters
     * confirmPurchase.
     */
    private void showCouponDialog() {
        if (coupon == null) {
            finish();
            return;
        }

        SPUtils.put("ShowCoupou", true);
        CouponSelectDialog dialog;
        if (AppConfig.getInstance().isVipCouponStyle()) {
            dialog = new VipCouponDialog(this);
        } else {
            dialog = new CouponSelectDialog(this);
        }

        dialog.setCoupon(coupon);
        dialog.setChargeInfo(vipChargeList.get(0));

        dialog.setOnDismissListener(di -> {
        });
        dialog.setOnPayListener(payType -> confirmPurchase(payType));
        dialog.show();
    }

    /**
     * Public access to payAmount; startPayment and onPaySuccess use whatever value was set last.
     */
    public void setPayAmount(String amount) {
        this.payAmount = amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * The title count follows the oil-pack flag: two tabs when it is on, one when it is off,
     * matching the pages setupPager creates. The page listener only swaps the indicator background
     * for pages 0 and 1.
     */
    private void setupTabs() {
        if (VipManager.getInstance().isOilPackEnabled()) {
            tabTitles = new String[]{"VIP会员", "加油包"};
        } else {
            tabTitles = new String[]{"VIP会员"};
        }
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        IndicatorAdapter indicatorAdapter = new VipIndicatorAdapter();
        indicatorAdapter.setViewPager(viewPager);
        indicatorAdapter.setTitles(tabTitles);

        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    magicIndicator.setBackgroundResource(R.mipmap.vip_ind_bg_1);
                } else if (position == 1) {
                    magicIndicator.setBackgroundResource(R.mipmap.vip_ind_bg_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Rebuilds both lists in place: product type "7" goes to couponChargeList and every other type
     * to vipChargeList. Example: types "1", "7", "2" give two VIP plans and one coupon item. A
     * null input leaves both lists untouched and returns a new empty list; otherwise the input is
     * returned.
     */
    private List<ChargeInfo> splitChargeList(List<ChargeInfo> promotions) {
        if (promotions == null) return new ArrayList<>();

        couponChargeList.clear();
        vipChargeList.clear();

        for (int i = 0; i < promotions.size(); i++) {
            final ChargeInfo charge = promotions.get(i);
            if ("7".equals(charge.getProductType())) {
                couponChargeList.add(charge);
            } else {
                vipChargeList.add(charge);
            }
        }

        return promotions;
    }

    /**
     * Shows one local image on a looping banner; adjustBannerLayout repositions the indicator
     * first.
     */
    private void setupBanner() {
        adjustBannerLayout();

        List<Object> datas = new ArrayList<>();
        datas.add(R.mipmap.ic_vip_banner1);

        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, datas).setPageIndicator(new int[]{R.drawable.shape_page_indicator, R.drawable.shape_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true).setCanLoop(true);
    }

    /**
     * True once a valid coupon is held or the back-press coupon offer has been used; handleBack
     * finishes at once when it is set.
     */
    boolean hasCoupon = false;

    /**
     * Uses the coupon cached as JSON under "vip_coupon" if its end_time, in epoch seconds, has not
     * passed; otherwise it drops the cache and fetches a new coupon. Example: end_time "1000"
     * against a current 999 gives distance 1 and is kept; an empty end_time becomes "0" and always
     * counts as expired. A non-numeric end_time makes Long.parseLong throw.
     */
    private void checkCouponExpiry() {
        String couponString = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(couponString)) {
            hasCoupon = false;
            fetchCoupon();
        } else {
            coupon = new Gson().fromJson(couponString, CouponInfos.class);
            if (coupon == null) {
                hasCoupon = false;
                SPUtils.remove("vip_coupon");
                fetchCoupon();
                return;
            }
            if (StringUtil.isEmpty(coupon.end_time)) {
                coupon.end_time = "0";
            }
            long end = Long.parseLong(coupon.end_time);
            long curr = System.currentTimeMillis() / 1000;
            long distance = end - curr;
            if (distance < 0) {
                hasCoupon = false;
                SPUtils.remove("vip_coupon");
                fetchCoupon();
            } else {
                hasCoupon = true;
                refreshCoupon();
            }
        }
    }

    /**
     * The first back press without a coupon only sets hasCoupon, so the next press closes the
     * screen. When oil packs are off, the coupon switch is open and the VIP page is showing, it
     * opens the coupon dialog and refreshes the VIP page; otherwise it closes.
     */
    private void handleBack() {
        if (hasCoupon) {
            finish();
        } else {
            //获取优惠券弹窗
            hasCoupon = true;
            if (!VipManager.getInstance().isOilPackEnabled() && UmengEvents.getInstance().isCouponOpen()) {
                if (viewPager.getCurrentItem() == 0) {
                    showCouponDialog();
                    vipFragment.refresh();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Keeps the first coupon of a non-empty response; an empty list or a failure leaves coupon as
     * it was. It neither sets hasCoupon nor pushes the coupon to the VIP page, nor writes the
     * "vip_coupon" cache.
     */
    private void fetchCoupon() {
        CouponApi couponApi = new CouponApi(this);
        couponApi.fetch(new ResultCallback() {
            @Override
            public void onSuccess(String obj) {
                CouponInfos couponInfos = new Gson().fromJson(obj, CouponInfos.class);
                List<CouponInfos> coupo = couponInfos.coupo;
                if (coupo != null && coupo.size() > 0) {
                    coupon = couponInfos.coupo.get(0);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Adds the VIP page and, with oil packs on, the recharge page, so the page count matches the
     * titles from setupTabs. Every page stays alive because the offscreen limit equals the page
     * count. Each message 1000 appends to fragments again.
     */
    private void setupPager() {
        vipFragment = VipPayFragment.newInstance(vipChargeList);
        fragments.add(vipFragment);
        if (VipManager.getInstance().isOilPackEnabled()) {
            couponFragment = VipRechargeFragment.newInstance(couponChargeList);
            fragments.add(couponFragment);
        }
        pagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(initialTab);
    }

    /**
     * Marks a payment as running, asks the server (request "1127") for an order, stores its
     * out_trade_no and posts a Handler message carrying a MiBuyInfo. A payType of 1 selects the
     * "WXWAP" channel and any other value selects "ALIPAY". The product code is the product name
     * plus ".coupon". Here only a failed request clears payInProgress; in the other cases
     * finishPayProcess clears it.
     */
    private void createOrder(int payType, String price, boolean needNotify, String productName) {
        payInProgress = true;
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", "1");
        param.put("fee", Utils.setFormat("#.##", (price + "")));
        param.put("originPrice", Utils.setFormat("#.##", (originPrice + "")));
        param.put("neednotifyadd", "1");
        param.put("productName", productName);
        ApiClient.request(this, "1127", new Gson().toJson(param), new ResultCallback() {
            @Override
            public void onSuccess(String obj) {
                try {
                    AppLogger.debug("dddd=" + Thread.currentThread().getName());
                    JSONObject json = new JSONObject(obj);
                    outTradeNo = json.getString("out_trade_no");
                    PayManager.getInstance().onOrderCreated(VipCenterActivity2.this, price, outTradeNo, productName);
                    Message msg = new Message();
                    if (payType == 1) {
                        msg.what = MSG_WXPAY;
                    } else {
                        msg.what = MSG_ALIPAY;
                    }

                    final MiBuyInfo minfo = new MiBuyInfo();
                    minfo.setProductCode(productName + ".coupon");
                    minfo.setQuantity(1);
                    minfo.setCpOrderId(outTradeNo);//商户的订单
                    msg.obj = minfo;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                payInProgress = false;
            }
        });
    }

    /**
     * A successful fetch also stores the list in VipManager. On failure it reads the local
     * "charge.data" file, decrypts it with Base64DES and parses it as a ChargeInfo list. Both
     * paths end by posting message 1000.
     */
    private void loadChargeList() {
        final ProductFetcher fetcher = new ProductFetcher(this);
        fetcher.fetchProducts(new ProductFetcher.ProductCallback() {
            @Override
            public void onSuccess(List<ChargeInfo> infos) {
                chargeList = infos;
                VipManager.getInstance().setChargeList(chargeList);
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String msg) {
                String response = FileUtil.readJson(VipCenterActivity2.this,"charge.data");
                response = Base64DES.decrypt(response,"charge");
                Gson gson = new Gson();
                chargeList = gson.fromJson(response, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }
        });

    }

    private void bindClickListeners() {
        getBinding().viewTitle.ivBack.setOnClickListener(this::onCloseClick);
    }

    /**
     * Banner page holder: loads a drawable resource id through Glide into an image stretched to
     * fill.
     */
    public class BannerViewHolder extends Holder<Integer> {
        private ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = itemView.findViewById(R.id.iv_banner);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer resId) {
            Glide.with(VipCenterActivity2.this).load(resId).into(bannerImage);
        }
    }

    /**
     * Both branches wait for the confirmation tip and act only on position 1. On the "xiaomi2"
     * channel it refuses while payInProgress is set or when MiCommplatform has no login info, and
     * otherwise creates an order. Elsewhere a payType of 1 goes to OilPayHelper with "1" and any
     * other to AliPayProvider with "2". Both get payAmount and originPrice parsed as doubles, and
     * a non-numeric value throws NumberFormatException.
     */
    private void startPayment(int payType) {
        if ("xiaomi2".equals(AppConstants.channel)) {
            Utils.showPayTip(this, payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (payInProgress) {
                            showToast("正在发起支付中,请稍等!");
                            return;
                        }
                        //注意！支付前确保联机登录.获取miCommplatform.getLoginInfo()  为null 需重新联网登录。
                        if (MiCommplatform.getInstance().getLoginInfo() != null) {
                            createOrder(payType, payAmount, needNotify, productId);
                        } else {
                            showToast("长时间未登录，请重新登录");
                        }
                    }
                }
            });
        } else {
            Utils.showPayTip(this, payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (payType == 1) {
                            OilPayHelper.getInstance(VipCenterActivity2.this).pay(productId, "1", Double.parseDouble(payAmount), Double.parseDouble(originPrice), 1, VipCenterActivity2.this);
                        } else {
                            AliPayProvider.getInstance(VipCenterActivity2.this).pay(productId, "2", Double.parseDouble(payAmount), Double.parseDouble(originPrice), 1, VipCenterActivity2.this);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued and delayed messages, so no order poll or pay launch runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * MiCommplatform result callback. It clears payInProgress for every code, so a new payment can
     * start. -4006 shows a loading view and polls the order after one second; the other listed
     * codes only show a toast, and unlisted codes do nothing further.
     */
    @Override
    public void finishPayProcess(int i, @Nullable String s) {
        payInProgress = false;
        switch (i) {
            case -1001:
                showToast("点太快了,请休息一下!");
                break;
            case -4006:
                showLoading("查询支付结果中，请稍等");
                handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                break;
            case -4005:
                showToast("支付取消!");
                break;
            case -4002:
                showToast("参数错误!");
                break;
            case -4000:
                showToast("支付失败!");
                break;
        }
    }

    /**
     * Handles RxBus "refresh" events on the main thread, and label must be non-null. "coupon_get"
     * pushes the coupon to the VIP page again. "pay_vip_success", posted by queryOrderStatus,
     * fills AppConstants.channel first if it is empty, then reports payAmount to PayManager and
     * asks the recharge page to reload.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        String label = item.label;
        if (label.equals("coupon_get")) {
            refreshCoupon();
        } else if (label.equals("pay_vip_success")) {
            if (StringUtil.isEmpty(AppConstants.channel)) {
                AppConstants.channel = Utils.getAppChannel();
            }
            PayManager.getInstance().onPaySuccess(this, payAmount);
            if (couponFragment != null) {
                couponFragment.queryUserPolicy();
            }
        } else if (label.equals("userinfo")) {
        }
    }
}
