/*
 * Lets the user pick a single image from storage, shows it, and offers a helper that draws white
 * divider lines over it in grid patterns. A tap on tv_change or tv_upload runs pickMedia. On API
 * 23 and above, pickMedia first requests storage permissions; once they are granted it opens the
 * picker with request code 200. onActivityResult drops empty entries, decodes the first path into
 * mIv and reveals the menu and grid panels. onWindowFocusChanged caches the container's size,
 * which drawGridLines uses to place its lines.
 */
package com.dradato.playlet.aiui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.TakePhotoActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class PictureGridCutActivity extends BaseActivity {
  /**
   * Refilled from the picker result each time, so it holds only the latest selection.
   */
  private final ArrayList<Media> selectedMedia = new ArrayList<>();
  @BindView(R.id.m_root_ll)
  LinearLayout mRootLl;
  @BindView(R.id.m_title_tv)
  TextView mTitleTv;
  @BindView(R.id.tv_upload)
  TextView mUploadTv;
  @BindView(R.id.iv)
  ImageView mIv;
  @BindView(R.id.rl)
  RelativeLayout mRl;
  @BindView(R.id.menu_ll)
  LinearLayout mMenuLl;
  @BindView(R.id.rv_pic_mode)
  RecyclerView mPicModeRv;
  @BindView(R.id.ll_grid_style)
  LinearLayout mGridLl;
  @BindView(R.id.rv_grid)
  RecyclerView mGridRv;
  /**
   * Stays 0 until the window first gains focus; lines drawn before then would all be placed at
   * margin 0.
   */
  private int rlWidth;
  private int rlHeight;
  /**
   * Divider thickness in pixels, computed from 2dp when the view is set up.
   */
  int dividerWidth;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_picture_grid_cut;
  }

  @Override
  protected void initView() {
    setupTransparentStatusBar(mRootLl);
    mTitleTv.setText("图片宫格裁剪");
    dividerWidth = Utils.dip2px(this, 2.0F);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, PictureGridCutActivity.class);
    context.startActivity(intent);
  }

  @OnClick({R.id.tv_change, R.id.tv_save, R.id.tv_upload})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // tv_change and tv_upload share a path; a tap on tv_save matches no case and does nothing
      // here.
      case R.id.tv_change:
      case R.id.tv_upload:
        pickMedia();
        break;
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Sizes are read once focus arrives, because the container has been laid out by then. They are
    // read again each time focus returns, so they follow any change in layout size.
    if (hasFocus) {
      rlWidth = mRl.getMeasuredWidth();
      rlHeight = mRl.getHeight();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a result with request 200 and result code 19901026 is handled; any other result leaves
    // the screen unchanged.
    if (requestCode == 200 && resultCode == 19901026) {
      selectedMedia.clear();
      // Assumes data carries a "select_result" list; if that list were null, ArrayList.addAll
      // would throw NullPointerException.
      selectedMedia.addAll(data.getParcelableArrayListExtra("select_result"));
      Iterator<Media> iterator = selectedMedia.iterator();
      while (iterator.hasNext()) {
        // Entries whose size is 0 are dropped before the first one is used.
        if (iterator.next().size == 0L) {
          iterator.remove();
        }
      }
      // Example: with three entries where the first has size 0, that entry is removed and the
      // second becomes index 0 and is shown.
      if (selectedMedia.size() > 0) {
        String path = selectedMedia.get(0).path;
        if (path != null) {
          // decodeFile returns null for a file it cannot decode, which leaves mIv empty while the
          // panels below are still revealed.
          Bitmap bitmap = BitmapFactory.decodeFile(path);
          mIv.setImageBitmap(bitmap);
          mUploadTv.setVisibility(View.GONE);
          mMenuLl.setVisibility(View.VISIBLE);
          mGridLl.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void pickMedia() {
    // Runtime permission checks apply only from API 23; on older versions the picker opens
    // directly.
    if (Build.VERSION.SDK_INT >= 23) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED
          || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        // Returns without launching the picker; this method does not retry after the request, so a
        // later tap is needed once both permissions are granted.
        ActivityCompat.requestPermissions(this,
            new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        return;
      }
    }
    Intent intent = new Intent(this, PickerActivity.class);
    // Limits selection to a single item, which matches the code above using only the first entry.
    intent.putExtra("max_select_count", 1);
    intent.putExtra("select_mode", 100);
    startActivityForResult(intent, 200);
  }

  private void openCamera() {
    // Uses the same request code 200 as the picker, so a camera result goes through the same
    // onActivityResult branch when its result code matches.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      Intent intent = new Intent(this, TakePhotoActivity.class);
      startActivityForResult(intent, 200);
    } else {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
          100);
    }
  }

  /**
   * type selects one of five patterns, 0 to 4; any other value only clears the old lines.
   */
  private void drawGridLines(int type) {
    // Keeps the first child and removes every later one, so a redraw replaces earlier lines
    // instead of stacking them.
    mRl.removeViews(1, mRl.getChildCount() - 1);
    switch (type) {
      case 0:
        // 画中线
        View view = new View(this);
        view.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.mRl.addView(view,params);
        break;
      case 1:
        // 1*3
        View view1 = new View(this);
        view1.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Integer division sets the positions. Example: rlWidth 900 places lines at 300 and 600,
        // while rlWidth 1000 gives 333 and 666. Each value is the line's left edge.
        params11.leftMargin = rlWidth / 3;
        View view12 = new View(this);
        view12.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params12.leftMargin = rlWidth * 2 / 3;
        this.mRl.addView(view1,params11);
        this.mRl.addView(view12,params12);
        break;
      case 2:
        // 2*2
        View view2 = new View(this);
        view2.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Example: a 900x1200 container gives a vertical line at x 450 and a horizontal line at y
        // 600, splitting it into four cells.
        params21.leftMargin = rlWidth / 2;
        View view22 = new View(this);
        view22.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,dividerWidth);
        params22.topMargin = rlHeight / 2;
        this.mRl.addView(view2,params21);
        this.mRl.addView(view22,params22);
        break;
      case 3:
        // 2*3
        View view3 = new View(this);
        view3.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params31 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Two vertical lines at the thirds and one horizontal line at half height give three
        // columns and two rows.
        params31.leftMargin = rlWidth / 3;
        View view32 = new View(this);
        view32.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params32 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params32.leftMargin = rlWidth * 2 / 3;
        View view33 = new View(this);
        view33.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params33 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,dividerWidth);
        params33.topMargin = rlHeight / 2;
        this.mRl.addView(view3,params31);
        this.mRl.addView(view32,params32);
        this.mRl.addView(view33,params33);
        break;
      case 4:
        // 3*3
        View view4 = new View(this);
        view4.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params41 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params41.leftMargin = rlWidth / 3;
        View view42 = new View(this);
        view42.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params42 = new RelativeLayout.LayoutParams(
            dividerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params42.leftMargin = rlWidth * 2 / 3;
        View view43 = new View(this);
        view43.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params43 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,dividerWidth);
        // Example: rlHeight 1200 puts the horizontal lines at 400 and 800, alongside the vertical
        // lines at the width thirds.
        params43.topMargin = rlHeight / 3;

        View view44 = new View(this);
        view44.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params44 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,dividerWidth);
        params44.topMargin = rlHeight * 2 / 3;

        this.mRl.addView(view4,params41);
        this.mRl.addView(view42,params42);
        this.mRl.addView(view43,params43);
        this.mRl.addView(view44,params44);
        break;
    }
  }


}
