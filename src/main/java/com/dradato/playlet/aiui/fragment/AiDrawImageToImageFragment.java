/*
 * Runs the image-to-image drawing screen: the user types a prompt capped at 200 characters, picks
 * one reference image through a media picker, and chooses a painting style from a four-column grid
 * or from a bottom sheet listing every style. onCreateView binds views, registers with the event
 * bus and starts loading the style config, whose callback fills the grid. Submitting first passes
 * the picked image path to generateAiDraw and then posts the prompt, the returned URL and the
 * style id to the "1082" endpoint. The response code then opens the result screen, starts the
 * payment flow or shows a toast. onViewClicked gates submission on login and on VIP status or a
 * positive free count.
 */
package com.dradato.playlet.aiui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.baseutils.image.ImageLoader;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.AIDrawInfoActivity;
import com.dradato.playlet.aiui.adapter.rv.AIDrawRatioRVAdapter;
import com.dradato.playlet.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.billing.LoadingHelper;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.FreeCountManager;
import com.dradato.playlet.data.PayManager;
import com.dradato.playlet.data.RemoteApiManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.network.bean.AICopyWritingStyleScaleExample;
import com.dradato.playlet.network.bean.AIDrawBean;
import com.dradato.playlet.network.bean.AiDrawInfo2;
import com.dradato.playlet.network.bean.FreeNumBean;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.dradato.playlet.common.log.util.AppLogger;

public class AiDrawImageToImageFragment extends BaseFragment {

  @BindView(R.id.nested_scrollview)
  NestedScrollView mNestedScrollView;
  @BindView(R.id.input_et)
  EditText mInputEt;
  @BindView(R.id.number_tv)
  TextView mNumberTv;
  @BindView(R.id.up_image_iv)
  ImageView mUpImageIv;
  @BindView(R.id.add_image_tv)
  TextView mAddImageTv;
  @BindView(R.id.add_image_tip_tv)
  TextView mAddImageTipTv;
  @BindView(R.id.style_rv)
  RecyclerView mStyleRv;
  @BindView(R.id.aisle_tv2)
  TextView mAisleTv2;
  @BindView(R.id.picture_scale_rv)
  RecyclerView mPictureScaleRv;
  @BindView(R.id.style_tv2)
  TextView mStyleTv2;
  @BindView(R.id.aisle_tv)
  TextView mAisleTv;
  /**
   * Filled from the picker result; only element 0 is used, both for the preview and for the
   * upload, and null or empty means no reference image yet.
   */
  ArrayList<Media> selectedMedia;


  FreeNumBean freeNum;
  private final int maxInputLength = 200;  // 设置最大输入长度
  /**
   * styleList feeds the grid and holds at most eight entries, the last replaced by a placeholder
   * with id -999; allStyles holds the full list shown in the bottom sheet.
   */
  ArrayList<PaintingStyleBean> styleList = new ArrayList<>();
  ArrayList<PaintingStyleBean> allStyles = new ArrayList<>();
  /**
   * Built on the first showStyleDialog call and reused afterwards.
   */
  BottomDialog.DialogBuilder<BottomDialog.DialogBuilder<?>> styleDialog;
  private CartoonTweetStyleAdapter styleAdapter;
  private CartoonTweetStyleAdapter dialogStyleAdapter;
  private AIDrawRatioRVAdapter ratioAdapter;
  private String uploadedImageUrl=null;



  /**
   * Only the first call builds the sheet and its adapter over allStyles; later calls just tell the
   * existing adapter its data changed. Passing needShow as false builds or refreshes the sheet
   * without opening it.
   */
  @SuppressLint("NotifyDataSetChanged")
  private void showStyleDialog(Activity context, boolean needShow) {
    if (styleDialog == null) {
      styleDialog = new BottomDialog.DialogBuilder<>(context);
      styleDialog.setLayout(R.layout.dialog_select_ai_style)
              .setGravity(Gravity.BOTTOM)//底部显示
              .setAnimations(R.style.BottomAnimStyle)
              .setCancelable(true)
              .setCanceledOnTouchOutside(true);
      RecyclerView recyclerView = styleDialog.findViewById(R.id.recycler_view);
      dialogStyleAdapter = new CartoonTweetStyleAdapter();
      dialogStyleAdapter.setData(allStyles);
      dialogStyleAdapter.setOnStyleClickListener((adapter, view, position) -> onDialogStyleSelected(adapter, view, position));
      recyclerView.setAdapter(dialogStyleAdapter);

      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(null);
      styleDialog.setOnClickListener(R.id.iv_close, (targetDialog, v) -> {
        if (targetDialog != null) {
          targetDialog.dismiss();
        }
      });
    } else if (dialogStyleAdapter != null) {
      dialogStyleAdapter.notifyDataSetChanged();
    }
    if (needShow) {
      styleDialog.show();
    }
  }


