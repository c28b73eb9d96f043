/*
 * List adapter that draws each option as a TextView built in code, labelled with a letter and
 * coloured from the shared Question's submit flag and stored choices. getView reads the Question
 * on every call, so changing it and calling notifyDataSetChanged recolours the rows.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.Option;
import com.jalbevik.gsee.model.response.Question;

import java.util.List;

/**
 * 练习题的选项。选项从 1 开始编号，与 Question 的 userOption、rightOption 一致：
 * 提交前显示用户选中的选项，提交后正确选项为黑色，选错的选项为红色。
 */
public class ClozeOptionAdapter extends BaseAdapter {
    /**
     * Indexed by position: position 0 is A and position 25 is Z.
     */
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Context context;
    private List<Option> options;
    private Question question;

    public ClozeOptionAdapter(Context context, List<Option> options, Question question) {
        this.context = context;
        this.options = options;
        this.question = question;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView optionView;
        if (convertView == null) {
            optionView = new TextView(context);
            optionView.setGravity(Gravity.CENTER_VERTICAL);
            // setPadding takes pixels, so this is 16 px on every side.
            optionView.setPadding(16, 16, 16, 16);
            convertView = optionView;
        } else {
            // A recycled view keeps the last row's text and colour, so both are set again below on
            // every call.
            optionView = (TextView) convertView;
        }
        optionView.setText(optionLetters[position] + "." + options.get(position).getContent());

        // Shift to 1-based: position 2 (C) compares as option 3.
        int option = position + 1;
        // Only the string "1" counts as submitted. Calling equals on the literal also handles a
        // null flag.
        if ("1".equals(question.getIsSubmit())) {
            // This is checked before the user's choice, so a correct pick shows black, not red.
            if (option == question.getRightOption()) {
                optionView.setTextColor(Color.BLACK);
            } else if (option == question.getUserOption()) {
                optionView.setTextColor(Color.RED);
            } else {
                optionView.setTextColor(Color.GRAY);
            }
        } else if (option == question.getUserOption()) {
            optionView.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            optionView.setTextColor(Color.BLACK);
        }
        return convertView;
    }
}
