/*
 * Shows the VIP purchase screen: a grid of charge plans passed in as fragment arguments, a
 * benefits menu, an optional countdown coupon, agreement text with tappable links, and a pay
 * button. Picking a plan sets payPrice, originPrice, productId and useCoupon, and showCoupon
 * rewrites the same fields when a coupon applies to the first plan. Paying runs a login check,
 * then agreement consent, then a pay-type dialog, then selectPayType. selectPayType either creates
 * a server order and pays through the Xiaomi SDK or hands the prices to other payment helpers. The
 * SDK reports back through finishPayProcess, and a pending result polls the order status with the
 * saved outTradeNo.
 */
package com.dradato.playlet.aiui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.dradato.baseutils.widget.GradientView;
import com.dradato.baseutils.widget.GridViewForScrollView;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.EventTracker;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.codec.AliPayProvider;
import com.dradato.playlet.codec.OilPayHelper;
import com.dradato.playlet.databinding.FragmentVipPayBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.mine.HelpActivity;
import com.dradato.playlet.aiui.activity.mine.VipCenterActivity2;
import com.dradato.playlet.aiui.adapter.PriceAdapter;
import com.dradato.playlet.aiui.adapter.rv.VipMenuAdapter;
import com.dradato.playlet.aiui.dialog.ConsumerRightsDialog;
import com.dradato.playlet.aiui.dialog.EquityDialog;
import com.dradato.playlet.aiui.dialog.PayDialog;
import com.dradato.playlet.aiui.dialog.ShowVipXieyiDialog;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.CouponInfos;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.dradato.playlet.common.log.util.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPayProcessListener so that payWithMiSdk can pass this fragment as the SDK's result
 * listener; finishPayProcess is the callback it receives.
 */