  /**
   * Mirrors a sheet pick into the grid: positions 0 to 7 map directly, and anything higher maps to
   * 7, the placeholder slot. For example, picking position 12 in the sheet highlights grid cell 7,
   * because that style has no cell of its own.
   */
  private void onDialogStyleSelected(BaseQuickAdapter  adapter, View view, int position) {
    PaintingStyleBean item = dialogStyleAdapter.getItem(position);
  AppLogger.log("position = " + position);
    if (position < 8) {
      styleAdapter.setSelectedPosition(position);
    } else {
      styleAdapter.setSelectedPosition(7);
    }
    dialogStyleAdapter.setSelectedPosition(position);
    mStyleTv2.setText(item.getStyleName());
    styleDialog.dismiss();


  }

  /**
   * While Utils.canVerticalScroll reports true for the input, the parent is told not to intercept,
   * so the drag scrolls the text box rather than the page; on finger up, interception is handed
   * back. Returning false lets the EditText still handle the touch itself.
   */
  private boolean onInputTouch(View view, MotionEvent event) {
    if (Utils.canVerticalScroll(this.mInputEt)) {
      view.getParent().requestDisallowInterceptTouchEvent(true);
          if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    return false;
  }
  @SuppressLint("ClickableViewAccessibility")
  private void initListeners() {
    mInputEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, so the count matches what the field holds after any
        // truncation.
        String currentText = mInputEt.getText().toString();

        // 如果输入的内容超过最大长度，则截断输入框中的内容
        if (currentText.length() > maxInputLength) {
          currentText = currentText.substring(0, maxInputLength);
          mInputEt.setText(currentText);
          DeclarationDialog.show(requireActivity(), null, "您输入的字数超过最大支持字数" + maxInputLength + "字，已经为您截短！");
        }

        // 更新字数显示
        mNumberTv.setText(currentText.length() + "/" + maxInputLength);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    mInputEt.setOnTouchListener((v, event) -> {
      return onInputTouch(v, event);
    });
    // Runs on each view creation, so every new view triggers a fresh style request.
    loadStyleConfig();

  }

  /**
   * The list must be non-empty, because the last grid slot is read to copy its icon onto the
   * placeholder. With 20 styles the grid shows styles 0 to 6 plus the placeholder carrying style
   * 7's icon; with 5 styles it shows 0 to 3 plus the placeholder carrying style 4's icon, so style
   * 4 is then reachable only from the sheet. A new grid adapter is created on each call.
   */
  private void bindStyles(List<PaintingStyleBean> list) {
    styleAdapter = new CartoonTweetStyleAdapter();

    // Replaces the styles of an earlier call, so a recreated view shows each style once.
    allStyles.clear();
    styleList.clear();
    allStyles.addAll(list);
    if (allStyles.size()>=8){
      for (int i = 0; i < 8; i++) {
        styleList.add(allStyles.get(i));
      }
    }else {
      styleList.addAll(allStyles);
    }
    int index = styleList.size()-1;
    PaintingStyleBean bean = new PaintingStyleBean(-999,"更多风格");
    bean.setIcon(styleList.get(index).getIcon());
    styleList.set(index, bean);
    styleAdapter.setData(styleList);
    styleAdapter.setOnStyleClickListener((adapter, view, position) -> {
      onStyleSelected(adapter, view, position);
    });

    mStyleRv.setAdapter(styleAdapter);
    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
    mStyleRv.setLayoutManager(layoutManager);
  }

  private void bindResolutions(List<AICopyWritingStyleScaleExample.ResolutionsBean> list) {
  }
  /**
   * The -999 placeholder opens the sheet instead of being selected. Every other grid position
   * holds the style at the same index in allStyles, so the same position can be marked in the
   * sheet adapter when it exists.
   */
  private void onStyleSelected(BaseQuickAdapter  adapter, View view, int position) {
    PaintingStyleBean item = styleAdapter.getItem(position);
    if (item.getId()==-999){
      showStyleDialog(requireActivity(), true);
    }else {
      mStyleTv2.setText(item.getStyleName());
      styleAdapter.setSelectedPosition(position);
      if (dialogStyleAdapter != null) {
        dialogStyleAdapter.setSelectedPosition(position);
      }
    }
  }



  /**
   * Checks run in order: an empty prompt stops at once, a missing image shows a toast, and only
   * then does the loading indicator appear. A fresh random UUID goes with every image request.
   */
  private void submitGenerate() {
    if (StringUtil.isEmpty(mInputEt.getText().toString())) {
      showToast("描述文本不能为空");
      return;
    }
    if (selectedMedia != null && selectedMedia.size() > 0) {
      showLoading("生成中...");
      UUID uuid = UUID.randomUUID();
      RemoteApiManager.getInstance(requireActivity()).generateAiDraw(requireActivity(), selectedMedia.get(0).path, uuid.toString(), new ResultCallback() {
        @Override
        public void onFailed(String error) {
          dismissLoading();
          AppLogger.log(error);
        }

        @Override
        public void onSuccess(String url) {
          // The callback can arrive after the fragment has left its activity, and requireActivity
          // would then throw, so the chain stops here.
          if (!isAdded()) {
            dismissLoading();
            return;
          }
         AppLogger.log(url);
          uploadedImageUrl = url;
          AppLogger.log(uploadedImageUrl);
          // The prompt is read once here and reused for the result screen, so edits made while the
          // request runs do not change it.
          String prompt = mInputEt.getText().toString();
          HashMap<String, Object> hashMap = new HashMap<>();
          hashMap.put("prompt", prompt);
          hashMap.put("inputUrl", uploadedImageUrl);
          PaintingStyleBean item;
          // Once the sheet exists its selection wins, because it covers the full list; grid picks
          // of real styles are copied into it by onStyleSelected.
          if (dialogStyleAdapter != null) {
            item = dialogStyleAdapter.getSelectedItem();
          }else {
            item = styleAdapter == null ? null : styleAdapter.getSelectedItem();
          }
          // With no style selected, the request stops after the image step, and the loading
          // indicator must be hidden here by hand.
          if (item == null) {
            dismissLoading();
            showToast("请选择绘画风格");
            return;
          }

          hashMap.put("styles", item.getStyleId());
          hashMap.put("aiType", "2");

          ApiClient.post(requireActivity(), "1082", GsonUtils.beanToJson(hashMap), new ResultCallback() {
            @Override
            public void onFailed(String error) {
              dismissLoading();
              showToast("生成失败: " + error);
              AppLogger.log(error);
            }

            @Override
            public void onSuccess(String json) {
              AppLogger.log(json);
              // The loading indicator is hidden before the isAdded check, so it goes away even
              // when the screen is gone.
              dismissLoading();
              if (!isAdded()) {
                return;
              }
              AIDrawBean aiDrawBean = GsonUtils.jsonToBean(json, AIDrawBean.class);
              // Code 200 opens the result screen with the returned results as the picture URL and
              // the fixed id "-999"; code 406 starts the payment flow with the pending URL; any
              // other code shows the server's message.
              if (aiDrawBean.getCode() == 200) {
                LoadingHelper loadingHelper = new LoadingHelper(requireActivity());
                loadingHelper.show(4);
                AiDrawInfo2 info2 = new AiDrawInfo2();
                info2.setPic_url(aiDrawBean.getData().getResults());
                info2.setPrompt(prompt);
                info2.setId("-999");
                Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                intent.putExtra("key", info2);
                startActivity(intent);
              }else if (aiDrawBean.getCode() == 406) {
                PayManager.getInstance().pay(requireActivity(),   UmengEvents.getInstance().pendingUrl);
              } else {
                showToast(aiDrawBean.getMessage());
              }
            }
          });
        }
      });


    } else {
      showToast("请上传参考图！");
    }
  }
  /**
   * Asks the picker for a single item within 4096 by 4096 pixels; request code 900 is matched in
   * onActivityResult.
   */
  private void pickImage() {
    Intent intent = new Intent();
    intent.setClass(requireActivity(), PickerActivity.class);
    intent.putExtra("select_mode", 100);
    intent.putExtra("max_select_count", 1);
    intent.putExtra("max_width", 4 * 1024);
    intent.putExtra("max_height", 4 * 1024);
    startActivityForResult(intent, 900);
  }
  private void loadStyleConfig() {
    DataManager.getInstance().loadCopyWritingStyleExample(new DataCallback<AICopyWritingStyleScaleExample>() {
      @Override
      public void onSuccess(AICopyWritingStyleScaleExample data) {
        List<PaintingStyleBean> styles = data.getStyles();
        List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions = data.getResolutions();
        bindStyles(styles);
        bindResolutions(resolutions);
      }

      @Override
      public void onError(String error) {
        AppLogger.logError("获取绘画风格失败：" + error);
      }
    });
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppLogger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
    // Code 900 replaces selectedMedia whenever data is present, hides the add hints and loads the
    // first image into the preview. When data is null the earlier pick is kept.
    if (requestCode == 900) {
      if (data != null) {
        selectedMedia = data.getParcelableArrayListExtra("select_result");
        if (selectedMedia != null && !selectedMedia.isEmpty()) {
          try {
            dismissLoading();
            mAddImageTv.setVisibility(View.GONE);
            mAddImageTipTv.setVisibility(View.GONE);
            ImageLoader.with(requireContext()).asDrawable().load(selectedMedia.get(0).path).into(mUpImageIv);
          } catch (Exception e) {
            AppLogger.logError(e.getMessage());
          }
        }
      }
    }else if (requestCode == 1000) {
      if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
        pickImage();
      }else{
        showToast("本功能需要SD卡写入读取权限");
      }
    }


  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflating with a null parent means the root element's layout_* attributes are not applied.
    View layout = inflater.inflate(R.layout.fragment_ai_draw_image_to_image, null);
    ButterKnife.bind(this, layout);
    // Registered here and unregistered in onDestroyView. These two must stay paired.
    RxBus.get().register(this);
    initListeners();
    return layout;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RxBus.get().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseResources();
  }

