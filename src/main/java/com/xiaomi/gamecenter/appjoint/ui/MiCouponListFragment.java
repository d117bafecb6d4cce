/*
 * Shows a list of coupons passed in through the fragment arguments, lets the user keep at most one
 * selected, and hands that choice to the hosting activity when the fragment detaches. newInstance
 * packs the app name, coupon list and a preselected cert id into a Bundle, and onCreate unpacks
 * them into a copied list with the matching coupon moved to the front. onViewCreated builds a
 * CouponListAdapter over that same list object, so positions in the adapter and in the fragment's
 * list agree. The adapter's selectedIndex starts at 0, so the first coupon begins selected;
 * onDetach later reads that index back.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.appjoint.oauth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiCouponListFragment extends Fragment  {
    private static final String TAG = "MiCouponListFragment";
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same constant for each
     * value.
     */
    private static final String ARG_APP_NAME = "param1";
    private static final String ARG_COUPONS = "param2";
    private static final String ARG_CERT_ID = "param3";
    private String appName;
    private String certId;
    private ArrayList<CouponInfo> coupons = new ArrayList<>();

    private TextView appNameView;

    /**
     * Binds each CouponInfo to a recycled row and keeps the single selection as an index into the
     * coupon list, with -1 meaning nothing selected.
     */
    static class CouponListAdapter extends BaseAdapter {
        List<CouponInfo> coupons = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;
        CouponSelectListener listener;

        /**
         * Starts at 0 rather than -1, so the first row is selected before any tap; moveToFront
         * relies on this to preselect the coupon matching certId.
         */
        private int selectedIndex = 0;

        private static class ViewHolder {
            TextView priceView;
            TextView conditionView;
            TextView titleView;
            TextView scopeView;
            TextView expireView;
            CheckBox checkBox;
            RelativeLayout containerView;
            ImageView lockIcon;

            public ViewHolder(View itemView) {
                priceView = (TextView) itemView.findViewById(R.id.mio_tv_item_price);
                conditionView = (TextView) itemView.findViewById(R.id.mio_tv_item_condition);
                titleView = (TextView) itemView.findViewById(R.id.mio_tv_coupon_item_title);
                scopeView = (TextView) itemView.findViewById(R.id.mio_tv_coupon_item_scope);
                expireView = (TextView) itemView.findViewById(R.id.mio_tv_coupon_item_expire);
                checkBox = (CheckBox) itemView.findViewById(R.id.mio_iv_coupon_item_checkbox);
                containerView = (RelativeLayout) itemView.findViewById(R.id.mio_rl_item_container);
                lockIcon = (ImageView) itemView.findViewById(R.id.mio_iv_coupon_item_lock);
            }
        }

        public CouponListAdapter(Context context, CouponSelectListener listener) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public final int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Toggles: choosing the selected index again clears it to -1, otherwise the new index
         * wins. With 2 selected, choosing 2 gives -1 and choosing 3 gives 3; choosing -1 while
         * already -1 stays at -1. Every call redraws the list so the checkboxes follow.
         */
        public final void setSelectedIndex(int index) {
            if (selectedIndex == index) {
                selectedIndex = -1;
            } else {
                selectedIndex = index;
            }

            notifyDataSetChanged();
        }

        /**
         * Keeps the given list object itself rather than a copy; a null argument leaves the
         * current list in place.
         */
        public final void setCoupons(List<CouponInfo> coupons) {
            if (coupons == null) {
                return;
            }
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the view lookups only for a fresh row; a recycled row reuses the
            // ViewHolder stored in its tag, so every field below must be set again for the new
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mio_coupon_item_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CouponInfo couponInfo = coupons.get(position);
            // The amount is divided by 100 before display, so a stored 5000 shows as 50.
            holder.priceView.setText(String.format(context.getString(R.string.payment_new_coupon_amount), couponInfo.getCertAmount() / 100));
            // Switches to the smaller size when the divided amount prints as more than three
            // characters, e.g. 1234 gets 23sp while 999 gets 28sp.
            if (String.valueOf(couponInfo.getCertAmount() / 100).length() > 3) {
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else {
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            // Only the exact rule "nolimit" gets the no-limit label; otherwise any rule containing
            // "fullcut" is read as a threshold.
            if ("nolimit".equals(couponInfo.getConsumeRule())) {
                holder.conditionView.setText(context.getString(R.string.nolimit));
            } else if (!TextUtils.isEmpty(couponInfo.getConsumeRule()) && couponInfo.getConsumeRule().contains("fullcut")) {
                // Strips the "fullcut:" prefix and parses the rest, also in hundredths:
                // "fullcut:10000" gives 10000, shown as 100.
                long fullcut = Long.parseLong(couponInfo.getConsumeRule().replace("fullcut:", ""));
                holder.conditionView.setText(context.getString(R.string.fullcut, String.valueOf(fullcut / 100)));
            }
            holder.titleView.setText(couponInfo.getCertName());

            // 172,800,000 ms is 48 hours; coupons with more time left show their expiry date,
            // those with less show the ending-soon text in a warning colour.
            if (couponInfo.getTimeToExpired() > 172800000L) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                holder.expireView.setText(context.getResources().getString(R.string.quan_text_date, simpleDateFormat.format(new Date(couponInfo.getExpireTime()))));
                holder.expireView.setTextColor(context.getResources().getColor(R.color.text_color_black_50));
            } else {
                holder.expireView.setText(context.getResources().getString(R.string.quan_text_date_quick_end));
                holder.expireView.setTextColor(context.getResources().getColor(R.color.color_FA6400_80));
            }
            if (position == selectedIndex) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // State 2 replaces the expiry text with a fixed locked message, shows the grey lock
            // icon and hides the checkbox; any other state restores both, which matters because
            // the row may be recycled from a locked one.
            if (couponInfo.getPersonalCertState() == 2) {
                holder.expireView.setText("优惠券已被其他订单使用，15分钟后可解锁使用");
                holder.expireView.setTextColor(context.getResources().getColor(R.color.color_FA6400));
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setColorFilter(Color.LTGRAY);
                holder.checkBox.setVisibility(View.INVISIBLE);

            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // The checkbox reads its position from its tag at click time, while the row container
            // uses the captured position; both toggle the selection and then notify the listener.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(v -> {
                int index = (int) v.getTag();
                setSelectedIndex(index);
                listener.onSelect(index);
            });

            holder.containerView.setTag(position);
            holder.containerView.setOnClickListener(v -> {
                setSelectedIndex(position);
                listener.onSelect(position);
            });
            return convertView;
        }


    }

    public interface CouponSelectListener {
        void onSelect(int position);
    }

    CouponListAdapter adapter;
    CheckBox checkBox;



    public MiCouponListFragment() {
    }

    /**
     * Builds the fragment with its inputs in the arguments Bundle, which onCreate reads back.
     */
    public static MiCouponListFragment newInstance(String appName, ArrayList<CouponInfo> coupons, String certId) {
        MiCouponListFragment fragment = new MiCouponListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_NAME, appName);
        args.putString(ARG_CERT_ID, certId);  //标记选中项
        args.putParcelableArrayList(ARG_COUPONS, coupons);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Moves the first coupon whose personal cert id equals certId to index 0 and stops; coupons
     * with an empty id are skipped, and a null certId matches nothing, leaving the order
     * unchanged.
     */
    private void moveToFront(List<CouponInfo> list) {
        for (int i=0; i< list.size(); i++) {
            CouponInfo item = list.get(i);
            if (TextUtils.isEmpty(item.getPersonalCertId()) || !item.getPersonalCertId().equals(certId)) {
                continue;
            } else {
                list.remove(i);
                list.add(0, item);
                break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            appName = getArguments().getString(ARG_APP_NAME);
            certId = getArguments().getString(ARG_CERT_ID);
            ArrayList<CouponInfo> list = getArguments().getParcelableArrayList(ARG_COUPONS);
            // Clears before refilling so a repeated onCreate does not append the list twice.
            coupons.clear();
            if (list != null) {
                // Reorders a copy instead of the list taken from the arguments.
                ArrayList<CouponInfo> newList = new ArrayList<>(list);
                moveToFront(newList);
                coupons.addAll(newList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mio_coupon_list_layout, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(TAG, "onDetach");
        // Only a PayListActivity host receives the result; the selected index picks from the
        // fragment's list, which is the same object the adapter displays.
        if (getActivity() instanceof PayListActivity) {
            int index = adapter.getSelectedIndex();
            CouponInfo selectedCouponInfo;
            // -1 means the user cleared the selection or picked the no-coupon row, so null is
            // passed on.
            if (index == -1) {
                selectedCouponInfo = null;
            } else {
                selectedCouponInfo = coupons.get(index);
            }
            ((PayListActivity) getActivity()).setSelectedCoupon(selectedCouponInfo);
        }
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appNameView = (TextView) view.findViewById(R.id.mio_tv_pop_app_name);
        TextView ruleTextView = view.findViewById(R.id.mio_tv_pop_rule);

        ListView listView = (ListView) view.findViewById(R.id.mio_lv_coupon_list);
        checkBox = view.findViewById(R.id.mio_iv_coupon_item_checkbox);
        // The listener has an empty body; selection state lives only in the adapter's
        // selectedIndex.
        adapter = new CouponListAdapter(getActivity(), new CouponSelectListener() {
            @Override
            public void onSelect(int position) {
            }
        });
        listView.setAdapter(adapter);
        view.findViewById(R.id.mio_iv_pop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        });

        ruleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Passes -1, which setSelectedIndex treats as no selection whatever was selected before.
        view.findViewById(R.id.rl_no_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelectedIndex(-1);
            }
        });

        // Reads the position stored in this checkbox's tag and toggles the adapter selection with
        // it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) checkBox.getTag();
                adapter.setSelectedIndex(index);

            }
        });



        // Attaches the reordered list built in onCreate, which redraws the list.
        adapter.setCoupons(coupons);
        appNameView.setText(appName);
    }

}