public class VipPayFragment extends BaseBindingFragment<FragmentVipPayBinding> implements OnPayProcessListener {
    GridViewForScrollView priceGrid;//价格列表
    GradientView payButton;//确认按钮
    private EquityDialog equityDialog;
    TextView agreementText;
    TextView agreementHintText;
    ImageView agreeCheckbox;
    LinearLayout couponLayout;
    CountdownView countdownView;
    RecyclerView vipMenuList;
    private VipMenuAdapter vipMenuAdapter;
    TextView couponAmountText;//优惠券金额
    PriceAdapter priceAdapter;//价格适配器
    /**
     * Starts false for every new fragment; only toggleAgreement or confirming the agreement dialog
     * in onPayClicked sets it.
     */
    boolean agreed = false;//是否同意协议
    CouponInfos coupon;//优惠券实例
    private List<ChargeInfo> chargeList = new ArrayList<>();//价格列表
    /**
     * Amount subtracted from the first plan's price. It is kept as a string and parsed with
     * Float.parseFloat, so it must stay numeric; initViews sets it to "0" and showCoupon replaces
     * it with the coupon price.
     */
    String couponPrice;
    //临时存储商品价格：originPrice为原价，payPrice为实付价格
    String originPrice, payPrice, outTradeNo, productId;
    boolean pendingFlag = false;
    /**
     * Index of the chosen plan. showCoupon applies the discount only while it is 0, and only
     * selectChargeItem changes it.
     */
    int selectedIndex = 0;// 声明一个选中标志变量
    boolean useCoupon = false;//是否使用了优惠券
    /**
     * Set by createOrder and cleared only in finishPayProcess; while it is set, the Xiaomi path in
     * selectPayType refuses to start another order.
     */
    boolean payInProgress = false;//支付的标记
    //点击用户服务条款文本
    ClickableSpan userTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // 打开另一个页面
            HelpActivity.start(requireActivity(), "用户服务条款", Utils.getUserStatementUrl());
        }
    };
    //点击隐私政策文本
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // 打开另一个页面
            HelpActivity.start(requireActivity(), getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };
    //点击会员协议文本
    ClickableSpan memberAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // 打开另一个页面
            HelpActivity.start(requireActivity(), "会员协议", "https://www.agreement.example/newapp/default/#/pages/agreement/agreement?app=AI短剧推文&abb=示例科技&c=示例信息科技有限公司&type=tw");
        }
    };

    /**
     * Attached by setupAgreementText to the bold law title. It opens a dialog quoting the
     * statute's seven-day return rule, including the exception for downloaded digital goods.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConsumerRightsDialog dialog = new ConsumerRightsDialog(requireActivity());
            dialog.setTitle("消费者权益保护法");
            dialog.setContent("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            dialog.setButton("知道了", R.drawable.bg_tip, R.color.white, null);
            dialog.show();
        }
    };

    /**
     * The list is stored as a Serializable argument, so callers must pass a list type that
     * implements Serializable, such as ArrayList, or the cast throws ClassCastException. initViews
     * reads it back under the same "key".
     */
    public static VipPayFragment newInstance(List<ChargeInfo> chargeInfos) {
        Bundle args = new Bundle();
        args.putSerializable("key", (Serializable) chargeInfos);
        VipPayFragment fragment = new VipPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        priceGrid = getBinding().gvPrice;
        couponLayout = getBinding().llCoupon;
        countdownView = getBinding().countdownView;
        couponAmountText = getBinding().tvCouponPrice;
        agreementText = getBinding().tvAgreement;
        payButton = getBinding().btnPay;
        vipMenuList = getBinding().rvVipMenu;
        agreeCheckbox = getBinding().ivAgree;
        agreementHintText = getBinding().tvAgreementHint;
        // Any exception while reading the arguments or building the menu or plan grid ends setup
        // with a toast. Because bindClickListeners runs last, an earlier throw leaves the buttons
        // without handlers.
        try {
            chargeList = (List<ChargeInfo>) getArguments().getSerializable("key");
            // Set before the plan list is built, because selectChargeItem and showCoupon parse
            // couponPrice as a float.
            couponPrice = "0";
            setupVipMenu();
            setupChargeList();
            bindClickListeners();
        } catch (Exception e) {
            showToast("数据异常");
        }
        // Runs outside the try, so the agreement text is built even when plan setup failed.
        setupAgreementText();
    }

    private void setupAgreementText() {
        // 创建一个可以点击的文本块
        String content = "1、若开通会员后10分钟内标识仍然没有点亮，请退出账号后重新登录进行尝试,或联系客服。\n" +
                "2、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》。\n" +
                "3、开通会员则默认您已同意《用户协议》、《隐私协议》及《会员协议》。\n" +
                "如有其他疑问，请前往意见反馈";
        // Each highlighted phrase is found with indexOf on content, so it must appear there
        // verbatim: a missing phrase gives -1, and setSpan throws on a negative start. indexOf
        // also takes only the first match if a phrase ever repeats.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

        // 设置"不支持退款"的颜色
        int notRefundStart = content.indexOf("不支持退款");
        // The no-refund phrase gets only a color. Each bracketed title below gets bold, a
        // ClickableSpan and an orange color over the same range.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")),
                notRefundStart,
                notRefundStart + "不支持退款".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置"《消费者权益保护法》"的颜色和点击事件，加粗
        int protectionLawStart = content.indexOf("《消费者权益保护法》");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                protectionLawStart,
                protectionLawStart + "《消费者权益保护法》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The exclusive-exclusive flag keeps a span from growing when text is inserted at its
        // edges.
        spannableStringBuilder.setSpan(consumerRightsSpan,
                protectionLawStart,
                protectionLawStart + "《消费者权益保护法》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置该部分文本的颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF954E")),
                protectionLawStart,
                protectionLawStart + "《消费者权益保护法》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置"《用户协议》"的颜色和点击事件
        int userAgreementStart = content.indexOf("《用户协议》");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                userAgreementStart,
                userAgreementStart + "《用户协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(userTermsSpan,
                userAgreementStart,
                userAgreementStart + "《用户协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置该部分文本的颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF954E")),
                userAgreementStart,
                userAgreementStart + "《用户协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置"《隐私协议》"的颜色和点击事件
        int privacyAgreementStart = content.indexOf("《隐私协议》");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                privacyAgreementStart,
                privacyAgreementStart + "《隐私协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacySpan,
                privacyAgreementStart,
                privacyAgreementStart + "《隐私协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置该部分文本的颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF954E")),
                privacyAgreementStart,
                privacyAgreementStart + "《隐私协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置"《会员协议》"的颜色和点击事件
        int memberAgreementStart = content.indexOf("《会员协议》");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                memberAgreementStart,
                memberAgreementStart + "《会员协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(memberAgreementSpan,
                memberAgreementStart,
                memberAgreementStart + "《会员协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置该部分文本的颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF954E")),
                memberAgreementStart,
                memberAgreementStart + "《会员协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将可点击的文本设置为TextView
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just before this is what routes taps to the ClickableSpans;
        // without it the spans render but do not react.
        agreementText.setText(spannableStringBuilder);

        // The hint is plain HTML with no span. Taps on it reach openMemberAgreement through the
        // listener set in bindClickListeners.
        agreementHintText.setText(Html.fromHtml("开通前请阅读<font color='#FF954E'>《会员协议》</font>"));
    }

    //点击了会员文本点击事件
    private void openMemberAgreement(View view) {
        // Opens the same member agreement page as memberAgreementSpan does.
        HelpActivity.start(requireActivity(), "会员协议", "https://www.agreement.example/newapp/default/#/pages/agreement/agreement?app=AI短剧推文&abb=示例科技&c=示例信息科技有限公司&type=tw");
    }

    //选择支付方式
    private void showPayTypeDialog() {
        PayDialog payDialog = new PayDialog(requireContext());
        // The chosen pay type is forwarded unchanged; selectPayType and createOrder only branch on
        // whether it equals 1.
        payDialog.setListener(payType -> selectPayType(payType));
        payDialog.show();
    }

    //刷新vip菜单列表
    private void refreshMenuItem(int position) {
        // position must be a valid index into chargeList. The menu adapter gets the chosen plan,
        // and only three items starting at position 2 (positions 2 to 4) are redrawn.
        vipMenuAdapter.updateItem(chargeList.get(position));
        //指向更新的范围
        vipMenuAdapter.notifyItemRangeChanged(2, 3);
    }

    private void setupVipMenu() {
        // Menu items come from DataManager rather than from the fragment arguments, and they are
        // laid out in two columns.
        vipMenuAdapter = new VipMenuAdapter(R.layout.item_vip_menu2);
        vipMenuAdapter.setData(DataManager.getInstance().getVipMenus());
        vipMenuList.setAdapter(vipMenuAdapter);
        vipMenuList.setLayoutManager(new GridLayoutManager(requireContext(), 2));

    }

    private void onPayClicked(View v) {
        // A user who is not logged in is sent to login and nothing else happens. A logged-in user
        // without consent must confirm the dialog, which ticks the checkbox and sets agreed before
        // the pay-type dialog opens.
        if (UmengEvents.getInstance().isLoggedIn()) {
            if (!agreed) {
                ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(requireContext());
                dialog.setListener(new UserToolCallback() {
                    @Override
                    public void onConfirm() {
                        agreeCheckbox.setImageResource(R.mipmap.icon_choose);
                        agreed = true;
                        showPayTypeDialog();
                    }
                });
                dialog.show();
            } else {
                showPayTypeDialog();
            }
        } else {
            Utils.goLogin(requireActivity());
        }


    }

    private void payWithMiSdk(MiBuyInfo miBuyInfo, String type) {
        try {
            // This fragment is the result listener, so the outcome arrives in finishPayProcess.
            MiCommplatform.getInstance().miUniPay(requireActivity(), miBuyInfo,
                    // 设置支付结果返回的监听
                    this, type, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupChargeList() {

        // The first plan is the default: its promotion price fills both payPrice and originPrice,
        // with no coupon applied yet. With a null or empty list these fields stay null and only
        // the grid is built.
        if (chargeList != null && !chargeList.isEmpty()) {
            payPrice = chargeList.get(0).getPromotionPrice();
            payButton.setText("确认协议并支付￥" + payPrice);
            originPrice = payPrice;
            productId = chargeList.get(0).getProductId();
            refreshMenuItem(0);
        }
        //显示会员优惠价格
        priceAdapter = new PriceAdapter(requireContext());
        priceAdapter.setData(chargeList);
        priceGrid.setAdapter(priceAdapter);
        // Grid taps go to selectChargeItem, which handles the price and selection bookkeeping.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectChargeItem(position);
            }
        });

    }

    private void createOrder(int payType, String price, boolean isCoupon, String productName) {
        // Marks the payment as in progress before the request is sent, so repeated taps are
        // refused in selectPayType.
        payInProgress = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("fee", Utils.setFormat("#.##", "" + price));//vip价格
        map.put("originPrice", Utils.setFormat("#.##", "" + originPrice));//原价格
        map.put("neednotifyadd", "1");
        map.put("productName", productName);
        ApiClient.post(requireActivity(), "1127", new Gson().toJson(map), new ResultCallback() {
            @Override
            public void onFailed(String message) {
            }

            //生成订单
            @Override
            public void onSuccess(String data) {
                try {
                    AppLogger.d("dddd=" + Thread.currentThread().getName());
                    JSONObject jsonObject = new JSONObject(data);
                    // The server's order number is kept in outTradeNo because queryOrderStatus
                    // needs it later. A missing key throws here, and since the exception is only
                    // printed, no payment starts.
                    outTradeNo = jsonObject.getString("out_trade_no");
                    PayManager.getInstance().startPay(requireActivity(), price, outTradeNo, productName);
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    // The coupon product code is used only when the coupon row is visible and the
                    // caller passed useCoupon. For plan 0, useCoupon is true even when no coupon
                    // exists, so the visibility check keeps the plain code in that case.
                    if (couponLayout.getVisibility() == View.VISIBLE && isCoupon) {
                        //设置优惠活动
                        miBuyInfo.setProductCode(productName + ".coupon");
                    } else {
                        miBuyInfo.setProductCode(productName);
                    }
                    miBuyInfo.setQuantity(1);
                    miBuyInfo.setCpOrderId(outTradeNo);
                    // payType 1 pays through the SDK's WXWAP channel; any other value goes through
                    // ALIPAY.
                    if (payType == 1) {//微信支付
                        payWithMiSdk(miBuyInfo, "WXWAP");
                    } else {
                        payWithMiSdk(miBuyInfo, "ALIPAY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindClickListeners() {
        getBinding().btnPay.setOnClickListener(this::onPayClicked);
        getBinding().btnEquity.setOnClickListener(this::onEquityClicked);
        getBinding().tvAgreementHint.setOnClickListener(this::openMemberAgreement);
        getBinding().ivAgree.setOnClickListener(this::toggleAgreement);
    }


    //查询订单状态，支付成功则关闭loading
    private void queryOrderStatus() {
        // The uid is read from preferences with "" as the default, so the query is still sent when
        // no uid was saved.
        String uid = (String) SPUtils.get("xiaomi_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("out_trade_no", outTradeNo);
        map.put("uid", uid);
        ApiClient.post(requireContext(), "1128", new Gson().toJson(map), new ResultCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast("查询失败，请联系客服!");
            }

            @Override
            public void onSuccess(String data) {
                // A JSON shape error, such as a response without a result object, schedules the
                // same query again after 3000 ms. The retries repeat for as long as parsing fails.
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    String orderStatus = resultObject.getString("orderStatus");
                    // Only TRADE_SUCCESS clears the loading and signals success: it resets the
                    // consume counter to 0, posts a "refresh" event with pay_vip_success, and
                    // tracks payVip. Any other status leaves the loading shown and sends no
                    // further query.
                    if ("TRADE_SUCCESS".equals(orderStatus)) {
                        dismissLoading();
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new MediaItem("pay_vip_success"));
                        EventTracker eventTracker = EventTracker.getInstance(requireActivity());
                        eventTracker.track("payVip", null);
                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    //解析失败，3秒后重新查询
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryOrderStatus();
                        }
                    }, 3000);
                    e.printStackTrace();
                }
            }
        });
    }


    private void showEquityDialog() {
        // The dialog is created once and reused on later taps.
        if (equityDialog == null) {
            equityDialog = new EquityDialog(requireContext());
            equityDialog.setCanceledOnTouchOutside(true);
        }
        equityDialog.show();
    }

    private void selectPayType(int payType) {
        // The payment path depends on the channel. The "xiaomi2" channel creates a server order
        // and pays through the Xiaomi SDK; any other channel passes the prices and the host
        // activity to a pay helper.
        if ("xiaomi2".equals(AppConstants.channel)) {
            Utils.showPayTip(requireActivity(), payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Only position 1 of the pay tip proceeds. A payment already in flight, or a
                    // missing SDK login, stops here with a toast.
                    if (position == 1) {
                        if (payInProgress) {
                            showToast("正在发起支付中,请稍等!");
                            return;
                        }
                        if (MiCommplatform.getInstance().getLoginInfo() != null) {
                            createOrder(payType, payPrice, useCoupon, productId);
                        } else {
                            showToast("长时间未登录，请重新登录");
                        }
                    }
                }
            });
        } else {
            Utils.showPayTip(requireActivity(), payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Requires the host to be VipCenterActivity2, or the cast throws. The pay
                    // amount is set on the activity before position is checked, so it is updated
                    // even when position is not 1.
                    VipCenterActivity2 activity = (VipCenterActivity2) requireActivity();
                    activity.setPayAmount(payPrice);
                    if (position == 1) {
                        if (payType == 1) {
                            // payPrice and originPrice are parsed as doubles, so both must be
                            // numeric strings, for example "25.0" and "30".
                            OilPayHelper.getInstance(requireActivity()).pay(productId, "1", Double.parseDouble(payPrice), Double.parseDouble(originPrice), 1, activity);
                        } else {
                            AliPayProvider.getInstance(requireActivity()).pay(productId, "2", Double.parseDouble(payPrice), Double.parseDouble(originPrice), 1, activity);
                        }
                    }
                }
            });
        }
    }

    private void selectChargeItem(int position) {
        // The menu refresh runs on every tap, but prices change only when the tapped plan differs
        // from the adapter's current selection. Plan 0 always has couponPrice subtracted: a price
        // of "30" with couponPrice "5" gives payPrice "25.0", and with the default "0" it gives
        // "30.0". Other plans use their promotion price as both the pay price and the original
        // price.
        refreshMenuItem(position);
        if (priceAdapter.selectedPosition != position) {
            selectedIndex = position;
            payPrice = chargeList.get(position).getPromotionPrice();
            originPrice = payPrice;
            productId = chargeList.get(position).getProductId();
            if (position == 0) {
                originPrice = chargeList.get(0).promotionPrice;
                payPrice = Float.parseFloat(chargeList.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice) + "";
                useCoupon = true;
            } else {
                useCoupon = false;
            }
            payButton.setText("确认协议并支付￥" + payPrice);
            // The adapter's selection is updated last, and the whole grid is redrawn to move the
            // highlight.
            priceAdapter.selectedPosition = position;
            priceAdapter.notifyDataSetChanged();
        }
    }

    private void onEquityClicked(View v) {
        showEquityDialog();
    }

    private void toggleAgreement(View v) {
        // Flips consent and swaps the checkbox image to match; onPayClicked reads agreed.
        if (agreed) {
            agreed = false;
            agreeCheckbox.setImageResource(R.mipmap.icon_unchoose);
        } else {
            agreeCheckbox.setImageResource(R.mipmap.icon_choose);
            agreed = true;
        }
    }


    /** Keeps the coupon for the first plan; shown at once if the view exists, else when it is built. */
    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
        if (couponLayout != null && coupon != null) showCoupon(coupon);
    }

    /** A coupon handed over before the view existed (setCoupon) shows once initViews has run. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Shows the kept coupon again (prices and countdown) once the view exists. */
    public void refresh() {
        if (couponLayout != null && coupon != null) showCoupon(coupon);
    }

    //显示优惠券
    public void showCoupon(CouponInfos coupon) {
        // For a VIP user the coupon row is hidden, and the method returns before storing the
        // coupon or touching any prices.
        if (VipManager.getInstance().isVip()) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        this.coupon = coupon;
        couponLayout.setVisibility(View.VISIBLE);
        couponAmountText.setText(Utils.setFormat("#.##", this.coupon.price) + "");
        // An empty end time becomes "0", which makes duration negative and hides the row below.
        if (StringUtil.isEmpty(this.coupon.end_time)) {
            this.coupon.end_time = "0";
        }
        // end_time is in seconds, so the current time is converted from milliseconds. For example,
        // an end_time 600 seconds ahead gives a duration of 600 and a countdown of 600000 ms. The
        // row and amount are already shown by this point, and an expired coupon hides the row
        // again without changing prices.
        long duration = Long.parseLong(this.coupon.end_time) - System.currentTimeMillis() / 1000;
        if (duration < 0) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponPrice = this.coupon.price;
        //如果已选中了第一项,则需要将选中的价格调整为优惠价格
        if (selectedIndex == 0) {
            originPrice = chargeList.get(0).promotionPrice;
            payPrice = Float.parseFloat(chargeList.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice) + "";
            productId = chargeList.get(0).getProductId();
            useCoupon = true;
            payButton.setText("确认协议并支付￥" + payPrice);
        } else {
            useCoupon = false;

        }
        // The coupon's total lifetime, from start to end in seconds, decides the display: under
        // 86400, days are hidden; otherwise days are shown. For example, a coupon lasting 172800
        // seconds shows days.
        long diff = Long.parseLong(this.coupon.end_time) - Long.parseLong(this.coupon.start_time);
        DynamicConfig.Builder groupTimeStyleBuilder = new DynamicConfig.Builder();
        if (diff < 3600) {
            groupTimeStyleBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        } else if (diff < 86400) {
            groupTimeStyleBuilder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        } else {
            groupTimeStyleBuilder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
        }
        DynamicConfig timeConfig = groupTimeStyleBuilder.build();
        countdownView.dynamicShow(timeConfig);
        countdownView.start(duration * 1000);


        // On expiry the listener only posts a "refresh" event with coupon_over; this fragment
        // leaves the prices set above as they are.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {


            @Override
            public void onEnd(CountdownView cv) {
                RxBus.get().post("refresh", new MediaItem("coupon_over"));
            }
        });

    }

    @Override
    public void finishPayProcess(int resultCode, @Nullable String message) {
        // Cleared before the switch, so every result, including cancel and unlisted codes, allows
        // a new payment attempt.
        payInProgress = false;

        switch (resultCode) {
            case -4006: // 支付结果待查询
                // A pending result shows a loading indicator and queries the server with the
                // outTradeNo saved by createOrder; queryOrderStatus is what dismisses the loading.
                showLoading("查询支付结果中，请稍等");
                queryOrderStatus();
                break;
            case -4000: // 支付失败
                showToast("支付失败!");
                break;
            case -4005://支付取消
                showToast("支付取消!");
                break;
            case -4002:
                showToast("参数错误!");
                break;
            case -1001://过快点击
                showToast("点太快了,请休息一下!");
                break;
            default:
                break;
        }
    }

    //默认选中第一项
    public void selectDefaultCharge() {
        // Goes through selectChargeItem, so prices are recalculated only if the adapter's
        // selection is not already 0; the menu refresh happens either way.
        selectChargeItem(0);
    }

}
