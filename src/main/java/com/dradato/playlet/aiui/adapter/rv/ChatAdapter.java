/*
 * Shows a mutable list of StreamInfo messages with two avatar file paths: setData adopts the
 * caller's list, addItem appends with an insert animation, and the path setters rebind every row.
 * Each bind picks the side by flipping the row's layout direction, so one item_chat layout serves
 * both roles. Child clicks and long clicks come from ChildClickAdapter, wired once per created
 * row.
 */
package com.dradato.playlet.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.StreamInfo;
import com.dradato.playlet.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat tweet: the assistant's on the left, the user's on the right, each with
 * its role's avatar (the default one until an avatar is set) and a delete button (del_tv).
 */
public class ChatAdapter extends ChildClickAdapter<ChatAdapter.ViewHolder> {

    private final Context context;
    private List<StreamInfo> data = new ArrayList<>();
    private String assistantHeadPath;
    private String userHeadPath;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    /** The adapter shows (and changes) this very list. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<StreamInfo> data) {
        // The list is shared with the caller, so addItem grows the caller's list too; a null list
        // makes getItemCount 0, and addItem must wait until a list is set.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<StreamInfo> getData() {
        return data;
    }

    public void addItem(StreamInfo info) {
        data.add(info);
        // Notifies only the new last position, so one insertion animates instead of all rows
        // rebinding.
        notifyItemInserted(data.size() - 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAssistantHeadPath(String path) {
        assistantHeadPath = path;
        // Any row may show this avatar, so all are rebound; setUserHeadPath does the same for the
        // user's.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setUserHeadPath(String path) {
        userHeadPath = path;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached once per created row, not per bind; they read the position at
        // click time, so recycled rows report the right one.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
        bindListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StreamInfo info = data.get(position);
        holder.contentTv.setText(info.getContent());
        // RTL mirrors the row so the user's avatar sits on the right; LTR keeps the assistant's on
        // the left.
        holder.itemView.setLayoutDirection(info.isAssistant() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        String head = info.isAssistant() ? assistantHeadPath : userHeadPath;
        // A path that StringUtil.isEmpty reports empty gets the default role image; otherwise the
        // file is decoded on each bind, and a file that cannot be decoded gives null, leaving the
        // avatar blank.
        if (StringUtil.isEmpty(head)) {
            holder.headIv.setImageResource(R.mipmap.ic_role_def);
        } else {
            // Decoded here and now: rows are also bound off the main thread for the chat's screenshot.
            holder.headIv.setImageDrawable(Drawable.createFromPath(head));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView headIv;
        final TextView contentTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.head_iv);
            contentTv = itemView.findViewById(R.id.content_tv);
        }
    }
}
