/*
 * Lists what the app keeps about the user in three ListViews, each filled by rows() from string
 * resources. A tap on a row opens a dialog. The account row shows the signed-in user id, the use
 * row shows the stored uuid, and a device row shows the timestamped records that PersonalInfoStore
 * holds for that row's type. The click handlers work from the row position, so DEVICE_TYPES must
 * stay in the same order as the device rows.
 */
package com.dradato.playlet.aiui.activity.personal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.PersonalInfo;
import com.dradato.playlet.utils.Utils;

import java.util.List;

/**
 * 个人信息收集清单: what the app keeps about the user, in three groups (account, use, device).
 * A row opens what was collected: the account id, the device id, or the device records that
 * AppInfo writes to PersonalInfoStore.
 */
public class PersonalActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    ListView mPersonalLv;
    ListView mUseLv;
    ListView mDeviceLv;

    /**
     * Indexed by device-row position: row 0 reads device_info records and row 1 reads
     * device_brand. This array must grow with any added device row.
     */
    private static final String[] DEVICE_TYPES = {PersonalInfoStore.TYPE_DEVICE_INFO, PersonalInfoStore.TYPE_DEVICE_BRAND};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.mine_about_personal));
        mPersonalLv.setAdapter(rows(R.string.mine_personal_account));
        mUseLv.setAdapter(rows(R.string.mine_personal_uuid));
        mDeviceLv.setAdapter(rows(R.string.mine_personal_device_info, R.string.mine_personal_device_brand));
    }

    /**
     * Turns string resource ids into row labels in the order given, so list position n shows
     * getString(names[n]).
     */
    private ArrayAdapter<String> rows(int... names) {
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            items[i] = getString(names[i]);
        }
        return new ArrayAdapter<>(this, R.layout.item_personal, R.id.personal_item_tv, items);
    }

    public void OnPersonalItemClick(int position) {
        String id = UmengEvents.userId;
        // A null or empty user id counts as not signed in, and the not-logged-in text is shown in
        // its place.
        show(getString(R.string.mine_personal_account), id == null || id.isEmpty() ? getString(R.string.mine_not_login) : id);
    }

    public void OnUseItemClick(int position) {
        show(getString(R.string.mine_personal_uuid), UmengEvents.getInstance().uuid);
    }

    public void OnDeviceItemClick(int position) {
        List<PersonalInfo> list = PersonalInfoStore.getInstance().getList(DEVICE_TYPES[position]);
        StringBuilder text = new StringBuilder();
        for (PersonalInfo info : list) {
            text.append(info.time).append("  ").append(info.content).append('\n');
        }
        // The dialog title is the tapped row's own label. With no records the message is the
        // "none" string; otherwise each record is one line of time, two spaces, content. For
        // example, two records give two lines, and trim drops the final newline.
        show((String) mDeviceLv.getAdapter().getItem(position),
                text.length() == 0 ? getString(R.string.mine_personal_none) : text.toString().trim());
    }

    private void show(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.core_confirm, null).show();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
