/*
 * Shows a bottom sheet with two payment rows and a cancel row. A tap on m_alipay_ll reports 2 and
 * a tap on m_wx_ll reports 1 to the ItemClickListener, then the sheet dismisses, while cancel only
 * dismisses. The layout and listeners are set up in onCreate. setListener must be called before a
 * payment row is tapped.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.R;

public class PayDialog extends Dialog implements View.OnClickListener {
    Context context;
    LinearLayout alipayLayout;
    LinearLayout wechatLayout;
    TextView cancelButton;
    ItemClickListener listener;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so the sheet is still showing while the choice is
        // handled.
        switch (view.getId()){
            case R.id.m_alipay_ll:
                listener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_wx_ll:
                listener.onItemsClick(1);
                dismiss();
                break;
            case R.id.m_cancle_tv:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Layout, animation and bottom gravity are applied only when getWindow returns a window.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        alipayLayout = findViewById(R.id.m_alipay_ll);
        wechatLayout = findViewById(R.id.m_wx_ll);
        cancelButton = findViewById(R.id.m_cancle_tv);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


    }

}
