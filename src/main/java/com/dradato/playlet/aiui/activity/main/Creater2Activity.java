/*
 * Builds a form screen from a list of prompt definitions passed in the intent, turning each one
 * into either a pick-from-options row or a free-text row appended to a vertical layout. Every row
 * writes its current value into the shared answers list at the definition's promptIndex, and that
 * index is also stored as the row's view tag so example presets can find the row again. Tapping an
 * example in the horizontal list overwrites the matching rows and answers. The create button
 * requires every answer to be non-empty, then a login and a usage permission, and only then
 * packages the quoted answers and opens the result screen.
 */
package com.dradato.playlet.aiui.activity.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.billing.listener.WriteRequestCallback;
import com.fenvero.common.callback.ItemClickListener;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseAILoadActivity;
import com.dradato.playlet.aiui.activity.HistoryRecordsActivity;
import com.dradato.playlet.aiui.activity.ResultShowActivity;
import com.dradato.playlet.aiui.adapter.TableAdapter;
import com.dradato.playlet.aiui.adapter.ExampleAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.network.bean.CreaterInfo;
import com.dradato.playlet.network.bean.ExampleBean;
import com.dradato.playlet.network.bean.ParamsInfos;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Creater2Activity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;

    String title;
    List<CreaterInfo> creaters;
    ExampleAdapter exampleAdapter;
    List<ExampleBean> examples;
    String promptId;

    /**
     * Holds one slot per prompt definition, addressed by promptIndex, so every promptIndex must
     * lie between 0 and creaters.size() - 1 or the set calls throw IndexOutOfBoundsException.
     */
    List<String> answers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater3;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");

        mTitleTv.setText(title);
        mRightTv.setText("历史记录");

        // List.set cannot grow a list, so the slots are created up front as nulls; with three
        // definitions this gives [null, null, null] before any row fills its slot.
        answers.addAll(Arrays.asList(new String[creaters.size()]));

        // Rows appear on screen in list order, while the slot each row writes to is chosen by its
        // promptIndex.
        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type == 1) {
                addTableRow(creaters.get(i));
            } else {
                addInputRow(creaters.get(i));
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mExampleRv.setLayoutManager(layoutManager);
        exampleAdapter = new ExampleAdapter(this);
        exampleAdapter.setItems(examples);
        exampleAdapter.setItemsClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Stored as a 1-based number for the analytics label; tapping the first example
                // sets 1, which goToResult reports as ",示例1".
                exampleIndex = position + 1;
                fillExamples(examples.get(position).examples);
            }
        });
        mExampleRv.setAdapter(exampleAdapter);
    }

    /**
     * Stays -1 until an example is tapped, and -1 leaves the example suffix out of the analytics
     * label.
     */
    int exampleIndex = -1;

    /**
     * Inflates a free-text row, shows the star only when isShowStar is set, and keeps the answer
     * slot in step with the field through a TextWatcher.
     */
    private void addInputRow(CreaterInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input2, null);
        TextView nameTv = view.findViewById(R.id.m_name_tv);
        ImageView starIv = view.findViewById(R.id.m_star_iv);
        EditText inputEt = view.findViewById(R.id.m_input_et);
        nameTv.setText(info.title);
        if (info.isShowStar) {
            starIv.setVisibility(View.VISIBLE);
        } else {
            starIv.setVisibility(View.GONE);
        }
        inputEt.setHint(info.hintStr);
        inputEt.setTypeface(null, Typeface.NORMAL);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With limit 100, typing 150 replaces the text with "100" and moves the cursor to
                // the end; that setText re-enters this callback with "100", which passes. Empty or
                // non-numeric text makes parseInt throw, and the catch sets the font back to
                // normal.
                if (info.isNumber && info.limit > 0) {
                    try {
                        int inputValue = Integer.parseInt(s.toString());
                        int limit = info.limit;
                        if (inputValue > limit) {
                            inputEt.setText(limit + "");
                            inputEt.setSelection(inputEt.getText().length());
                        }

                        inputEt.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        inputEt.setTypeface(null, Typeface.NORMAL);
                        e.printStackTrace();
                    }
                } else {
                    if (StringUtil.isEmpty(s)) {
                        inputEt.setTypeface(null, Typeface.NORMAL);
                    } else {
                        inputEt.setTypeface(null, Typeface.BOLD);
                    }
                }
                // Reads the field rather than s so a clamped value is what gets stored, for
                // example "100" instead of "150".
                answers.set(info.promptIndex, inputEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (info.isNumber) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // When the text can scroll vertically, the parent is told not to intercept the drag so the
        // field scrolls itself, and interception is allowed again on ACTION_UP; returning false
        // keeps the field's own touch handling.
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (Utils.canVerticalScroll(inputEt)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // The tag is the promptIndex as a string because fillExamples looks rows up with
        // findViewWithTag using the same string form.
        view.setTag(info.promptIndex + "");
        mLayout.addView(view);
    }

    /**
     * Relies on each preset row having a view tagged with its promptIndex that was built as the
     * same kind (type 1 for an option row, otherwise a text row), since the child lookup depends
     * on that layout.
     */
    private void fillExamples(List<ExampleBean> exampleRows) {
        for (ExampleBean row : exampleRows) {
            View viewWithTag = mLayout.findViewWithTag(row.promptIndex + "");
            if (row.type == 1) {
                TextView valueTv = viewWithTag.findViewById(R.id.m_value_tv);
                valueTv.setText(row.content);
                answers.set(row.promptIndex, row.content);
            } else {
                EditText inputEt = viewWithTag.findViewById(R.id.m_input_et);
                // Setting the text also fires that row's TextWatcher, which updates the font and
                // the answer slot as well.
                inputEt.setText(row.content);
                answers.set(row.promptIndex, row.content);
            }
        }
    }

    /**
     * The first option is shown and stored as the default answer at once, so option rows never
     * start empty; infos must therefore have at least one entry.
     */
    private void addTableRow(CreaterInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table3, null);
        TextView nameTv = view.findViewById(R.id.m_name_tv);
        TextView valueTv = view.findViewById(R.id.m_value_tv);
        valueTv.setText(info.infos[0]);
        nameTv.setText(info.title);
        answers.set(info.promptIndex, info.infos[0]);
        valueTv.setOnClickListener(v -> onValueClicked(valueTv, info, v));
        view.setTag(info.promptIndex + "");
        mLayout.addView(view);
    }

    private void onValueClicked(TextView valueTv, CreaterInfo info, View view) {
        showTableDialog(valueTv, info);
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_create_tv:
                // Stops at the first empty slot, so one toast is shown however many answers are
                // missing.
                for (int i = 0; i < answers.size(); i++) {
                    if (StringUtil.isEmpty(answers.get(i))) {
                        ToastUtils.showToast(this, "请输入你想输入的内容！");
                        return;
                    }
                }

                // For a logged-in user, the permission helper calls back either onAllowed, which
                // opens the result screen, or onDenied; code 3 and code 5 show different messages,
                // code 5 also opens the VIP center, and any other code shows nothing.
                if (UmengEvents.getInstance().isLogin()) {
                    Utils.writeRequestHelp(1, new WriteRequestCallback() {
                        @Override
                        public void onDenied(int code) {
                            if (code == 3) {
                                ToastUtils.showToast(Creater2Activity.this,R.string.today_trial_procedure);
                            }else if (code == 5){
                                ToastUtils.showToast(Creater2Activity.this,R.string.trial_procedure);
                                Utils.goVipCenter(Creater2Activity.this,0);
                            }
                        }

                        @Override
                        public void onAllowed(int code) {
                            goToResult();
                        }
                    });
                } else {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Position 1 is the second button of the tip, labelled "登录".
                            if (position == 1) {
                                Utils.goLogin(Creater2Activity.this);
                            }
                        }
                    });

                }
                break;
        }
    }

    /**
     * Builds the request parameters from the answers in slot order; for example the answers ["猫",
     * "3"] become the conditions ["\"猫\"", "\"3\""].
     */
    private void goToResult() {
        ParamsInfos paramInfos = new ParamsInfos();
        paramInfos.content = "";
        paramInfos.promptId = promptId;
        // Each condition is sent wrapped in double quotes
        List<String> conditions = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            String answer = answers.get(i);
            conditions.add("\"" + answer + "\"");
        }
        paramInfos.conditions = conditions;

        // With title "X" and the second example chosen, the label is "X,开始生成,示例2", and with no
        // example chosen it is "X,开始生成".
        UmengUtil.useEvent("", title + ",开始生成" + (exampleIndex == -1 ? "" : ",示例" + exampleIndex));

        Intent intent = new Intent(Creater2Activity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramInfos);
        intent.putExtra("from", title);
        startActivity(intent);
    }

    /**
     * Keeps the latest bottom dialog so that a second tap while it is showing is ignored rather
     * than opening another one.
     */
    BottomDialog.DialogBuilder<BottomDialog.DialogBuilder<?>> dialog;

    private void showTableDialog(TextView valueTv, CreaterInfo info) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new BottomDialog.DialogBuilder<>(this);
        dialog.setContentView(R.layout.dialog_table);
        TextView nameTv = dialog.findViewById(R.id.m_name_tv);
        GridView table = dialog.findViewById(R.id.m_table_gv);
        ConstraintLayout customCl = dialog.findViewById(R.id.custom_cl);
        ChineseNumberEditText inputEt = dialog.findViewById(R.id.m_input_et);
        TextView sizeTv = dialog.findViewById(R.id.m_size_tv);
        dialog.setHeight(80).setAnimStyle(R.style.BottomAnimStyle) // 动画样式
                .setCancelable(true) // dialog是否可点击取消, false-不可取消
                .setCanceledOnTouchOutside(true)  // 点击dialog外部是否可点击取消
                .setOnClickListener(R.id.close_iv, (dialog, view) -> {
                    // This dialog is the lambda parameter, which hides the field, so the dialog
                    // that was clicked is the one dismissed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ok_tv, (dialog, view) -> saveInputValue(info, inputEt, valueTv, dialog, view));

        nameTv.setText(info.title);
        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setMode(1);
        tableAdapter.setItems(info.infos);
        // The row's shown value is passed to the adapter as the current value.
        tableAdapter.setCurrentValue(valueTv.getText().toString());
        table.setAdapter(tableAdapter);
        table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Redraws the grid only when the tapped cell differs from the selected one.
                if (tableAdapter.selectedPosition != position) {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }

                String itemValue = info.infos[position];
                // The "自定义" option keeps the dialog open and reveals the custom input with a
                // counter shown against 20; its text is stored only when OK is pressed. Any other
                // option is stored and the dialog closes at once.
                if ("自定义".equals(itemValue)) {
                    customCl.setVisibility(View.VISIBLE);
                    inputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
                        @Override
                        public void onEditChanged(int count) {
                            sizeTv.setText(count + "/" + 20);
                        }
                    });
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    customCl.setVisibility(View.GONE);
                    answers.set(info.promptIndex, itemValue);
                }
                // For the custom option the slot is unchanged here, so the row keeps showing its
                // previous value until OK is pressed.
                valueTv.setText(answers.get(info.promptIndex));
            }
        });
        dialog.show();
    }

    /**
     * Stores the custom text as typed, even when it is empty, and an empty value then makes the
     * create check stop with a toast.
     */
    private void saveInputValue(CreaterInfo info, ChineseNumberEditText inputEt, TextView valueTv, BottomDialog dialog, View view) {
        answers.set(info.promptIndex, inputEt.getText().toString());
        valueTv.setText(answers.get(info.promptIndex));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
