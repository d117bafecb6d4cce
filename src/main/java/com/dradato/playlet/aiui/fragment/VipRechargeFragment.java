/*
 * Shows a list of top-up packages passed in through fragment arguments, lets the user pick one and
 * accept the member agreement, and then starts payment for it. Selecting a row writes the chosen
 * product id and prices into shared fields, and the pay path reads them later. The pay button
 * checks login, then the agreement, then VIP status, before it opens a pay dialog and a
 * channel-specific payment. On the "xiaomi2" channel an order is created on the server and paid
 * through MiCommplatform, whose result returns in finishPayProcess and may start a server-side
 * status query. Other channels call the payment helpers with the host activity, and a separate
 * request fills in the remaining top-up balance.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.common.log.util.AppLogger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.dradato.baseutils.widget.GradientView;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.codec.AliPayProvider;
import com.dradato.playlet.codec.OilPayHelper;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.EventTracker;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.databinding.FragmentVipBinding;
import com.dradato.playlet.AppConstants;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.mine.HelpActivity;
import com.dradato.playlet.aiui.activity.mine.VipCenterActivity2;
import com.dradato.playlet.aiui.adapter.rv.VipCenterRefuelingBagRVAdapter;
import com.dradato.playlet.aiui.dialog.ConsumerRightsDialog;
import com.dradato.playlet.aiui.dialog.PayDialog;
import com.dradato.playlet.aiui.dialog.ShowVipXieyiDialog;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.UserPolicyInfo;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.Utils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPayProcessListener so that launchMiPay can pass the fragment itself to miUniPay and
 * receive the outcome in finishPayProcess.
 */
public class VipRechargeFragment extends BaseBindingFragment<FragmentVipBinding> implements OnPayProcessListener {
    TextView tvRules;
    TextView tvAgreementHint;
    VipCenterRefuelingBagRVAdapter rechargeAdapter;
    ImageView ivCheck;
    /**
     * Whether the agreement box is ticked. onAgreeCheckClick flips it, accepting the agreement
     * dialog sets it to true, and onPayClick reads it.
     */
    boolean agreed = false;
    /**
     * Replaced in initViews by the list from the arguments, and its indices match the adapter rows
     * one to one.
     */
    private List<ChargeInfo> chargeList = new ArrayList<>();

    /**
     * Product id of the selected package. It is sent as productName when the order is created and
     * as the product code to the pay SDKs.
     */
    String productId;
    /**
     * Price before the row-0 discount. It equals price for every other row.
     */
    String originPrice;
    GradientView btnPay;
    String price;
    RecyclerView recyclerView;
    /**
     * Order number returned by the server in createOrder, which queryOrderStatus reuses, so it
     * must be set before a status query runs.
     */
    String outTradeNo;
    /**
     * Amount that selectPackage subtracts from row 0's price. It must be a numeric string, and
     * initViews sets it to "0" before the first selection.
     */
    String discountBase;
    int selectedIndex = 0;
    /**
     * True only while row 0 is selected, and passed to createOrder as needNotify.
     */
    boolean firstPackageSelected = false;


    private void showTips() {
        String tips = "1.只有开通 VIP 会员后，方可购买加油包\n" +
                "2.加油包仅在会员有效期内能够使用，一旦会员资格过期，加油包将无法继续使用，您未使用的加油包时长会被保留\n" +
                "3.加油包可重复进行购买，容量会相应叠加\n" +
                "4.优先消耗会员包，当会员包消耗完毕后，再消耗加油包\n" +
                "5.加油包购买后，AI短剧推文会立即为您提供相应容量，购买后不支持退款\n";


        tvRules.setText(tips);

        // Only the bracketed agreement title is coloured. A tap anywhere on this text view is
        // handled by onAgreementClick, which bindClicks sets up.
        tvAgreementHint.setText(Html.fromHtml("开通前请阅读<font color='#FF954E'>《会员协议》</font>"));


    }

