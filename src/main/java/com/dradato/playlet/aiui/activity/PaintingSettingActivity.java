/*
 * A settings screen that switches between two modes, local upload and AI drawing, kept as a
 * boolean in CommonSetting. initView restores the saved mode, and each tap on either tab calls
 * updateTabState. That method restyles both tabs, shows the style section only in drawing mode,
 * saves the choice and posts a "refresh" event on RxBus carrying a MediaItem named
 * "PaintingSettings".
 */
package com.dradato.playlet.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.R;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.utils.CommonSetting;

public class PaintingSettingActivity extends BaseActivity {


  @BindView(R.id.m_root_ll)
  LinearLayout mRootLl;
  @BindView(R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(R.id.ai_draw_tv)
  TextView mAiDrawTv;
  @BindView(R.id.tv_upload)
  TextView mUploadTv;
  @BindView(R.id.painting_style_ll)
  LinearLayout mPaintingStyleLl;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_painting_setting;
  }

  @Override
  protected void initView() {
    setupTransparentStatusBar(mRootLl);
    mTitleTv.setText("绘画设置");
    // Because updateTabState also saves and posts, simply opening this screen posts a refresh
    // event with the unchanged setting.
    updateTabState(CommonSetting.instance().getIsPaintingSettingsLocal());
  }

  private void updateTabState(boolean isLocal) {
    // true means local: the upload tab gets the white background and the painting style section is
    // removed from layout.
    if (isLocal){
      mAiDrawTv.setBackgroundResource(R.color.transparent);
      mUploadTv.setBackgroundResource(R.drawable.rect_white_7);
    mPaintingStyleLl.setVisibility(View.GONE);
    }else {
      mAiDrawTv.setBackgroundResource(R.drawable.rect_white_7);
      mUploadTv.setBackgroundResource(R.color.transparent);
      mPaintingStyleLl.setVisibility(View.VISIBLE);
    }
    // The choice is saved on every call, even when it equals the stored value.
    CommonSetting.instance().setIsPaintingSettingsLocal(isLocal);

    MediaItem item = new MediaItem("PaintingSettings");
    // Listeners registered for the "refresh" tag receive the MediaItem and can tell the source by
    // its "PaintingSettings" name.
    RxBus.get().post("refresh",item);
  }

  public static void start(Context context){
    Intent intent = new Intent(context, PaintingSettingActivity.class);
    context.startActivity(intent);
  }

  @OnClick({R.id.iv, R.id.ai_draw_tv, R.id.tv_upload})
  public void onViewClicked(View view) {
    // R.id.iv is also routed here but matches no case, so tapping it has no effect in this method.
    switch (view.getId()){
      case R.id.ai_draw_tv:
        updateTabState(false);
        break;
      case R.id.tv_upload:
        updateTabState(true);

        break;
    }
  }
}