  @Subscribe(tags = {@Tag("refresh")},
          thread = EventThread.MAIN_THREAD)
  public void onRefresh(MediaItem msg) {
    if (msg.label.equals("userinfo")) {
    }
  }


  @OnClick({R.id.gv_submit, R.id.up_image_iv})
  public void onViewClicked(View view) {
    int id = view.getId();
    // Submit routes a user who is not logged in to login, and a logged-in user with no VIP status
    // and no free uses to the VIP center; everyone else gets the analytics event and
    // submitGenerate.
    if (id == R.id.gv_submit) {
      if (UmengEvents.getInstance().isLoggedIn()) {
        if (VipManager.getInstance().isVip() || FreeCountManager.getInstance().getFreeCount() > 0) {
          UmengUtil.useEvent("", "AI绘画,图生图-生成作品");
          submitGenerate();
        } else {
          Utils.goVipCenter(requireActivity(), 0);
        }
      } else {
        Utils.goLogin(getActivity());
      }
    } else if (id ==  R.id.up_image_iv) {//上传图片
      // Without storage permission, the tap only opens the permission screen; the user must tap
      // again once it is granted.
      if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
        ArrayList<String> reasonMessageList = new ArrayList<>();
        reasonMessageList.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Utils.goPermission(getActivity(), reasonMessageList, permissionList);
        return;
      }
      // Puts the preview back in its empty state, with the hints shown, before the picker opens.
      mAddImageTv.setVisibility(View.VISIBLE);
      mAddImageTipTv.setVisibility(View.VISIBLE);
      mUpImageIv.setImageResource(0);
      mUpImageIv.setBackgroundResource(R.drawable.stoke_reference_drawing_r10);
      pickImage();
    }
  }
}
