/*
 * Shows a prompt sized to the screen width minus 80 dp, with a close icon that dismisses it and a
 * confirm button that opens the VIP center through Utils.goVipCenter with argument 0. The views
 * and listeners are set up in onCreate. The handler can show toasts posted to it, but nothing in
 * this class sends it a message.
 */
package com.dradato.playlet.aiui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.dradato.baseutils.utils.ToastUtils;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.R;
import com.dradato.playlet.utils.Utils;

public class CameraLimitDialog extends Dialog implements View.OnClickListener {
    Context context;
    private boolean handled = false;
    private static int counter;
    private static final int MSG_SHOW_TOAST = 4;
    /**
     * The handler shows String.valueOf(msg.obj) as a toast only for messages whose what equals
     * MSG_SHOW_TOAST (4), and it ignores other codes. It is bound to the looper of the thread that
     * constructs the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_TOAST) {
                ToastUtils.show(context, String.valueOf(msg.obj));
            }
        }
    };
    TextView sureButton;
    View closeButton;

    ItemClickListener listener;
    private static final int DEFAULT_CODE = 2;
    public CameraLimitDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // The confirm tap does not dismiss, so the dialog is still showing when the VIP page
        // opens. The stored listener is never consulted here.
        switch (view.getId()){
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                Utils.goVipCenter(context, 0);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_limit);
        // Width is ScreenUtil.getScreenWidth(context) minus 80 dp converted to pixels, applied after the content
        // view is set.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context)-Utils.dip2px(getContext(),80F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views are looked up after setContentView has inflated dialog_camera_limit, so these
        // lookups must stay below it.
        closeButton = findViewById(R.id.m_close_iv);
        sureButton = findViewById(R.id.m_sure_tv);
        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }
}
