/*
 * Pages through a list of chat records, one AudioItemFragment per record, built from the record
 * and its index.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.AudioItemFragment;
import com.jalbevik.gsee.model.response.ChatRecord;

import java.util.ArrayList;

public class AudioPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ChatRecord> mChatRecords;

    public AudioPagerAdapter(FragmentManager fm, ArrayList<ChatRecord> chatRecords) {
        super(fm);
        // The list is stored by reference, and getCount reads its size on each call, so later
        // changes to the list show up once the pager is told to refresh.
        this.mChatRecords = chatRecords;
    }

    @Override
    public Fragment getItem(int position) {
        return AudioItemFragment.newInstance(mChatRecords.get(position),position);
    }

    @Override
    public int getCount() {
        return mChatRecords.size();
    }
}
