/*
 * Renders practice questions from a database cursor. Each row is loaded into a Question, and its
 * JSON option list is parsed with Gson and shown on up to four radio buttons labelled A to D. Rows
 * whose isSubmit is not "1" are in answering mode: tapping an option writes the choice (1 to 4)
 * straight to the Question table through an ActiveAndroid Update keyed by questionId. Rows marked
 * "1" are in review mode: the options are locked, the chosen option gets a right or wrong icon,
 * and the correct letter and any explanation are shown. Views are recycled, so bindView resets
 * visibility, clickability and icons before applying each row.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.Option;
import com.jalbevik.gsee.model.response.Question;

import java.util.List;

public class QuestionListAdapter extends CursorAdapter {

    /**
     * A single Gson instance is reused to parse the option JSON of every bound row.
     */
    private com.google.gson.Gson gson;

    public QuestionListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        gson = new com.google.gson.Gson();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, using the adapter's own context held by CursorAdapter.
        View view = View.inflate(mContext, R.layout.layout_practice_item, null);
        // the holder stores itself as the view's tag
        new ViewHolder(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder always exists here because newView created it and set it as the view's tag.
        final ViewHolder holder = (ViewHolder) view.getTag();

        Question question = new Question();
        // Reads the cursor's current row, which is the row being bound.
        question.loadFromCursor(cursor);

        // answerStr must hold a JSON array of Option objects; the loop below needs a non-null
        // list.
        List<Option> options = gson.fromJson(question.getAnswerStr(), new com.google.gson.reflect.TypeToken<List<Option>>() {
        }.getType());
        // Re-enables buttons that a recycled view may have had disabled by a submitted row. This
        // happens only when isSubmit is exactly "0".
        if ("0".equals(question.getIsSubmit())) {
            holder.selectA.setClickable(true);
            holder.selectB.setClickable(true);
            holder.selectC.setClickable(true);
            holder.selectD.setClickable(true);
        }
        // All four options and the result panel are hidden first, so a recycled view shows only
        // what this row sets. The loop then shows one button per option.
        holder.selectA.setVisibility(View.GONE);
        holder.selectB.setVisibility(View.GONE);
        holder.selectC.setVisibility(View.GONE);
        holder.selectD.setVisibility(View.GONE);
        holder.result.setVisibility(View.GONE);
        // Puts the plain radio icon back on each button, removing any right or wrong icon left by
        // a previously bound row.
        styleRadioButton(holder.selectA);
        styleRadioButton(holder.selectB);
        styleRadioButton(holder.selectC);
        styleRadioButton(holder.selectD);

        // Options after the fourth are ignored. Three options show A, B and C and leave D hidden.
        for (int i = 0; i < options.size(); i++) {
            if (i == 0) {
                holder.selectA.setText("A." + options.get(i).getContent());
                holder.selectA.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                holder.selectB.setText("B." + options.get(i).getContent());
                holder.selectB.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                holder.selectC.setText("C." + options.get(i).getContent());
                holder.selectC.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                holder.selectD.setText("D." + options.get(i).getContent());
                holder.selectD.setVisibility(View.VISIBLE);
            }
        }

        // The cursor position is zero-based, so the first row is numbered 1.
        final int questionNumber = cursor.getPosition() + 1;


        // userOption 0 means no answer, and 1 to 4 map to A to D. Any other value leaves the
        // group's previous check in place.
        if (question.getUserOption() == 0) {
            holder.radioGroup.clearCheck();
        } else if (question.getUserOption() == 1) {
            holder.radioGroup.check(R.id.selectA_rb);
        } else if (question.getUserOption() == 2) {
            holder.radioGroup.check(R.id.selectB_rb);
        } else if (question.getUserOption() == 3) {
            holder.radioGroup.check(R.id.selectC_rb);
        } else if (question.getUserOption() == 4) {
            holder.radioGroup.check(R.id.selectD_rb);
        }

        final String questionId = question.getQuestionId();


        // Any isSubmit other than "1", including null, takes the answering path.
        if (!"1".equals(question.getIsSubmit())) {
            // A question with an audio URL shows only its number, without the title text.
            if (TextUtils.isEmpty(question.getAudioUrl())) {
                holder.question.setText(questionNumber + "." + question.getTitle());
            } else {
                holder.question.setText(questionNumber + ".");
            }

            holder.result.setVisibility(View.GONE);
            holder.radioGroup.setEnabled(true);

            // Each listener writes only to the database. Nothing here requeries the cursor, so the
            // radio group's own check state shows the choice until the cursor is reloaded.
            holder.selectA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets column userOpt to 1 (A) on every row with this questionId; the B, C and
                    // D listeners write 2, 3 and 4.
                    new Update(Question.class).set("userOpt=?", 1).where("questionId=?", questionId).execute();
                }
            });
            holder.selectB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Update(Question.class).set("userOpt=?", 2).where("questionId=?", questionId).execute();
                }
            });
            holder.selectC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Update(Question.class).set("userOpt=?", 3).where("questionId=?", questionId).execute();
                }
            });
            holder.selectD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Update(Question.class).set("userOpt=?", 4).where("questionId=?", questionId).execute();
                }
            });
        } else {

            // After submission the options are locked so the stored choice cannot be changed.
            holder.selectA.setClickable(false);
            holder.selectB.setClickable(false);
            holder.selectC.setClickable(false);
            holder.selectD.setClickable(false);
            // Only the chosen option gets an icon. If it is wrong, the answer and explanation text
            // turn red; if right, black. With userOption 2 and rightOption 2, B gets
            // practice_right. With no choice (0), no icon or colour is set.
            if (question.getUserOption() == 1) {
                if (question.getUserOption() == question.getRightOption()) {
                    holder.selectA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_right, 0, 0, 0);
                    holder.answer.setTextColor(Color.BLACK);
                    holder.analyze.setTextColor(Color.BLACK);
                } else {
                    holder.selectA.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_wrong, 0, 0, 0);
                    holder.answer.setTextColor(Color.RED);
                    holder.analyze.setTextColor(Color.RED);
                }
            } else if (question.getUserOption() == 2) {
                if (question.getUserOption() == question.getRightOption()) {
                    holder.selectB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_right, 0, 0, 0);
                    holder.answer.setTextColor(Color.BLACK);
                    holder.analyze.setTextColor(Color.BLACK);
                } else {
                    holder.selectB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_wrong, 0, 0, 0);
                    holder.answer.setTextColor(Color.RED);
                    holder.analyze.setTextColor(Color.RED);
                }
            } else if (question.getUserOption() == 3) {
                if (question.getUserOption() == question.getRightOption()) {
                    holder.selectC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_right, 0, 0, 0);
                    holder.answer.setTextColor(Color.BLACK);
                    holder.analyze.setTextColor(Color.BLACK);
                } else {
                    holder.selectC.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_wrong, 0, 0, 0);
                    holder.answer.setTextColor(Color.RED);
                    holder.analyze.setTextColor(Color.RED);
                }
            } else if (question.getUserOption() == 4) {
                if (question.getUserOption() == question.getRightOption()) {
                    holder.selectD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_right, 0, 0, 0);
                    holder.answer.setTextColor(Color.BLACK);
                    holder.analyze.setTextColor(Color.BLACK);
                } else {
                    holder.selectD.setCompoundDrawablesWithIntrinsicBounds(R.drawable.practice_wrong, 0, 0, 0);
                    holder.answer.setTextColor(Color.RED);
                    holder.analyze.setTextColor(Color.RED);
                }
            }
            // In review mode the title is shown even for audio questions.
            holder.question.setText(questionNumber + "." + question.getTitle());
            holder.result.setVisibility(View.VISIBLE);
            // rightOption 1 to 4 maps to the letters A to D. Any other value leaves the answer
            // text as it was.
            if (question.getRightOption() == 1) {
                holder.answer.setText("A");
            } else if (question.getRightOption() == 2) {
                holder.answer.setText("B");
            } else if (question.getRightOption() == 3) {
                holder.answer.setText("C");
            } else if (question.getRightOption() == 4) {
                holder.answer.setText("D");
            }
            // An empty explanation, or one that is only a CRLF, counts as none and hides the tip
            // block. Otherwise the text goes into analyze.
            if (TextUtils.isEmpty(question.getTextExplain()) || "\r\n".equals(question.getTextExplain())) {
                holder.analyzeTip.setVisibility(View.GONE);
            } else {
                holder.analyzeTip.setVisibility(View.VISIBLE);
                holder.analyze.setText(question.getTextExplain());
            }

        }
    }

    /**
     * Hides the default radio circle with a transparent button drawable and removes the
     * background. The left radiobutton drawable, 10 px from the text, then acts as the indicator,
     * and bindView can swap it for right or wrong icons.
     */
    public void styleRadioButton(RadioButton radioButton) {
        radioButton.setCompoundDrawablePadding(10);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radiobutton, 0, 0, 0);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setBackgroundResource(0);
    }

    /**
     * A plain holder kept in the row view's tag. Its fields are filled by ButterKnife binding.
     */
    static class ViewHolder {

        @Bind(R.id.question_tv)
        TextView question;

        @Bind(R.id.radioGroup)
        RadioGroup radioGroup;

        @Bind(R.id.selectA_rb)
        RadioButton selectA;

        @Bind(R.id.selectB_rb)
        RadioButton selectB;

        @Bind(R.id.selectC_rb)
        RadioButton selectC;

        @Bind(R.id.selectD_rb)
        RadioButton selectD;

        @Bind(R.id.answer_tv)
        TextView answer;

        @Bind(R.id.analyze_tv)
        TextView analyze;

        @Bind(R.id.ll_result)
        LinearLayout result;

        @Bind(R.id.analyze_tip)
        LinearLayout analyzeTip;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Storing the holder as the tag lets bindView fetch it from a recycled view without
            // looking up the views again.
            view.setTag(this);
        }
    }
}
