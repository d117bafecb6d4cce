/*
 * Shows a screen with a fixed PC label and a link read from AppConfig, and puts that link on the
 * clipboard through ClipboardHelper when the copy view is tapped. The back view finishes the
 * activity. Views are looked up directly in initView rather than through annotations.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.data.ClipboardHelper;
import com.dradato.playlet.data.AppConfig;

public class PCActivity extends BaseActivity {

  TextView pcNameTv;

  TextView linkTv;

  TextView copyLinkTv;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pc;
  }

  @Override
  protected void initView() {
    setupTransparentStatusBar(findViewById(R.id.m_root_ll));
    findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClicked);
    ((TextView) findViewById(R.id.m_title_tv)).setText("电脑版");
    pcNameTv = findViewById(R.id.pc_name_tv);
    linkTv = findViewById(R.id.link_tv);
    // The link is read once, when the view is set up, and is not refreshed while the screen stays
    // open.
    linkTv.setText(AppConfig.getInstance().getPcLink());
    pcNameTv.setText("PC电脑端");
    copyLinkTv = findViewById(R.id.copy_link_tv);
    copyLinkTv.setOnClickListener(this::onCopyClicked);
  }

  private void onCopyClicked(View view) {
    // Copies whatever text linkTv shows at tap time, which is the value set in initView.
    ClipboardHelper.getInstance().copyText(this, linkTv.getText().toString());
  }

  private void onBackClicked(View view) {
    finish();
  }
}
