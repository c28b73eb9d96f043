/*
 * Shows three course-history fragments as tabs in a FragmentTabHost, and mirrors the current tab's
 * label in an inherited text view. Tapping that view opens a drop-down popup that lists the same
 * labels. Picking a popup row switches tabs by list position. Every tab change, whether from the
 * popup or a tab indicator, rewrites the text through onTabChanged. The order of `groups` must
 * therefore match the order of `addTab`, and `initMenu` must create the popup before the click
 * listener can show it.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.GseeHistoryCourseFragment;
import com.jalbevik.gsee.fragments.HistoryCet4CourseFragment;
import com.jalbevik.gsee.fragments.HistoryCet6CourseFragment;

import java.util.ArrayList;

public class HistoryCourseListActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * These labels serve as both the tab ids (tags) and the indicator text; `onTabChanged`
     * compares against the same literals.
     */
    private String[] tabLabels = {"四级", "六级", "考研"};
    /**
     * Backs the popup adapter; position 0, 1, 2 here must be tab 0, 1, 2 because the item click
     * passes the position straight to `setCurrentTab`.
     */
    ArrayList<String> groups = new ArrayList<String>();
    private View menuView;
    private ListView menuList;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home2);
        // Binding has to happen before `mTabHost` is touched, otherwise the field is still null.
        ButterKnife.bind(this);
        groups.add("四级");
        groups.add("六级");
        groups.add("考研");
        // `setup` must precede `addTab`, which needs the fragment manager and the container id
        // given here.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec(tabLabels[0]).setIndicator(tabLabels[0]), HistoryCet4CourseFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(tabLabels[1]).setIndicator(tabLabels[1]), HistoryCet6CourseFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(tabLabels[2]).setIndicator(tabLabels[2]), GseeHistoryCourseFragment.class, null);
        mTabHost.setOnTabChangedListener(this);
        setTitle("往期课程");
        newWordTextView.setVisibility(View.VISIBLE);
        // Matches the first added tab, which the tab host makes current when it is added.
        newWordTextView.setText("四级");
        initMenu();
        newWordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup under the label, shifted 20 pixels down.
                popupWindow.showAsDropDown(newWordTextView, 0, 20);
            }
        });
    }

    private void initMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引用我们的menu_list.xml菜单布局
        menuView = inflater.inflate(R.layout.menu_list, null);
        //获取里面的ListView对象
        menuList = (ListView) menuView.findViewById(R.id.list);
        //初始化ListView对象
        MenuAdapter adapter = new MenuAdapter();
        menuList.setAdapter(adapter);
        //任意定义一个PopupWindow的大小
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Spans the full display width with a fixed height of 300 pixels.
        popupWindow = new PopupWindow(menuView, (wm.getDefaultDisplay().getWidth()), 300);
        //获取焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Updates the label, the tab and the checked row, then closes the popup.
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String title = (String) adapterView.getItemAtPosition(position);
                newWordTextView.setText(title);
                // This also fires `onTabChanged`, which sets the same text again.
                mTabHost.setCurrentTab(position);
                menuList.setItemChecked(position, true);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onTabChanged(String tabId) {
        // An id outside the three labels leaves the text unchanged.
        if (tabId.equals("四级")) {
            newWordTextView.setText("四级");
        } else if (tabId.equals("六级")) {
            newWordTextView.setText("六级");
        } else if (tabId.equals("考研")) {
            newWordTextView.setText("考研");
        }
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (null == convertView) {
                convertView = View.inflate(HistoryCourseListActivity.this, R.layout.layout_menu_item, null);
            }
            TextView item = (TextView) convertView.findViewById(R.id.item);
            item.setText(groups.get(position));
            return convertView;
        }
    }
}
