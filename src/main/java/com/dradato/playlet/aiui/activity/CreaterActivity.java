/*
 * Builds a form screen from a serialized list of CreaterInfo entries passed in the intent, adding
 * one row per entry, and keeps each row's current value in the conditions list at that entry's
 * promptIndex. Type 1 entries become option grids: inline when there is only one, and as tappable
 * value rows backed by a bottom-sheet picker when there are two or more. Other entries become text
 * inputs. The create button checks every slot, then login, then asks Utils.writeRequestHelp for a
 * grant; on success it sends the quoted values with promptId to ResultShowActivity. A Handler
 * shows a result screen or warning tips for messages posted to it.
 */
package com.dradato.playlet.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.baseutils.widget.GridViewForScrollView;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.billing.listener.WriteRequestCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.TableAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.CreaterInfo;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreaterActivity extends BaseAILoadActivity
{
    String title;
    String promptId;
    List<CreaterInfo> creaters;
    /**
     * One slot per CreaterInfo, sized in initView; each row writes its value at its promptIndex,
     * and the create check refuses to submit while any slot is empty.
     */
    List<String> conditions = new ArrayList<>();
    /**
     * Set only by the handler when a 1000 message carries non-empty text, and then passed on to
     * ResultShowActivity.
     */
    String result;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.build_setup_ll)
    LinearLayout mBuildSetupLl;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    /**
     * Created during construction, so it uses the looper of the thread that builds the activity;
     * every branch returns false, letting the message also reach the Handler's own handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(@NonNull Message message)
        {
            // Messages that arrive while the activity is finishing are dropped, so no tip or new
            // screen opens over a closing window.
            if (isFinishing())
                return false;

            if (message.what == 1000)
            {
                String result = (String) message.obj;

                // Empty text in a 1000 message shows a warning tip instead of opening the result
                // screen.
                if (StringUtil.isEmpty(result))
                {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                }
                else
                {
                    CreaterActivity.this.result = result;

                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", CreaterActivity.this.result);
                    startActivity(intent);
                }
            }
            else if (message.what == 2500)
            {
                String keyword = (String) message.obj;

                Utils.showTip(CreaterActivity.this, keyword, "取消", "知道了", null);
            }
            else if (message.what == 3000)  // 包含敏感关键字
            {
                // Keywords longer than 15 characters are cut to their first and last six, e.g. the
                // 20-character 'abcdefghijklmnopqrst' shows as 'abcdef...opqrst'; one of exactly
                // 15 characters is shown whole.
                String keyword = (String) message.obj;

                // 敏感词过长时仅显示首尾，隐藏关键字
                if (keyword.length() > 15)
                    Utils.showTip(CreaterActivity.this, "'" + keyword.substring(0, 6) + "..." + keyword.substring(keyword.length() - 6, keyword.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                else
                    Utils.showTip(CreaterActivity.this, "'" + keyword + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
            }

            return false;
        }
    });

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_creater2;
    }

    @Override
    protected void initView()
    {
        // keyboardEnable with ADJUST_RESIZE shrinks the window when the soft keyboard opens, so
        // the form's lower inputs can be scrolled into view.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // A missing extra leaves creaters null, and the size call below then throws.
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");

        mTitleTv.setText(title);
        mRightTv.setText("历史记录");

        // Fills conditions with one null per entry so that set() at any index below the entry
        // count works; set() on an empty list would throw IndexOutOfBoundsException.
        conditions.addAll(Arrays.asList(new String[creaters.size()]));

        // Grid entries are counted first because how each one is rendered depends on the total:
        // types [1, 0, 1] give 2, so entries 0 and 2 become picker rows and entry 1 an input.
        int tableCount = 0;
        for (CreaterInfo creater : creaters)
        {
            if (creater.type == 1)
                tableCount++;
        }

        for (int i=0;i<creaters.size();i++)
        {
            if (creaters.get(i).type == 1)
            {
                if (tableCount >= 2)
                    addSingleValueItem(i, creaters.get(i));
                else
                    addTableItem(i, creaters.get(i));
            }
            else
                addInputItem(i, creaters.get(i));
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops pending messages so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_create_tv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_create_tv:
                // Stops at the first empty slot, before the login check and before any request is
                // made.
                for (int i=0;i<conditions.size();i++)
                {
                    if (StringUtil.isEmpty(conditions.get(i)))
                    {
                        ToastUtils.showToastText(this, "请输入你想输入的内容！");
                        return;
                    }
                }

                // A user who is not logged in gets a tip whose second button (pos 1) opens login;
                // the submit is abandoned either way and must be tapped again.
                if (!UmengEvents.getInstance().isLoggedIn())
                {
                    Utils.showTip(CreaterActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener()
                    {
                        @Override
                        public void onItemsClick(int pos)
                        {
                            if (pos == 1)
                            {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });

                    return;
                }

                // submitRequest runs only from onSuccess; error code 5 shows a toast and opens the
                // VIP center, code 3 only shows a toast, and any other code shows nothing.
                Utils.writeRequestHelp(1, new WriteRequestCallback()
                {
                    @Override
                    public void onSuccess(int consumed)
                    {
                        submitRequest();
                    }

                    @Override
                    public void onError(int code)
                    {
                        if (code == 5)
                        {
                            ToastUtils.showToast(CreaterActivity.this, R.string.trial_procedure);
                            Utils.goVipCenter(CreaterActivity.this, 0);
                        }
                        else if (code == 3)
                            ToastUtils.showToast(CreaterActivity.this, R.string.today_trial_procedure);
                    }
                });
                break;
        }
    }

    /**
     * Renders the single grid entry inline: tapping a cell highlights it and writes its value, and
     * tapping the custom cell shows a text field whose every length change writes the typed text
     * into the slot. mBuildSetupLl is hidden because this path runs only when there is exactly one
     * grid entry.
     */
    private void addTableItem(int pos, CreaterInfo creater)
    {
        mBuildSetupLl.setVisibility(View.GONE);

        View rootLl = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View m_space = rootLl.findViewById(R.id.space);
        TextView m_name_tv = rootLl.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = rootLl.findViewById(R.id.m_star_iv);
        GridView m_table_gv = rootLl.findViewById(R.id.m_table_gv);
        ConstraintLayout custom_cl = rootLl.findViewById(R.id.custom_cl);
        ChineseNumberEditText m_input_et = rootLl.findViewById(R.id.m_input_et);
        TextView m_size_tv = rootLl.findViewById(R.id.m_size_tv);

        // Only the first row on the screen shows the top spacer.
        if (pos == 0)
            m_space.setVisibility(View.VISIBLE);
        else
            m_space.setVisibility(View.GONE);

        m_name_tv.setText(creater.title);

        if (creater.isShowStar)
            m_star_iv.setVisibility(View.VISIBLE);
        else
            m_star_iv.setVisibility(View.GONE);

        // Preselects the first option, so an untouched grid still passes the create check; infos
        // must hold at least one value.
        conditions.set(creater.promptIndex, creater.infos[0]);

        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setData(creater.infos);
        m_table_gv.setAdapter(tableAdapter);
        m_table_gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid is redrawn only when the selection moves, but the slot is rewritten on
                // every tap.
                if (tableAdapter.selectedPosition != position)
                {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }

                String value = creater.infos[position];
                if ("自定义".equals(value))
                {
                    custom_cl.setVisibility(View.VISIBLE);
                    m_input_et.setOnEditListener(new ChineseNumberEditText.OnEditListener()
                    {
                        @Override
                        public void onNumberChanged(int num)
                        {
                            // The counter reads typed length over limit, e.g. 12/50.
                            m_size_tv.setText(num + "/" + creater.limit);

                            conditions.set(creater.promptIndex, m_input_et.getText().toString());
                        }
                    });
                }
                else
                {
                    custom_cl.setVisibility(View.GONE);
                    conditions.set(creater.promptIndex, value);
                }
            }
        });

        mLayout.addView(rootLl);
    }

    /**
     * Renders a free-text entry. Its slot stays empty until the user types, so an untouched input
     * fails the create check. The watcher clamps numbers, updates the counter and writes the
     * current text on every change.
     */
    private void addInputItem(int pos, CreaterInfo creater)
    {
        View rootLl = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View m_space = rootLl.findViewById(R.id.space);
        TextView m_name_tv = rootLl.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = rootLl.findViewById(R.id.m_star_iv);
        EditText m_input_et = rootLl.findViewById(R.id.m_input_et);
        TextView m_size_tv = rootLl.findViewById(R.id.m_size_tv);

        if (pos == 0)
            m_space.setVisibility(View.VISIBLE);
        else
            m_space.setVisibility(View.GONE);

        m_name_tv.setText(creater.title);

        if (creater.isShowStar)
            m_star_iv.setVisibility(View.VISIBLE);
        else
            m_star_iv.setVisibility(View.GONE);

        m_input_et.setHint(creater.hintStr);

        // isLimitNumber controls the counter, but a length filter is added only when limit is
        // positive, so a zero limit shows 0/0 without capping input.
        if (creater.isLimitNumber)
        {
            m_size_tv.setVisibility(View.VISIBLE);
            m_size_tv.setText("0/" + creater.limit);
            if (creater.limit > 0)
                m_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(creater.limit)});
        }
        else
            m_size_tv.setVisibility(View.GONE);

        m_input_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // 输入框只能输入数字，并且设置了输入范围时，判断输入数字是够超过限定值
                if (creater.isNumber && creater.limit > 0)
                {
                    // With limit 100, typing 250 parses above the limit, so the text becomes 100
                    // and the cursor moves to its end; that setText re-enters this method with
                    // 100, which passes. Empty or non-numeric text makes parseInt throw, which is
                    // caught and only logged.
                    try
                    {
                        int inputValue = Integer.parseInt(s.toString());
                        if (inputValue > creater.limit)
                        {
                            m_input_et.setText(creater.limit + "");
                            m_input_et.setSelection(m_input_et.getText().length());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (creater.isLimitNumber)
                {
                    m_size_tv.setText(s.length() + "/" + creater.limit);
                }

                // Reads the field rather than s so that, after a clamp, the slot gets the reset
                // value.
                conditions.set(creater.promptIndex, m_input_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // The number input type limits the soft keyboard to digits.
        if (creater.isNumber)
            m_input_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        m_input_et.setMinHeight(Utils.dip2px(this, creater.inputHeight));
        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent rawEvent) {
                // Only a field whose content can scroll claims the gesture from its parent;
                // returning false still lets the EditText handle the touch itself.
                if (Utils.canVerticalScroll(m_input_et)){
                    //解决滑动冲突
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (rawEvent.getAction()) {
                        //当手抬起的时候，恢复滚动冲突拦截 事件交由父控件处理
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }
                return false;
            }
        });

        mLayout.addView(rootLl);
    }

    /**
     * Renders a grid entry as one row in mBuildSetupLl that shows the current value; tapping it
     * opens the bottom-sheet picker, which writes back into the same slot and this TextView.
     */
    private void addSingleValueItem(int pos, CreaterInfo creater)
    {
        mBuildSetupLl.setVisibility(View.VISIBLE);

        View rootLl = LayoutInflater.from(this).inflate(R.layout.layout_table2, null);
        View m_space = rootLl.findViewById(R.id.space);
        TextView m_name_tv = rootLl.findViewById(R.id.m_name_tv);
        ImageView m_star_iv = rootLl.findViewById(R.id.m_star_iv);
        TextView value_tv = rootLl.findViewById(R.id.value_tv);

        if (pos == 0)
            m_space.setVisibility(View.VISIBLE);
        else
            m_space.setVisibility(View.GONE);

        m_name_tv.setText(creater.title);

        if (creater.isShowStar)
            m_star_iv.setVisibility(View.VISIBLE);
        else
            m_star_iv.setVisibility(View.GONE);

        // Preselects infos[0], as the inline grid does, so the row never starts empty.
        conditions.set(creater.promptIndex, creater.infos[0]);
        value_tv.setText(conditions.get(creater.promptIndex));

        value_tv.setOnClickListener(view -> onTableValueClick(value_tv, creater, view));

        mBuildSetupLl.addView(rootLl);
    }

    private void onTableValueClick(TextView value_tv, CreaterInfo creater, View view)
    {
        showTableDialog(value_tv, creater);
    }

    /**
     * Builds the request from conditions as they stand: slots [cat, 3] become ["cat", "3"], while
     * conditions keeps the raw values for later edits.
     */
    private void submitRequest()
    {
        ParamsInfos infos = new ParamsInfos();
        infos.content = "";
        infos.promptId = promptId;
        // 引号包裹后放入新列表，避免再次提交时重复包裹
        List<String> quoted = new ArrayList<>();
        for (int i=0;i<conditions.size();i++)
        {
            String s = conditions.get(i);
            quoted.add("\"" + s + "\"");
        }
        infos.conditions = quoted;

        Intent intent = new Intent(CreaterActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        startActivity(intent);
    }

    /**
     * Opens the picker for one row. A regular option is written to the slot and shown on the row
     * at once, while the custom option only shows the text field and counter; its text reaches the
     * slot when OK is tapped. Closing with the close icon or an outside tap keeps any option
     * already written.
     */
    private void showTableDialog(TextView value_tv, CreaterInfo creater)
    {
        BottomDialog.DialogBuilder dialogBuilder = new BottomDialog.DialogBuilder(this);
        dialogBuilder.setLayout(R.layout.dialog_table);

        TextView m_name_tv = (TextView) dialogBuilder.findViewById(R.id.m_name_tv);
        GridView m_table_gv = (GridViewForScrollView) dialogBuilder.findViewById(R.id.m_table_gv);
        ConstraintLayout custom_cl = (ConstraintLayout) dialogBuilder.findViewById(R.id.custom_cl);
        ChineseNumberEditText m_input_et = (ChineseNumberEditText) dialogBuilder.findViewById(R.id.m_input_et);
        TextView m_size_tv = (TextView) dialogBuilder.findViewById(R.id.m_size_tv);

        dialogBuilder.setHeight(80)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.close_iv, (dialog, view) ->
                {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setClickListener(R.id.ok_tv , (dialog, view) ->
                {
                    onConfirmInput(creater, m_input_et, value_tv, dialog, view);
                });

        m_name_tv.setText(creater.title);

        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setMode(1);
        tableAdapter.setData(creater.infos);
        m_table_gv.setAdapter(tableAdapter);
        m_table_gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (tableAdapter.selectedPosition != position)
                {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }

                String value = creater.infos[position];
                if ("自定义".equals(value))
                {
                    custom_cl.setVisibility(View.VISIBLE);
                    m_input_et.setOnEditListener(new ChineseNumberEditText.OnEditListener()
                    {
                        @Override
                        public void onNumberChanged(int num)
                        {
                            m_size_tv.setText(num + "/" + creater.limit);
                        }
                    });
                }
                else
                {
                    custom_cl.setVisibility(View.GONE);
                    conditions.set(creater.promptIndex, value);
                }

                // After the custom cell is picked, this shows the slot's previous value again,
                // because nothing is written until OK.
                value_tv.setText(conditions.get(creater.promptIndex));
            }
        });

        dialogBuilder.show();
    }

    private void onConfirmInput(CreaterInfo creater, ChineseNumberEditText m_input_et, TextView value_tv, BottomDialog dialog, View view)
    {
        // With the custom cell picked (its input shown), stores the typed text even when it is
        // empty, and the create check then rejects it. A picked option is already in the slot.
        if (m_input_et.isShown())
            conditions.set(creater.promptIndex, m_input_et.getText().toString());
        // After OK the row shows the slot's value, whichever path set it.
        value_tv.setText(conditions.get(creater.promptIndex));

        if (dialog != null)
            dialog.dismiss();
    }

}
