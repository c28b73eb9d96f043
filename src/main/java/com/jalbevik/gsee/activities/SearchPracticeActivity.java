/*
 * Lets the user pick an exam question through four linked wheels (year, month, type, number) and
 * opens a detail screen for that pick. onCreate sends a network request for the exam list and
 * starts a CursorLoader over the locally stored ExamQueryListInfo rows for the user's exam type.
 * When the loader delivers, onLoadFinished clears the five lookup tables, and parseExamList
 * refills them from the stored JSON and sets the wheels' starting positions. Each wheel change
 * rebuilds that wheel and the wheels below it, then updateSelection recomputes title, subTitle and
 * practiceId, which search() passes on in the Intent.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.ArrayWheelAdapter;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.ExamQueryList;
import com.jalbevik.gsee.model.response.ExamQueryListInfo;
import com.jalbevik.gsee.model.response.ExamQueryMonth;
import com.jalbevik.gsee.model.response.ExamQuestionType;
import com.jalbevik.gsee.model.response.QuestionNum;
import com.jalbevik.gsee.ui.wheel.OnWheelChangedListener;
import com.jalbevik.gsee.ui.wheel.WheelView;

import com.talmevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPracticeActivity  extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private SearchApi searchApi;
    private BaseRequest examRequest;
    /**
     * Text key of the current pick, built as year + "年" + month + type + "-" + number. It is both
     * the title sent to the detail screen and the key into questionIds.
     */
    private String title;
    private String subTitle;
    /**
     * Question id that questionIds holds for title. It is null until a parsed key matches.
     */
    private String practiceId;
    private Gson gson;
    @Bind(R.id.type_tv)TextView mTypeTextView;
    @Bind(R.id.yearView)WheelView mYearView;
    @Bind(R.id.monthView) WheelView mMonthView;
    @Bind(R.id.typeView) WheelView mTypeView;
    @Bind(R.id.numberView) WheelView mNumberView;

    /**
     * Maps each full question key to its question id. Only parseExamList fills it.
     */
    private Map<String, String> questionIds;
    private List<String> years;
    /**
     * Month names for each year name, in JSON order.
     */
    private Map<String,ArrayList<String>> monthsByYear;
    /**
     * Type names keyed by year + month joined with no separator; for example, "2015" and "Jan"
     * give "2015Jan".
     */
    private Map<String,ArrayList<String>> typesByMonth;
    /**
     * Question numbers keyed by year + month + type joined with no separator, such as
     * "2015JanReading".
     */
    private Map<String,ArrayList<String>> numbersByType;


    /**
     * The tables are created up front so that onLoadFinished can clear them and the wheel
     * listeners can read them before any data arrives.
     */
    public SearchPracticeActivity() {
        super();
        years = new ArrayList<String>();
        monthsByYear = new HashMap<String, ArrayList<String>>();
        typesByMonth = new HashMap<String, ArrayList<String>>();
        numbersByType = new HashMap<String, ArrayList<String>>();
        questionIds = new HashMap<String, String>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_practice);
        ButterKnife.bind(this);

        // Exam type "3" relabels the type column. For other exam types the layout's own text
        // stays.
        if ("3".equals(getCurrentUser().getExamType())) {
            mTypeTextView.setText("类型");
        }

        showBackButton();
        setLeftTitle("名师讲题");
        mYearView.setVisibleItems(5);
        mMonthView.setVisibleItems(5);
        mTypeView.setVisibleItems(5);
        mNumberView.setVisibleItems(5);
        gson = new Gson();
        searchApi = new SearchApi(this);
        // The network request goes out first, and then the loader reads the locally stored exam
        // list. The wheels are filled from the loader's cursor; nothing in this class reads the
        // request's reply.
        requestExamList();
        getSupportLoaderManager().initLoader(0, null, this);
        initWheelListeners();
    }

    /**
     * Sends the current user's exam level and session id through searchApi, so searchApi must be
     * created before this runs.
     */
    private void requestExamList() {
        examRequest = new BaseRequest();
        examRequest.setExamLevel(getCurrentUser().getExamType());
        examRequest.setSessionId(getCurrentUser().getSessionId());
        searchApi.loadExamTypeList(examRequest);
    }

    // Builds the year -> month -> type -> number lookup tables from the cached exam list JSON.
    private void parseExamList(Cursor cursor){
        // Stays true until the first question is reached, so the first question in JSON order sets
        // the initial title and subTitle.
        boolean isFirst = true;
        ExamQueryListInfo queryList = new ExamQueryListInfo();
        queryList.loadFromCursor(cursor);
        String examQueryListJson = queryList.getExamQueryListJson();
        // A null or empty parse result leaves the just-cleared tables empty and the wheels
        // unchanged.
        ArrayList<ExamQueryList> examQueryLists = gson.fromJson(examQueryListJson, new TypeToken<ArrayList<ExamQueryList>>() {}.getType());
        if (examQueryLists != null && !examQueryLists.isEmpty()) {
            for (ExamQueryList examQueryList : examQueryLists) {
                String yearkey = examQueryList.getExamYear();
                // Years are appended in JSON order. A year that appears twice is listed twice,
                // while its monthsByYear entry is overwritten by the later one.
                years.add(examQueryList.getExamYear());
                ArrayList<ExamQueryMonth> queryMonths = examQueryList.getExamQueryMonthList();
                ArrayList<String> monthsList = new ArrayList<String>();
                for(ExamQueryMonth m:queryMonths){
                    String monthkey = yearkey + m.getExamMonthName();
                    monthsList.add(m.getExamMonthName());
                    ArrayList<String> types = new ArrayList<String>();
                    for(ExamQuestionType t:m.getExamQuestionTypeList()){
                        String typekey = monthkey+t.getTypeName();
                        types.add(t.getTypeName());
                        ArrayList<String> numbers = new ArrayList<String>();
                        for(QuestionNum qn:t.getQuestionNumList()){
                            numbers.add(qn.getQuestionNum());
                            // Uses the same format as title; for example, year "2015", month
                            // "Jan", type "Reading" and number "3" give "2015年JanReading-3".
                            // updateSelection can therefore find the id again by rebuilding the
                            // key from the wheel positions.
                            String key = examQueryList.getExamYear() + "年" +m.getExamMonthName() +t.getTypeName()+"-"+ qn.getQuestionNum();
                            if(isFirst){
                                title = key;
                                LogUtil.d("currentkey"+title);
                                subTitle = t.getTypeName();
                                isFirst = false;
                            }
                            // If a key repeats, the question id seen last is kept.
                            questionIds.put(key, qn.getQuestionId());
                        }
                        numbersByType.put(typekey,numbers);
                    }
                    typesByMonth.put(monthkey, types);
                }
                monthsByYear.put(yearkey, monthsList);
            }
            // practiceId starts as the first question's id. updateSelection, called below,
            // replaces it with the id for the wheels' starting positions.
            if(title!=null){
                practiceId = questionIds.get(title);
            }
            // Each wheel starts on its third entry, or the last one if there are fewer.
            int yearIndex = 0;
            // Example: five years give index 2, two give index 1, and one gives index 0. The same
            // rule picks the starting month, type and number below.
            if (years.size() >= 3) {
                yearIndex = 2;
            } else if (years.size() == 2) {
                yearIndex = 1;
            }
            // The adapter is passed the same index that is then set as the wheel's current item.
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter( this,years,yearIndex);
            mYearView.setViewAdapter(arrayWheelAdapter);
            mYearView.setCurrentItem(yearIndex);
            // Each lower list is looked up with the keys of the positions chosen above it. The
            // months shown belong to years[yearIndex], the types to that year plus
            // months[MonthIndex], and so on.
            ArrayList<String> months = monthsByYear.get(years.get(yearIndex));
            int MonthIndex = 0;
            if (months.size() >= 3) {
                MonthIndex = 2;
            } else if (months.size() == 2) {
                MonthIndex = 1;
            }
            ArrayWheelAdapter arrayWheelAdapter2 = new ArrayWheelAdapter( this,months,MonthIndex);
            mMonthView.setViewAdapter(arrayWheelAdapter2);
            mMonthView.setCurrentItem(MonthIndex);
            // Only the month wheel's starting item is recoloured here. The item view returned for
            // MonthIndex is cast to TextView.
            TextView tv = (TextView)mMonthView.getItemView(MonthIndex);
            tv.setTextColor(getResources().getColor(R.color.theme_color));
            ArrayList<String> types = typesByMonth.get(years.get(yearIndex)+months.get(MonthIndex));
            int typeIndex = 0;
            if (types.size() >= 3) {
                typeIndex = 2;
            } else if (types.size() == 2) {
                typeIndex = 1;
            }
            ArrayWheelAdapter arrayWheelAdapter3 = new ArrayWheelAdapter( this,types,typeIndex);
            mTypeView.setViewAdapter(arrayWheelAdapter3);
            mTypeView.setCurrentItem(typeIndex);
            ArrayList<String> numbers = numbersByType.get(years.get(yearIndex)+months.get(MonthIndex)+types.get(typeIndex));
            int numberIndex = 0;
            if (numbers.size() >= 3) {
                numberIndex = 2;
            } else if (numbers.size() == 2) {
                numberIndex = 1;
            }
            ArrayWheelAdapter arrayWheelAdapter4 = new ArrayWheelAdapter( this,numbers,numberIndex);
            mNumberView.setViewAdapter(arrayWheelAdapter4);
            mNumberView.setCurrentItem(numberIndex);
            // Recomputes title, subTitle and practiceId from the wheels' starting positions,
            // replacing the first-question values set during the loop.
            updateSelection();
        }
    }
    /**
     * Walks the tables with each wheel's current index, rebuilds title in the questionIds key
     * format, and looks up practiceId. All lookups run before any field is assigned. If one
     * throws, for example on a null list from a missing key or an out-of-range index, the
     * exception is printed and title, subTitle and practiceId keep their previous values.
     */
    private void updateSelection(){
        try{
            String cyear = years.get(mYearView.getCurrentItem());
            String cmonth = monthsByYear.get(cyear).get(mMonthView.getCurrentItem());
            String ctype = typesByMonth.get(cyear+cmonth).get(mTypeView.getCurrentItem());
            ArrayList<String> cnumbers = numbersByType.get(cyear+cmonth+ctype);
            title = cyear + "年" + cmonth+ctype+"-"+(mNumberView.getCurrentItem() <= cnumbers.size() ? cnumbers.get(mNumberView.getCurrentItem()) : null);
            subTitle = ctype;
            practiceId = questionIds.get(title);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Swaps in a new year adapter built for currentItem and moves the wheel there. The years list
     * itself is not changed.
     */
    private void populateYears(int currentItem) {
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter( this,years,currentItem);
        mYearView.setViewAdapter(arrayWheelAdapter);
        mYearView.setCurrentItem(currentItem);
    }

    /**
     * Reads the year from the year wheel, so when the year changes, populateYears must run before
     * this.
     */
    private void populateMonths(int currentItem) {
        String currentYear = years.get(mYearView.getCurrentItem());
        ArrayList<String> months = monthsByYear.get(currentYear);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter( this,months,currentItem);
        mMonthView.setViewAdapter(arrayWheelAdapter);
        mMonthView.setCurrentItem(currentItem);
    }

    /**
     * Depends on both the year wheel and the month wheel already pointing at the new selection.
     */
    private void populateTypes(int currentItem) {
        String currentYear = years.get(mYearView.getCurrentItem());
        String currentMonth = monthsByYear.get(currentYear).get(mMonthView.getCurrentItem());
        ArrayList<String> types = typesByMonth.get(currentYear+currentMonth);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter( this,types,currentItem);
        mTypeView.setViewAdapter(arrayWheelAdapter);
        mTypeView.setCurrentItem(currentItem);
    }

    /**
     * Builds the numbers the same way as populateTypes, then ends with updateSelection so every
     * change refreshes the chosen question.
     */
    private void populateNumbers(int currentItem) {
        String currentYear = years.get(mYearView.getCurrentItem());
        String currentMonth = monthsByYear.get(currentYear).get(mMonthView.getCurrentItem());
        ArrayList<String> types = typesByMonth.get(currentYear+currentMonth);
        String currentType = null;
        // If the type wheel's index is past the end of the list, currentType stays null and the
        // lookup key ends in the text "null".
        if (types.size() > mTypeView.getCurrentItem()) {
            currentType = types.get(mTypeView.getCurrentItem());
        }
        ArrayList<String> numbers = numbersByType.get(currentYear+currentMonth+currentType);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter( this,numbers,currentItem);
        mNumberView.setViewAdapter(arrayWheelAdapter);
        mNumberView.setCurrentItem(currentItem);
        updateSelection();
    }


    /**
     * Each listener rebuilds its own wheel at the new index and resets every wheel below it to
     * index 0, working top down because each populate method reads the wheels above it. Example:
     * moving the year wheel to index 1 shows the months of years[1] from index 0, then that
     * month's types from 0, then its numbers from 0.
     */
    private void initWheelListeners() {
        mYearView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                populateYears(newValue);
                populateMonths(0);
                populateTypes(0);
                populateNumbers(0);
                updateSelection();
            }
        });
        mMonthView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                populateMonths(newValue);
                populateTypes(0);
                populateNumbers(0);
                updateSelection();

            }
        });
        mTypeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                populateTypes(newValue);
                populateNumbers(0);
                updateSelection();
            }
        });
        mNumberView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                populateNumbers(newValue);
                updateSelection();
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the ExamQueryListInfo table through ActiveAndroid's content provider, keeping
        // rows whose type column equals the user's exam type.
        Uri uri = ContentProvider.createUri(ExamQueryListInfo.class, null);
        return new CursorLoader(this, uri, null, "type=?", new String[]{getCurrentUser().getExamType()}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first row is parsed. A null or empty cursor leaves the tables and wheels as
        // they were.
        if(cursor!=null){
            if(cursor.moveToFirst()){
                // The tables are cleared before parsing so that a redelivered cursor does not add
                // its years and keys a second time.
                years.clear();
                monthsByYear.clear();
                typesByMonth.clear();
                numbersByType.clear();
                questionIds.clear();
                parseExamList(cursor);
            }
        }
    }

    /**
     * Opens the detail screen with the current pick. practiceId is null if no question key
     * matched, and practiceId, title and subTitle all reflect the last updateSelection that did
     * not throw.
     */
    @OnClick(R.id.search)
    public void search(){
        Intent intent = new Intent(SearchPracticeActivity.this,SearchPracticeDetialActivity.class);
        intent.putExtra("practiceId", practiceId);
        intent.putExtra("title",title);
        intent.putExtra("subTitle",subTitle);
        intent.putExtra("type", getCurrentUser().getExamType());
        startActivity(intent);
    }
}
