/*
 * Shows a full-width sheet at the bottom of the window with three option rows and a cancel row,
 * and reports a tapped option row to an ItemClickListener as index 0, 1 or 2. The layout, window
 * setup and click wiring all happen in onCreate, so the views exist only once the dialog has first
 * been shown. setListener must be called before any option row can be tapped. Option taps leave
 * the sheet open, and only the cancel row dismisses it.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.R;

public class BottomOptionDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView thirdButton;
    TextView sixButton;
    TextView nineButton;
    TextView cancelButton;

    ItemClickListener listener;

    public BottomOptionDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // The mapping is m_third_tv to 0, m_six_tv to 1 and m_nine_tv to 2, and the caller must
        // close the sheet itself after handling an index.
        switch (view.getId()){
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_nine_tv:
                listener.onItemsClick(2);
                break;
            case R.id.m_six_tv:
                listener.onItemsClick(1);
                break;
            case R.id.m_third_tv:
                listener.onItemsClick(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_third_face);

        // getWindow can return null, so the full width, the slide animation and the bottom gravity
        // are applied only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        // The views are looked up after setContentView, because before that call the layout is not
        // inflated and findViewById returns nothing.
        thirdButton = findViewById(R.id.m_third_tv);
        sixButton = findViewById(R.id.m_six_tv);
        nineButton = findViewById(R.id.m_nine_tv);
        cancelButton = findViewById(R.id.m_cancle_tv);

        thirdButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
