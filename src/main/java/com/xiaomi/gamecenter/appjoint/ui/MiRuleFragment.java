/*
 * Shows a static coupon-rule page; the back button's listener has an empty body, so tapping it
 * takes the click but changes nothing.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.xiaomi.gamecenter.appjoint.oauth.R;

public class MiRuleFragment extends Fragment {

    public MiRuleFragment() {
        // Required empty public constructor
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Returns the rule layout without binding any data to it.
        return inflater.inflate(R.layout.mio_coupon_rule_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.mio_iv_pop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

}
