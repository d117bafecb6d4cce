package com.dradato.playlet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text box that reports its character count (a Chinese character counts as one) on every edit
 * and can cap the length.
 */
public class ChineseNumberEditText extends AppCompatEditText {

    /**
     * Told the count after each edit; a listener overrides the one it needs.
     */
    public interface OnEditListener {
        default void onNumberChanged(int count) {
        }

        default void onEditChanged(int count) {
        }
    }

    private OnEditListener listener;

    public ChineseNumberEditText(Context context) {
        this(context, null);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    int n = s.toString().codePointCount(0, s.length());
                    listener.onNumberChanged(n);
                    listener.onEditChanged(n);
                }
            }
        });
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    /** Caps the text at max characters. */
    public void setMaxLength(int max) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }
}