    /**
     * Keeps the icon in step with agreed on every tap, so the two never disagree.
     */
    private void onAgreeCheckClick(View view) {
        if (agreed) {
            agreed = false;
            ivCheck.setImageResource(R.mipmap.icon_unchoose);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_choose);
            agreed = true;
        }
    }

    /**
     * Each span below opens a page in HelpActivity, except consumerRightsSpan, which shows a
     * dialog instead.
     */
    ClickableSpan userTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(requireActivity(), "用户服务条款", Utils.getUserStatementUrl());

        }
    };
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(requireActivity(), getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };

    ClickableSpan memberTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.start(requireActivity(), "会员协议",
                    "https://www.agreements.example/newapp/default/#/pages/agreement/agreement?app=AI短剧推文&abb=Example&c=Example Company&type=tw");

        }
    };

    /**
     * Shows a fixed consumer-protection text in a ConsumerRightsDialog whose confirm button gets a
     * null listener.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConsumerRightsDialog consumerRightsDialog = new ConsumerRightsDialog(requireActivity());
            consumerRightsDialog.setTitle("消费者权益保护法");
            consumerRightsDialog.setContent("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            consumerRightsDialog.setConfirmButton("知道了", R.drawable.bg_tip, R.color.white, null);
            consumerRightsDialog.show();
        }


    };

    /**
     * Creates a server order and, on success, hands it to the pay SDK. isPaying is raised first so
     * that showPayChannel rejects a second tap. It is cleared when the request fails, when parsing
     * or launching throws, and when finishPayProcess reports back.
     */
    private void createOrder(int payType, String fee, boolean needNotify) {
        isPaying = true;

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("type", "1");
        map2.put("fee", Utils.setFormat("#.##", fee + ""));
        // Uses the originPrice field, not fee, so the two values differ by discountBase when row 0
        // is chosen.
        map2.put("originPrice", Utils.setFormat("#.##", originPrice + ""));// 原价
        map2.put("neednotifyadd", "1");
        map2.put("productName", productId);

        ApiClient.request(requireActivity(), "1127", new Gson().toJson(map2), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    AppLogger.log("dddd=" + Thread.currentThread().getName());
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException if out_trade_no is missing. That lands in the
                    // catch, clears isPaying, and no payment starts.
                    outTradeNo = jsonObject.getString("out_trade_no");
                    // 发起支付 1 微信 2支付宝
                    PayManager.getInstance().startPay(requireActivity(), fee, outTradeNo, productId);

                    // The CP order id ties the SDK payment to the server order created above.
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setProductCode(productId);// 商品Code
                    miBuyInfo.setQuantity(1);// 购买个数
                    miBuyInfo.setCpOrderId(outTradeNo); // 设置开发商订单号
                    // Any payType other than 1 goes to the ALIPAY channel string.
                    if (payType == 1) {
                        launchMiPay(miBuyInfo, "WXWAP");
                    } else {
                        launchMiPay(miBuyInfo, "ALIPAY");
                    }
                } catch (Exception e) {
                    isPaying = false;
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailed(String message) {
                isPaying = false;
            }
        });

    }


    /**
     * Binds chargeList to the adapter and preselects the last row. With three packages,
     * getItemCount() - 1 is 2, so the third package becomes the pay target.
     */
    private void initRecycler() {
        rechargeAdapter = new VipCenterRefuelingBagRVAdapter();
        rechargeAdapter.setList(chargeList);
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectPackage(position);
            }
        });
        recyclerView.setAdapter(rechargeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        selectPackage(rechargeAdapter.getItemCount() - 1);

    }


    /**
     * Checks run in a fixed order: login, then agreement, then showPayDialog, which itself
     * requires VIP. Accepting the agreement dialog ticks the box the same way a manual tap does
     * and goes straight on to the pay dialog.
     */
    private void onPayClick(View view) {
        if (!UmengEvents.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!agreed) {
            ShowVipXieyiDialog showVipXieyiDialog = new ShowVipXieyiDialog(requireContext());
            showVipXieyiDialog.setListener(new UserToolCallback() {
                @Override
                public void onAgree() {
                    ivCheck.setImageResource(R.mipmap.icon_choose);
                    agreed = true;
                    showPayDialog();
                }
            });
            showVipXieyiDialog.show();
            return;
        }
        showPayDialog();

    }


    /**
     * 查询订单情况
     */
    private void queryOrderStatus() {
        // Sends the uid stored under "xiaomi_uid" along with the order number from createOrder.
        String xiaomiUid = (String) SPUtils.get("xiaomi_uid", "");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("out_trade_no", outTradeNo);
        map2.put("uid", xiaomiUid);
        ApiClient.request(requireContext(), "1128", new Gson().toJson(map2), new ResultCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast("查询失败，请联系客服!");
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                    String state = jsonObject1.getString("orderStatus");
                    // Acts only on TRADE_SUCCESS. It dismisses the loading indicator, resets the
                    // consume count to 0, posts a MediaItem on the "refresh" RxBus tag, tracks the
                    // payment and shows a toast. Other status strings trigger nothing here.
                    if ("TRADE_SUCCESS".equals(state)) {
                        dismissLoading();
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new MediaItem("pay_vip_success"));
                        EventTracker.getInstance(requireActivity()).track("payVip", null);
                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    // If the response cannot be parsed, or lacks result or orderStatus, the same
                    // query runs again after 3 × 1000 = 3000 ms. This repeats for as long as
                    // parsing fails.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryOrderStatus();
                        }
                    }, 3 * 1000);
                    e.printStackTrace();
                }

            }


        });
    }

    /**
     * Shows the first package's price on the button as a starting value, then loads the balance
     * and builds the list. initRecycler then selects the last row, and selectPackage replaces
     * these values unless that row is already marked selected.
     */
    private void initData() {
        if (chargeList != null && !chargeList.isEmpty()) {
            price = chargeList.get(0).getPromotionPrice();
            btnPay.setText("确认协议并支付￥" + price);
            originPrice = price;
            productId = chargeList.get(0).getProductId();

        }
        queryUserPolicy();
        initRecycler();
    }

    /**
     * Each handler is registered on the binding's own view, the same object initViews cached.
     */
    private void bindClicks() {
        getBinding().btnPay.setOnClickListener(this::onPayClick);
        getBinding().tvAgreementHint.setOnClickListener(this::onAgreementClick);
        getBinding().ivCheck.setOnClickListener(this::onAgreeCheckClick);
    }


    /**
     * Does nothing if the adapter already marks this row as selected. Otherwise it copies the
     * row's promotion price into both price and originPrice, and subtracts discountBase from price
     * for row 0 only. Example: promotion price "30" with discountBase "0" gives 30.0f - 0.0f, so
     * price becomes "30.0" while originPrice stays "30".
     */
    private void selectPackage(int position) {
        if (rechargeAdapter.getSelectedPosition() == position) {
            return;
        }
        selectedIndex = position;
        price = chargeList.get(position).getPromotionPrice();
        originPrice = price;
        productId = chargeList.get(position).getProductId();
        if (position == 0) {
            originPrice = chargeList.get(0).promotionPrice;
            // Float.parseFloat throws on a null or non-numeric string, so both the promotion price
            // and discountBase must be numeric.
            price = "" + (Float.parseFloat(chargeList.get(0).getPromotionPrice()) - Float.parseFloat(discountBase));
            firstPackageSelected = true;
        } else {
            firstPackageSelected = false;
        }
        btnPay.setText("确认协议并支付￥" + price);
        // The adapter is updated last, so the early-return check above still sees the previous row
        // until this point.
        rechargeAdapter.setSelectedPosition(position);


    }


    /**
     * The list is cast to Serializable, so the caller must pass a serializable List such as
     * ArrayList or the cast throws ClassCastException. initViews reads it back under "key".
     */
    public static VipRechargeFragment newInstance(List<ChargeInfo> chargeInfoList) {
        Bundle args = new Bundle();
        args.putSerializable("key", (Serializable) chargeInfoList);
        VipRechargeFragment fragment = new VipRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void onAgreementClick(View view) {

        HelpActivity.start(requireActivity(), "会员协议",
                "https://www.agreements.example/newapp/default/#/pages/agreement/agreement?app=AI短剧推文&abb=Example&c=Example Company&type=tw");

    }

    /**
     * On "xiaomi2", option 1 creates a server order unless a payment is already in flight or
     * MiCommplatform has no login info. On every other channel the host is cast to
     * VipCenterActivity2, so the fragment must live in that activity. There, option 1 calls
     * OilPayHelper for payType 1 and AliPayProvider otherwise, with the activity as callback.
     */
    private void showPayChannel(int payType) {
        if ("xiaomi2".equals(AppConstants.channel)) {

            Utils.showPayTip(requireActivity(), payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (isPaying) {
                            showToast("正在发起支付中,请稍等!");
                            return;
                        }

                        if (MiCommplatform.getInstance().getLoginInfo() != null) {

                            createOrder(payType, price, firstPackageSelected);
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
                    VipCenterActivity2 vipCenterActivity = (VipCenterActivity2) requireActivity();
                    // The amount is handed to the activity for any tapped option, before the
                    // position check.
                    vipCenterActivity.setPayAmount(price);
                    if (position == 1) {
                        if (payType == 1) {
                            // Double.parseDouble requires price and originPrice to be numeric. The
                            // remaining arguments are identical on both branches.
                            OilPayHelper.getInstance(requireActivity()).pay(productId, "7", Double.parseDouble(price), Double.parseDouble(originPrice), 1, vipCenterActivity);
                        } else {
                            AliPayProvider.getInstance(requireActivity()).pay(productId, "7", Double.parseDouble(price), Double.parseDouble(originPrice), 1, vipCenterActivity);

                        }
                    }
                }
            });
        }
    }

    /**
     * Users without VIP only get a toast. The payType chosen in the dialog goes to showPayChannel.
     */
    private void showPayDialog() {
        if (!VipManager.getInstance().isVip()) {
            showToast("请先开通会员");
            return;
        }

        PayDialog payDialog = new PayDialog(requireContext());
        payDialog.setListener(payType -> {
            showPayChannel(payType);
        });
        payDialog.show();
    }


    /**
     * A launch failure is caught and printed so it does not propagate to the order callback.
     */
    private void launchMiPay(MiBuyInfo miBuyInfo, String payType) {
        try {
            MiCommplatform.getInstance().miUniPay(requireActivity(), miBuyInfo, this, payType, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the binding views first, because every later step reads these fields. discountBase is
     * set before initRecycler because its preselection may parse it for row 0. A missing argument,
     * a bad cast or a bad number stops the remaining setup and shows a toast, but showTips still
     * runs.
     */
    @Override
    protected void initViews() {
        tvRules = getBinding().tvRules;
        btnPay = getBinding().btnPay;
        recyclerView = getBinding().recyclerView;
        ivCheck = getBinding().ivCheck;
        tvAgreementHint = getBinding().tvAgreementHint;
        try {
            chargeList = (List<ChargeInfo>) getArguments().getSerializable("key");
            discountBase = "0";
            initRecycler();
            initData();
            bindClicks();
        } catch (Exception e) {
            showToast("数据异常");
        }
        showTips();

    }

    /**
     * Set by createOrder and checked only on the "xiaomi2" path to block a second order while one
     * is being paid.
     */
    boolean isPaying = false;

    @Override
    public void finishPayProcess(int errorCode, @Nullable String message) {
        isPaying = false;
        switch (errorCode) {
            case -4002:
                showToast("参数错误!");
                break;
            case -4000:
                showToast("支付失败!");
                break;
            case -4005:
                showToast("支付取消!");
                break;
            case -1001:
                showToast("点太快了,请休息一下!");
                break;
            case -4006:
                // 支付结果需向服务端查询
                showLoading("查询支付结果中，请稍等");
                queryOrderStatus();

                break;
            default:
                break;
        }
    }


    /**
     * Requests the balance with empty parameters and shows or hides oilLayout. The binding and
     * isDestroyed check drops a response that arrives after the view is gone. A failed request
     * changes nothing.
     */
    public void queryUserPolicy() {

        HashMap<String, String> params = new HashMap<>();
        ApiClient.request(requireActivity(), "1180", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (getBinding() == null || isDestroyed) {
                    return;
                }
                BaseNetBean<UserPolicyInfo> baseNetBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                }.getType());

                // The video balance is shown as the string the server formats, and the image
                // balance as a count followed by the unit 张.
                if (baseNetBean.getData().hasOil()) {
                    getBinding().oilLayout.setVisibility(View.VISIBLE);
                    getBinding().oilVideoText.setText(baseNetBean.getData().getRemainOilVideoDurationStr());
                    getBinding().oilImgText.setText(String.format("%s张", baseNetBean.getData().getRemain_oil_aiimg_num()));
                } else {
                    getBinding().oilLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailed(String message) {

            }
        });

    }
}
