/*
 * Text-to-image drawing page. onCreateView inflates the layout, caps the prompt at 200 characters
 * with a live counter, fills the prompt from the "key2" argument and loads the styles from
 * DataManager into a four-column grid whose selection is mirrored in a label. onSubmitClicked
 * requires a login, then VIP status or a remaining free use, then a prompt and a style. It posts
 * request "1082"; code 200 opens AIDrawInfoActivity with the returned picture, and code 406 starts
 * a payment instead.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.AIDrawInfoActivity;
import com.dradato.playlet.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.billing.LoadingHelper;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.FreeCountManager;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.network.bean.AICopyWritingStyleScaleExample;
import com.dradato.playlet.network.bean.AIDrawBean;
import com.dradato.playlet.network.bean.AiDrawInfo2;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.fenvero.common.callback.ResultCallback;

import java.util.HashMap;

/**
 * Text-to-image drawing page: a prompt of up to 200 characters and a style; Generate sends them
 * as request "1082" with aiType "1" (image-to-image sends "2" with a reference image) and opens
 * the drawing in AIDrawInfoActivity. The "key2" argument (from "draw the same") fills the prompt.
 */
public class AiDrawTextToImageFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the drawing whose prompt fills the input.
     */
    private static final String ARG_INFO = "key2";
    private static final int MAX_INPUT_LENGTH = 200;

    /**
     * Protected so a subclass can set the prompt after super.onCreateView returns.
     */
    protected EditText mInputEt;
    private TextView mNumberTv;
    private TextView mStyleTv2;
    private CartoonTweetStyleAdapter styleAdapter;

    /**
     * info may be null, in which case onCreateView leaves the prompt empty.
     */
    public static AiDrawTextToImageFragment newInstance(AiDrawInfo2 info) {
        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, container, false);
        mInputEt = layout.findViewById(R.id.input_et);
        mNumberTv = layout.findViewById(R.id.number_tv);
        mStyleTv2 = layout.findViewById(R.id.style_tv2);
        RecyclerView styleRv = layout.findViewById(R.id.style_rv);
        layout.findViewById(R.id.gv_submit).setOnClickListener(v -> onSubmitClicked());

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mInputEt.getText().toString();
                // Typing or pasting past 200 characters truncates the text and warns; for example,
                // a 230-character paste keeps characters 0 to 199. The setText call re-enters this
                // watcher, but that pass finds 200 characters and only updates the counter.
                if (text.length() > MAX_INPUT_LENGTH) {
                    text = text.substring(0, MAX_INPUT_LENGTH);
                    mInputEt.setText(text);
                    DeclarationDialog.show(requireActivity(), null, "您输入的字数超过最大支持字数" + MAX_INPUT_LENGTH + "字，已经为您截短！");
                }
                // Runs on every change, including the prefill below, so the counter always matches
                // the text.
                mNumberTv.setText(text.length() + "/" + MAX_INPUT_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the watcher is attached, so a prefilled prompt also gets the length cap and
        // the counter.
        AiDrawInfo2 info = getArguments() == null ? null : getArguments().getParcelable(ARG_INFO);
        if (info != null && info.getPrompt() != null) {
            mInputEt.setText(info.getPrompt());
        }

        styleAdapter = new CartoonTweetStyleAdapter();
        // On a style click the adapter records the position and the label shows that style's name.
        styleAdapter.setOnStyleClickListener((adapter, view, position) -> {
            styleAdapter.setSelectedPosition(position);
            mStyleTv2.setText(styleAdapter.getItem(position).getStyleName());
        });
        // Four styles per row.
        styleRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        styleRv.setAdapter(styleAdapter);
        DataManager.getInstance().loadCopyWritingStyleExample(new DataCallback<AICopyWritingStyleScaleExample>() {
            @Override
            public void onSuccess(AICopyWritingStyleScaleExample data) {
                // The fragment may have been detached during the load; the result is then dropped
                // so no views of a removed fragment are touched.
                if (!isAdded() || data == null || data.getStyles() == null) {
                    return;
                }
                styleAdapter.setData(data.getStyles());
                // The label is set only if the adapter reports a selection after setData.
                PaintingStyleBean selected = styleAdapter.getSelectedItem();
                if (selected != null) {
                    mStyleTv2.setText(selected.getStyleName());
                }
            }

            @Override
            public void onError(String error) {
                // A failure is only logged, so the grid stays empty and Generate will ask for a
                // style.
                AppLogger.logError("获取绘画风格失败：" + error);
            }
        });
        return layout;
    }

    /** Generate: login, then VIP or a free use left, as on the image-to-image page. */
    private void onSubmitClicked() {
        // Login is checked before entitlement, and both before the prompt and style, so a
        // logged-out user goes to login even with an empty prompt.
        if (!UmengEvents.getInstance().isLoggedIn()) {
            Utils.goLogin(getActivity());
            return;
        }
        // A VIP passes whatever the free count; a non-VIP needs at least one free use, so a count
        // of 0 opens the VIP center with 0.
        if (!VipManager.getInstance().isVip() && FreeCountManager.getInstance().getFreeCount() <= 0) {
            Utils.goVipCenter(requireActivity(), 0);
            return;
        }
        // The event is recorded before validation, so taps rejected for an empty prompt or a
        // missing style are counted too.
        UmengUtil.useEvent("", "AI绘画,文生图-生成作品");
        String prompt = mInputEt.getText().toString();
        if (StringUtil.isEmpty(prompt)) {
            showToast("描述文本不能为空");
            return;
        }
        PaintingStyleBean style = styleAdapter.getSelectedItem();
        if (style == null) {
            showToast("请选择绘画风格");
            return;
        }
        // The request body holds the prompt, the chosen style id and aiType "1".
        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);
        params.put("styles", style.getStyleId());
        params.put("aiType", "1");
        showLoading("生成中...");
        ApiClient.post(requireActivity(), "1082", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                dismissLoading();
                // Loading is dismissed first so it never stays up; the reply is then ignored if
                // the fragment is detached, since requireActivity would throw.
                if (!isAdded()) {
                    return;
                }
                AIDrawBean bean = GsonUtils.jsonToBean(json, AIDrawBean.class);
                if (bean.getCode() == 200) {
                    new LoadingHelper(requireActivity()).show(4);
                    AiDrawInfo2 info2 = new AiDrawInfo2();
                    info2.setPic_url(bean.getData().getResults());
                    info2.setPrompt(prompt);
                    // The drawing is built locally from the reply rather than fetched: the picture
                    // URL from the results, the submitted prompt and the fixed id -999.
                    info2.setId("-999");
                    Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                    intent.putExtra("key", info2);
                    startActivity(intent);
                } else if (bean.getCode() == 406) {
                    PayManager.getInstance().pay(requireActivity(), UmengEvents.getInstance().pendingUrl);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailed(String error) {
                // On a failed request, loading is dismissed and the error is shown with a prefix.
                dismissLoading();
                showToast("生成失败: " + error);
            }
        });
    }
}
