/*
 * A plain RecyclerView adapter that inflates the layout given to the constructor and binds each
 * TextBean's icon, title and subtitle. setData replaces the list and redraws. updateItem only
 * stores the plan; onBindViewHolder reads it when positions 2 to 4 are next bound and appends the
 * plan's name in full-width brackets to their subtitles.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP benefit tiles (icon, name, description) of VipPayFragment. Tiles 2 to 4 name the plan
 * currently chosen (updateItem), since that is what their quota comes with.
 */
public class VipMenuAdapter extends RecyclerView.Adapter<VipMenuAdapter.Holder> {

    private final int layoutRes;
    /**
     * Never null, since setData swaps a null argument for an empty list; getItemCount then returns
     * 0 instead of failing.
     */
    private List<TextBean> list = new ArrayList<>();
    /**
     * Null until updateItem is called; while it is null every subtitle is shown unchanged.
     */
    private ChargeInfo charge;

    public VipMenuAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setData(List<TextBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** The plan the user picked; the caller redraws tiles 2 to 4. */
    public void updateItem(ChargeInfo charge) {
        this.charge = charge;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextBean item = list.get(position);
        holder.iv.setImageResource(item.imgId);
        holder.tv.setText(item.title);
        String sub = item.subTitle;
        // Positions 2, 3 and 4 inclusive: a subtitle "X" becomes "X（plan name）". Other positions
        // keep the plain subtitle.
        if (charge != null && position >= 2 && position <= 4) {
            sub = sub + "（" + charge.getProductName() + "）";
        }
        holder.subTv.setText(sub);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per inflated row; the layout passed to the adapter must
     * contain the ids iv, tv and sub_tv.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView tv;
        final TextView subTv;

        Holder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            subTv = itemView.findViewById(R.id.sub_tv);
        }
    }
}
