/*
 * Lists eight fixed exam types as a single-choice list and checks the one given in the "examType"
 * extra. A tap saves the tapped type's code: on the current user object, in every stored User row,
 * and to the server through NewCourseApi. It then posts a bus event chosen by the "option" extra
 * and closes. Each type pairs a code with the name shown, e.g. "31" with 考研英语二. Only the codes are
 * saved.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.LoginSuccessEvent;
import com.jalbevik.gsee.event.NameHolder;
import com.jalbevik.gsee.event.RegisterSuccessEvent;
import com.jalbevik.gsee.model.response.ExamType;
import com.jalbevik.gsee.model.response.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择考试类型: after a login or registration without one ("option" login/register), or from the
 * user center to switch. The choice is saved for the user locally and on the server.
 */
public class ChangeExamTypeActivity extends ShareActivity {

    @Bind(R.id.exam_type_list)
    ListView examTypeList;

    /**
     * Filled in display order, so a list position indexes straight into this list.
     */
    private ArrayList<ExamType> examTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_exam_type);
        ButterKnife.bind(this);
        setLeftTitle("选择考试类型");
        showBackButton();
        // May be null, in which case no type matches and nothing is checked.
        final String current = getIntent().getStringExtra("examType");
        examTypes.add(new ExamType("1", "1".equals(current), "大学英语四级"));
        examTypes.add(new ExamType("2", "2".equals(current), "大学英语六级"));
        examTypes.add(new ExamType("3", "3".equals(current), "考研英语一"));
        examTypes.add(new ExamType("31", "31".equals(current), "考研英语二"));
        examTypes.add(new ExamType("7", "7".equals(current), "考研数学一"));
        examTypes.add(new ExamType("71", "71".equals(current), "考研数学二"));
        examTypes.add(new ExamType("72", "72".equals(current), "考研数学三"));
        examTypes.add(new ExamType("6", "6".equals(current), "考研政治"));
        ArrayList<String> names = new ArrayList<>();
        for (ExamType examType : examTypes) {
            names.add(examType.getName());
        }
        // setAdapter clears the choices, so the current type is checked after it.
        examTypeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // For example, current "71" checks position 5 (考研数学二). An unknown code checks nothing.
        for (int i = 0; i < examTypes.size(); i++) {
            if (examTypes.get(i).isChecked()) {
                examTypeList.setItemChecked(i, true);
            }
        }
        examTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position works as an index because the names were added in the same order as
                // examTypes.
                saveExamType(examTypes.get(position).getExamType());
            }
        });
    }

    private void saveExamType(String examType) {
        // Requires a logged-in user, because user is used without a null check.
        User user = AppContext.getInstance().getAccount();
        user.setExamType(examType);
        // The update has no where clause, so the examType column changes in every row of the User
        // table.
        new Update(User.class).set("examType=?", examType).execute();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("sessionId", user.getSessionId());
        paramMap.put("examType", examType);
        // The server save is started here, and the screen goes on without waiting for its result.
        new NewCourseApi().saveUserExamType2(paramMap);

        String option = getIntent().getStringExtra("option");
        // A missing option means the user center opened this screen. "register" posts
        // RegisterSuccessEvent, and any other value, e.g. "login", posts LoginSuccessEvent and
        // opens MainActivity.
        if (option == null) {
            // 从个人中心切换: the home screen reloads for the new subject.
            eventBus.post(new NameHolder(examType));
        } else {
            if ("register".equals(option)) {
                eventBus.post(new RegisterSuccessEvent());
            } else {
                eventBus.post(new LoginSuccessEvent());
            }
            startActivity(new Intent(this, MainActivity.class));
        }
        // Reached on every branch, so the screen always closes after one choice.
        finish();
    }
}
