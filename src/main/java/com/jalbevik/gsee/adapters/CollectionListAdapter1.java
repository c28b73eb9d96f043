/*
 * Shows a swipeable list of collected items. generateView inflates a row and tags it with a
 * ButterKnife ViewHolder, and fillValues labels the row by source type and wires the buttons in
 * its swipe menu. Delete first clears the course flag for course items, then removeCollect sends a
 * cancel request, deletes the local ActiveAndroid rows, drops the entry from the list and
 * refreshes. The list given to the constructor is held and changed in place, so the caller's list
 * loses removed entries too.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.model.request.CancelCollectionRequest;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.Utils;

import java.util.ArrayList;

public class CollectionListAdapter1 extends BaseSwipeAdapter {
    private Context context;
    private ArrayList<CollectionList> collectionLists;
    private SearchApi searchApi;

    public CollectionListAdapter1(Context context, ArrayList<CollectionList> collectionLists) {
        this.context = context;
        this.collectionLists = collectionLists;
        searchApi = new SearchApi(context);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.new_word_layout; //返回滑动Layout的id
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collection_list_item, parent, false); //填充
        // The constructor binds the views and sets itself as the view's tag, which fillValues
        // reads back, so the new object needs no variable.
        new ViewHolder(view);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final CollectionList collectionList = collectionLists.get(position);
        // Only source types 1, 2 and 4 get a label; for any other type this method sets no text on
        // the row.
        if (collectionList.getSourceType() == 1) {
            holder.collectionItemContent.setText("【句子】" + collectionList.getSourceDisplay());
        } else if (collectionList.getSourceType() == 2) {
            holder.collectionItemContent.setText("【真题】" + collectionList.getSourceDisplay());
        } else if (collectionList.getSourceType() == 4) {
            holder.collectionItemContent.setText("【课程】" + collectionList.getSourceDisplay());
        }

        // Cancel only closes the swipe layout, hiding the option buttons again.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.newWordLayout.close();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course collections (type 4) also set collectFlag to 0 on the locally stored
                // ClassItem whose cid equals the source id, before the shared removal runs.
                if(collectionList.getSourceType()==4) {
                    new Update(ClassItem.class).set("collectFlag=?", 0).where("cid=?",collectionList.getSourceId()).execute();
                }
                removeCollect(collectionList);
            }
        });

    }

    @Override
    public int getCount() {
        return collectionLists.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so after a removal each later item's id shifts down by
        // one.
        return position;
    }

    /**
     * The session id is attached only when an account exists and its session id is non-empty;
     * otherwise the request is sent without one.
     */
    private void removeCollect(CollectionList collectionList) {
        CancelCollectionRequest request = new CancelCollectionRequest();
        User account = AppContext.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.getSessionId())) {
            request.setSessionId(account.getSessionId());
        }
        request.setId("" + collectionList.getCollectionId());
        searchApi.cancelCollection(request);
        // The local delete matches on sourceId rather than collectionId, so every stored row with
        // that source is removed. The entry itself is then dropped from the list.
        new Delete().from(CollectionList.class).where("sourceId=?", collectionList.getSourceId()).execute();
        collectionLists.remove(collectionList);
        notifyDataSetChanged();
        Utils.showShortToast("移除收藏成功");
    }




    /**
     * Created once per inflated row in generateView and reused for every later fillValues call on
     * that row.
     */
    static class ViewHolder {
        @Bind(R.id.collection_item_content)
        TextView collectionItemContent;
        @Bind(R.id.new_word_layout)
        SwipeLayout newWordLayout;
        @Bind(R.id.slide_option)
        LinearLayout slideOption;
        @Bind(R.id.cancel)
        TextView cancel;
        @Bind(R.id.delete)
        TextView delete;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }


}
