/*
 * Shows the sub-plans of one task in a vertical list and, when the screen closes, writes their
 * average progress back to the owning plan. The task id, group id, name and remaining count come
 * from the launching intent. The task id filters the class items a cursor loader feeds to the
 * adapter. On destroy, the progress of those same items is averaged and stored on the plan row.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.Cache;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.SubPlanAdapter;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.PlanGroup;
import com.jalbevik.gsee.model.response.PlanItem;

import java.util.List;

public class SubPlanActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    private String name;

    /**
     * Each of these intent values falls back to -1 when the extra is absent, so a missing taskId
     * makes both the loader query and the destroy-time update match taskId -1.
     */
    private int groupId;

    private int remainNumber;

    private int taskId;

    SubPlanAdapter mSubPlanAdapter;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_plan);
        ButterKnife.bind(this);

        name = getIntent().getStringExtra("name");
        groupId = getIntent().getIntExtra("groupId",-1);
        taskId = getIntent().getIntExtra("taskId",-1);
        remainNumber = getIntent().getIntExtra("remainNumber",-1);
        showBack();

        setTitle("子计划");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no cursor and receives one only through onLoadFinished.
        mSubPlanAdapter = new SubPlanAdapter(this, groupId,name,remainNumber, null);
        mRecyclerView.setAdapter(mSubPlanAdapter);

        // Loader id 0 with no args; onCreateLoader builds the only query this screen runs.
        getSupportLoaderManager().initLoader(0, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The task id is turned into a string for the "taskId=?" selection, so the loader returns
        // the class items of this task.
        return new CursorLoader(this, ContentProvider.createUri(ClassItem.class, null), null, "taskId=?", new String[]{""+taskId}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // An empty result leaves the adapter's current cursor in place; only a cursor with at
            // least one row is swapped in.
            if (data.moveToNext()) {
                mSubPlanAdapter.swapCursor(data);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs when the screen is destroyed, reading the class items again straight from the
        // database rather than from the loader's cursor.
        List<ClassItem> items=new Select().from(ClassItem.class).where("taskId=?",taskId).execute();
        if(items!=null){
            int sumaryProgress=0;
            int  i=0;
            for(ClassItem item:items){
                sumaryProgress+=item.getLearningProgress();
                i++;
            }
            if(i!=0){
                // Integer average: items with progress 100, 50 and 60 give 210 / 3 = 70, so
                // showComplete stays "0". Only an exact average of 100 marks the plan complete.
                int process=sumaryProgress/i;
				String showComplete="0";
				if(process==100){
					showComplete="1";
				}
                // The "learnVocProcess < ?" condition means the stored plan progress is only ever
                // raised: a plan already at 80 is left alone when the new average is 70.
                new Update(PlanItem.class).set("learnVocProcess=?,showComplete=?",process,showComplete).where("plan_id =? and learnVocProcess <? ", taskId,process).execute();
                // Notifies observers of the PlanGroup content URI so any loader watching plan
                // groups reloads and shows the new progress.
                Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(PlanGroup.class, null), null);
            }
        }

    }
}
