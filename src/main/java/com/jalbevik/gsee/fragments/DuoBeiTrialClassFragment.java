/*
 * Lists a course's trial classes from the local ClassRoom table. A CursorLoader selects rows whose
 * shiting column is "true" for the course id taken from the arguments. onLoadFinished copies each
 * row into classRooms, which a HeaderAdapter over DuoBeiClassIntermediary shows below a divider
 * header. onCreateView builds the adapter before starting loader 0, so adapter is set by the time
 * results are delivered.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.DuoBeiClassIntermediary;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.recycler.HeaderAdapter;
import com.jalbevik.gsee.ui.scroll.ListProvider;

import java.util.ArrayList;

public class DuoBeiTrialClassFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ListProvider{
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private String courseId;
    /**
     * Cleared and refilled in place on each non-empty load; this is the same object passed to
     * DuoBeiClassIntermediary.
     */
    private ArrayList<ClassRoom> classRooms = new ArrayList<>();
    private DuoBeiClassIntermediary intermediary;
    private HeaderAdapter adapter;

    public DuoBeiTrialClassFragment() {

    }

    public static Fragment newInstance(String courseId){
        DuoBeiTrialClassFragment fragment = new DuoBeiTrialClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId",courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        // A single divider header; nothing else in this class adds or clears headers.
        View view = View.inflate(getActivity(),R.layout.layout_divider_view,null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new DuoBeiClassIntermediary(getActivity(),classRooms);
        adapter = new HeaderAdapter(layoutManager,intermediary);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        adapter.addHeaderView(view);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Values are bound as strings: shiting must equal "true" and courseid the argument, with
        // no sort order given.
        return new CursorLoader(getActivity(), ContentProvider.createUri(ClassRoom.class, null), null, "shiting=? and courseid=?", new String[]{"true",courseId}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the previous list and adapter as they were.
        if(cursor!=null&&cursor.getCount()>0) {
            classRooms.clear();
            // Rewinds so a cursor already read to the end is iterated from its first row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {

                ClassRoom classRoom = new ClassRoom();
                classRoom.loadFromCursor(cursor);
                classRooms.add(classRoom);

            }
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the argument stored by newInstance; without arguments getArguments returns null
        // here.
        courseId = getArguments().getString("courseId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_duobei_class, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returns the bound list, which is null after onDestroyView unbinds.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerview;
    }
}
