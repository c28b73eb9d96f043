package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 单词测试的一个选项（A-D）。选过之后正确选项标绿，选错的选项标红。
 */
public class WordOptionItem extends TextView {
    private static final String[] LABELS = {"A", "B", "C", "D"};

    private GradientDrawable background = new GradientDrawable();

    public WordOptionItem(Context context) {
        super(context);
        init();
    }

    public WordOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(4 * density);
        setBackgroundDrawable(background);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
    }

    /**
     * @param option         本项序号，1-4 对应 A-D
     * @param text           选项内容
     * @param selectedOption 已选的序号，0 表示还没选
     * @param rightOption    正确答案的序号
     */
    public void bind(int option, String text, int selectedOption, int rightOption) {
        setText(LABELS[option - 1] + ". " + (text == null ? "" : text));
        float density = getResources().getDisplayMetrics().density;
        int color;
        if (selectedOption != 0 && option == rightOption) {
            color = Color.parseColor("#4CAF50");
        } else if (selectedOption != 0 && option == selectedOption) {
            color = Color.parseColor("#F44336");
        } else {
            color = 0;
        }
        if (color != 0) {
            background.setColor(color);
            background.setStroke((int) density, color);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke((int) density, Color.parseColor("#DDDDDD"));
            setTextColor(Color.parseColor("#333333"));
        }
        invalidate();
    }
}
