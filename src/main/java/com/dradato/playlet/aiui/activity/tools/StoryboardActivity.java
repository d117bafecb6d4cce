/*
 * Shows a list of storyboards in a horizontal RecyclerView, with the chosen painting style above
 * it and every storyboard's screen words numbered below. start copies the list into an ArrayList
 * for the intent, and initView reads the same extras back. When an extra is missing, initView
 * falls back to an empty list and to the default style label. Tapping a card only moves the
 * adapter's selection.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.aiui.adapter.rv.StoryboardAdapter;
import com.dradato.playlet.network.bean.PaintingStyleBean;
import com.dradato.playlet.network.bean.StoryboardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The storyboard the cartoon tweet made from a copy (API 1034): each storyboard's picture and its
 * line, under the painting style chosen for it. Extras: "key" the storyboards, "key_style" the
 * style, "key_type" where it was made (the page name of the analytics).
 */
public class StoryboardActivity extends BaseActivity {

    public static void start(Activity activity, List<StoryboardBean> list, PaintingStyleBean style, String type) {
        Intent intent = new Intent(activity, StoryboardActivity.class);
        // A null list becomes empty, and the copy into an ArrayList gives putExtra a Serializable
        // type whatever List the caller passed.
        intent.putExtra("key", new ArrayList<>(list == null ? new ArrayList<>() : list));
        intent.putExtra("key_style", style);
        intent.putExtra("key_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        initStatusBar(findViewById(R.id.include_title));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("分镜");

        List<StoryboardBean> list = (List<StoryboardBean>) getIntent().getSerializableExtra("key");
        if (list == null) {
            list = new ArrayList<>();
        }
        PaintingStyleBean style = (PaintingStyleBean) getIntent().getSerializableExtra("key_style");
        ((TextView) findViewById(R.id.style_tv)).setText("画面风格：" + (style == null ? "默认" : style.getStyleName()));

        StoryboardAdapter adapter = new StoryboardAdapter();
        RecyclerView recyclerView = findViewById(R.id.storyboard_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // The tap only hands its position to setSelectedPosition; the style and the numbered words
        // stay as they are.
        adapter.setOnItemClickListener((a, view, position) -> adapter.setSelectedPosition(position));

        StringBuilder words = new StringBuilder();
        // Numbering starts at 1: boards with words A and B give "1. A", a newline, then "2. B",
        // and trim drops the final newline. An empty list leaves the text empty.
        for (int i = 0; i < list.size(); i++) {
            words.append(i + 1).append(". ").append(list.get(i).getScreenWords()).append('\n');
        }
        ((TextView) findViewById(R.id.words_tv)).setText(words.toString().trim());
    }
}
