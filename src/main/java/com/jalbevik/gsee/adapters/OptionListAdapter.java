/*
 * Shows each Answer as one TextView line in a list adapter. The constructor flag chooses once
 * whether the labels are letters or numbers. getView reuses a recycled TextView when one is given
 * and otherwise builds one, then sets the label and the answer text.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbevik.gsee.model.response.Answer;

import java.util.ArrayList;

/**
 * 真题的选项列表。选项按字母 A、B、C… 编号；numbered 为 true 时（选词填空的各空答案）按 1、2、3… 编号。
 */
public class OptionListAdapter extends BaseAdapter {
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Context context;
    private ArrayList<Answer> answers;
    private boolean numbered;

    public OptionListAdapter(Context context, ArrayList<Answer> answers, boolean numbered) {
        this.context = context;
        this.answers = answers;
        this.numbered = numbered;
    }

    @Override
    public int getCount() {
        // Gson gives null for an empty answer string, which shows no options.
        return answers != null ? answers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView answerView;
        if (convertView == null) {
            answerView = new TextView(context);
            answerView.setGravity(Gravity.CENTER_VERTICAL);
            // setPadding takes pixels, so this spacing does not scale with screen density.
            answerView.setPadding(16, 12, 16, 12);
            convertView = answerView;
        } else {
            answerView = (TextView) convertView;
        }
        // Letters cover positions 0 to 25. Position 2 gives "C", or "3" when numbered.
        String label = numbered ? (position + 1) + "" : optionLetters[position];
        // With content "apple" at position 2, the row reads "C.apple".
        answerView.setText(label + "." + answers.get(position).getContent());
        return convertView;
    }
}
