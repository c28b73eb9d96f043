/*
 * Shows one multiple-choice question of a practice, lets the user pick and submit an option, and
 * then shows the correct answer and explanation. onCreate reads the arguments and loads the
 * Practice row. onCreateView binds views, fills the passage, attaches the option adapter and
 * starts a loader over the practice's Question rows. onLoadFinished takes the row at this
 * fragment's position, parses its JSON options and updates the views. The question object and
 * options list are shared with the adapter, so they are refreshed in place and never replaced.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.adapters.ClozeOptionAdapter;
import com.jalbevik.gsee.model.response.Option;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.Question;
import com.jalbevik.gsee.ui.GridViewNoScroll;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectItemFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.contentTextView)
    TextView mContentTextView;
    @Bind(R.id.contentScrollView)
    ScrollView mContentScrollView;
    @Bind(R.id.questionTextView)
    TextView mQuestionTextView;
    @Bind(R.id.gridview)
    GridViewNoScroll mGridview;
    @Bind(R.id.answerTextView)
    TextView mAnswerTextView;
    @Bind(R.id.analyzeTextView)
    TextView mAnalyzeTextView;
    @Bind(R.id.analyze_tip)
    LinearLayout analyzeTip;
    @Bind(R.id.resultLayout)
    LinearLayout mResultLayout;
    @Bind(R.id.submitButton)
    Button mSubmitButton;
    @Bind(R.id.answerScrollView)
    ScrollView mAnswerScrollView;
    @Bind(R.id.root)
    LinearLayout mRoot;
    /**
     * Index of this fragment's question among the cursor rows of the practice; selectOption's
     * parameter of the same name is the grid cell instead.
     */
    private int position;

    private ClozeOptionAdapter optionAdapter;
    private String practiceId;
    /**
     * Maps a 1-based option number n to the letter at index n - 1, so option 3 shows as "C".
     */
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * The same list instance is handed to the adapter, which is why onLoadFinished refills it with
     * clear and add.
     */
    private List<Option> options = new ArrayList<>();
    private Gson gson;
    private Practice practice;
    /**
     * Also held by the adapter, so loadFromCursor and setUserOption on this instance are what the
     * adapter sees.
     */
    private Question question = new Question();
    private String courseId;
    private PracticeDetialActivity practiceActivity;

    public static SelectItemFragment newInstance(String practiceId, int position, String courseId) {
        SelectItemFragment selectItemFragment = new SelectItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("practiceId", practiceId);
        bundle.putInt("position", position);
        bundle.putString("courseId", courseId);
        selectItemFragment.setArguments(bundle);
        return selectItemFragment;
    }

    /**
     * Selects every Question row of the practice with no sort order; onLoadFinished then picks one
     * by index, so the question shown depends on the row order the provider returns.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getActivity(), ContentProvider.createUri(Question.class, null), null,
                "practiceId=?", new String[]{practiceId}, null);
    }

    /**
     * Runs synchronously from onCreate and returns the single Practice row whose practiceId
     * matches.
     */
    public Practice loadPractice() {
        return new Select().from(Practice.class).where("practiceId=?", practiceId).executeSingle();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // 如果移动到当前显示的当前position下条件Cursor,则执行下面的操作
        if (null != cursor && cursor.moveToPosition(position)) {
            question.loadFromCursor(cursor);
            // answerStr holds a JSON array of options; the TypeToken supplies the generic
            // List<Option> type so Gson builds Option objects.
            List<Option> optionsList = gson.fromJson(question.getAnswerStr(), new TypeToken<List<Option>>() {
            }.getType());
            options.clear();
            for (Option option : optionsList) {
                options.add(option);
            }

            // The adapter's list reference is unchanged, so notifying is enough to redraw the
            // grid.
            optionAdapter.notifyDataSetChanged();
            question.loadFromCursor(cursor);
            mQuestionTextView.setText(question.getTitle());

            // rightOption is 1-based: a value of 2 shows "B." followed by the content of
            // options.get(1).
            mAnswerTextView.setText(optionLetters[question.getRightOption() - 1] + "." + options.get(question.getRightOption() - 1).getContent());
            if (!TextUtils.isEmpty(question.getTextExplain())) {
                analyzeTip.setVisibility(View.VISIBLE);
                mAnalyzeTextView.setText(question.getTextExplain());
            } else {
                analyzeTip.setVisibility(View.GONE);
            }
            // is_submit becomes "1" in submit(). After that the submit button is hidden and the
            // result shown, black when the stored choice equals the right option and red
            // otherwise.
            if ("1".equals(question.getIsSubmit())) {
                mSubmitButton.setVisibility(View.GONE);
                mResultLayout.setVisibility(View.VISIBLE);
                if (question.getUserOption() == question.getRightOption()) {
                    mAnswerTextView.setTextColor(Color.BLACK);
                    mAnalyzeTextView.setTextColor(Color.BLACK);
                } else {
                    mAnswerTextView.setTextColor(Color.RED);
                    mAnalyzeTextView.setTextColor(Color.RED);
                }
            } else {
                mSubmitButton.setVisibility(View.VISIBLE);
                mResultLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a PracticeDetialActivity; submit() updates its progressMap through this
        // reference.
        practiceActivity = (PracticeDetialActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gson must be ready before onLoadFinished parses the options.
        gson = new Gson();
        practiceId = getArguments().getString("practiceId");
        position = getArguments().getInt("position");
        courseId = getArguments().getString("courseId");
        // The Practice is loaded here so that onCreateView can set the passage text from it.
        practice = loadPractice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_item, container, false);
        ButterKnife.bind(this, root);
        getLoaderManager().initLoader(0, null, this);
        mContentTextView.setText(practice.getContent());
        // The adapter gets the shared options list and question object, not copies of them.
        optionAdapter = new ClozeOptionAdapter(getActivity(), options, question);
        // Single choice mode keeps at most one grid cell checked at a time.
        mGridview.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGridview.setAdapter(optionAdapter);
        return root;
    }

    @OnItemClick(R.id.gridview)
    public void selectOption(int position) {
        new Update(Question.class)
                .set("userOpt=?", position + 1)
                .where("questionId=?", question.getQuestionId())
                .execute();
        question.setUserOption(position + 1);
    }

    @OnClick(R.id.submitButton)
    public void submit() {
// 只有用户选择了才可以点击提交，并提交用户的选择
        PracticeDetialActivity activity = (PracticeDetialActivity) getActivity();
        // The event is logged before the selection check, so it is recorded even when no option
        // has been chosen.
        EventTracker.trackExerciseSubmit(activity, activity.practiceName + "的" + activity.currentTypeName + "题型");
        if (question.getUserOption() == 0) {
            Toast.makeText(getActivity(), "请选择一个选项", Toast.LENGTH_SHORT).show();
        } else {
            // Writes the "1" that onLoadFinished compares against to switch the screen into result
            // mode.
            new Update(Question.class)
                    .set("is_submit=?", "1")
                    .where("questionId=?", question.getQuestionId())
                    .execute();
            // Assumes progressMap already holds a count for courseId; that boxed value is unboxed
            // here and stored again one higher.
            int count = practiceActivity.progressMap.get(courseId) + 1;
            practiceActivity.progressMap.put(courseId, count);
        }
    }
}
