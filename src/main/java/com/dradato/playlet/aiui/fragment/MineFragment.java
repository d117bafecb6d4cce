/*
 * Shows whether the user is signed in and a VIP, and routes taps on the tab's entries to the
 * sign-in flow or to the user's own screens. The state is redrawn on every resume and whenever a
 * "refresh" RxBus event labelled "login" arrives; the subscription lives from onCreateView to
 * onDestroyView. The three view fields are filled in onCreateView and must be set before
 * showUserState runs.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.PCActivity;
import com.dradato.playlet.aiui.activity.main.ExpendRecordActivity;
import com.dradato.playlet.aiui.activity.mine.AboutActivity;
import com.dradato.playlet.aiui.activity.mine.BillsActivity;
import com.dradato.playlet.aiui.activity.mine.ContactCustomerServiceActivity;
import com.dradato.playlet.aiui.activity.mine.VipCenterActivity2;
import com.dradato.playlet.aiui.activity.tools.WorkActivity;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

/**
 * The "mine" tab: the user's state and the entries to the user's own screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These three views are read by showUserState; their text and visibility depend on the
     * session, not the layout.
     */
    private TextView userTv;
    private TextView vipTv;
    private View loginBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        userTv = view.findViewById(R.id.mine_user_tv);
        vipTv = view.findViewById(R.id.mine_vip_tv);
        loginBtn = view.findViewById(R.id.mine_login_btn);
        // Every id here must exist in fragment_mine, or findViewById returns null and the listener
        // call throws; onClick must handle each of them.
        int[] entries = {R.id.mine_login_btn, R.id.mine_works, R.id.mine_vip, R.id.mine_bills, R.id.mine_records,
                R.id.mine_pc, R.id.mine_contact, R.id.mine_about};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Paired with the unregister in onDestroyView so a destroyed view gets no more events.
        RxBus.get().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /** A sign-in (label "login") redraws the user's state. */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem event) {
        // The same "refresh" tag also carries other labels, such as "music" from the music list;
        // those are ignored here.
        if ("login".equals(event.label)) {
            showUserState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return from sign-in, the VIP center and other screens, since they can change
        // the session or VIP state.
        showUserState();
    }

    private void showUserState() {
        boolean login = UmengEvents.getInstance().isLogin();
        // When signed in the label includes the user id; otherwise a not-signed-in text is shown.
        userTv.setText(login ? getString(R.string.mine_user, UmengEvents.userId) : getString(R.string.mine_not_login));
        // VIP state is shown independently of sign-in.
        vipTv.setText(VipManager.getInstance().isVip() ? R.string.mine_vip : R.string.mine_not_vip);
        // The sign-in button is only visible while no one is signed in.
        loginBtn.setVisibility(login ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_login_btn) {
            Utils.goLogin(requireActivity());
        } else if (id == R.id.mine_works) {
            startActivity(new Intent(requireContext(), WorkActivity.class));
        } else if (id == R.id.mine_vip) {
            // The VIP center needs a session; without one the tap leads to sign-in instead.
            if (UmengEvents.getInstance().isLoggedIn()) {
                startActivity(new Intent(requireContext(), VipCenterActivity2.class));
            } else {
                Utils.goLogin(requireActivity());
            }
        } else if (id == R.id.mine_bills) {
            startActivity(new Intent(requireContext(), BillsActivity.class));
        } else if (id == R.id.mine_records) {
            startActivity(new Intent(requireContext(), ExpendRecordActivity.class));
        } else if (id == R.id.mine_pc) {
            startActivity(new Intent(requireContext(), PCActivity.class));
        } else if (id == R.id.mine_contact) {
            startActivity(new Intent(requireContext(), ContactCustomerServiceActivity.class));
        } else if (id == R.id.mine_about) {
            startActivity(new Intent(requireContext(), AboutActivity.class));
        }
    }
}
