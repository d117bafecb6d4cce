/*
 * Shows a dialog holding one image, fetched by Glide from the URL in AppConfig or from
 * DEFAULT_PIC_URL when that is empty, and closes it when the close view is tapped. onCreate sets
 * the layout, binds views, sizes the window, then loads the image, so showEquityPic is filled
 * before Glide uses it.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dradato.playlet.R;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.utils.StringUtil;

public class EquityDialog extends Dialog {
    @BindView(R.id.show_equity_pic)  ImageView showEquityPic;
    private static final String DEFAULT_PIC_URL = "https://assets.example/images/powers/vip_power4.png";



    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);

        // Must follow setContentView, since binding searches the window's decor view, and must
        // precede loadEquityPic, which needs showEquityPic; the returned Unbinder is not kept.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度铺满，高度适应内容
        window.setGravity(Gravity.CENTER);  //设置窗口居中

        initViews();

        loadEquityPic();

    }

    private void initViews() {



    }

    private void loadEquityPic() {
        String url = AppConfig.getInstance().getEquityPicUrl();
        // A config URL that StringUtil.isEmpty reports as empty falls back to the built-in
        // default.
        if(StringUtil.isEmpty(url)) {
            url = DEFAULT_PIC_URL;
        }
        // SIZE_ORIGINAL for width and height makes Glide decode at the image's own pixel size, not
        // at the view's measured size.
        Glide.with(showEquityPic)
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(showEquityPic);

    }

    /**
     * Called through the debouncing listener that EquityDialog_ViewBinding attaches to the close
     * view.
     */
    @OnClick({R.id.dialog_equity_close})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_equity_close:
                dismiss();
                break;


            default:
                break;
        }
    }

}
