/*
 * Backs a swipeable list of saved sentences, exam questions and courses with an in-memory list of
 * CollectionList. generateView inflates a row and attaches a ViewHolder as its tag. fillValues
 * later reads that tag back, sets a labelled title and wires three listeners: cancel closes the
 * swipe, delete cancels the collection remotely and locally, and tapping the text opens the
 * matching detail screen. The type string given at construction is passed only to the
 * exam-question screen.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.activities.SearchPracticeDetialActivity;
import com.jalbevik.gsee.activities.SearchSentenceActivity;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.model.request.CancelCollectionRequest;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseSwipeAdapter {

    private Context context;
    private ArrayList<CollectionList> collections;
    private String type;
    /**
     * Exam-question type names; fillValues searches the display text for them to choose the
     * subTitle extra.
     */
    private String[] typeNames ={"深度阅读","完形填空","短对话","长对话","篇章","选词填空","复合式听写"};

    private SearchApi searchApi;

    public CollectionListAdapter(Context context, ArrayList<CollectionList> collections, String type) {
        this.context = context;
        this.collections = collections;
        this.type = type;
        searchApi= new SearchApi(context);
    }

    /**
     * Every row returns the same SwipeLayout id, which BaseSwipeAdapter uses to find the swiping
     * layout inside each generated view.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.new_word_layout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collection_list_item, parent, false);
        // the holder stores itself as the view's tag
        new ViewHolder(view);
        return view;
    }


    @Override
    public void fillValues(final int position, View convertView) {
        ViewHolder holder;
        // This reads the tag that the ViewHolder constructor set during generateView.
        holder = (ViewHolder) convertView.getTag();
        final CollectionList list = collections.get(position);
        // source types: 1 = sentence, 2 = exam question, 4 = course
        if (list.getSourceType() == 1) {
            holder.collectionItemContent.setText("【句子】" + list.getSourceDisplay());
        } else if (list.getSourceType() == 2) {
            holder.collectionItemContent.setText("【真题】" + list.getSourceDisplay());
        } else if (list.getSourceType() == 4) {
            holder.collectionItemContent.setText("【课程】" + list.getSourceDisplay());
        }
        // A final copy, so the anonymous listener can close this row's swipe layout.
        final ViewHolder finalHolder = holder;
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.newWordLayout.close();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a course, the stored ClassRoom with that roomId has its collectFlag set to 0
                // before the collection itself is cancelled.
                if(list.getSourceType()==4) {
                    new Update(ClassRoom.class).set("collectFlag=?", 0)
                            .where("roomId=?", list.getSourceId())
                            .execute();
                }
                cancelCollection(list);

            }
        });

        holder.collectionItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.getSourceType()==1) {
                    Intent intent = new Intent(context,SearchSentenceActivity.class);
                    intent.putExtra("sentenceId","" + list.getSourceId());
                    intent.putExtra("flag","1");
                    context.startActivity(intent);
                }
                else if(list.getSourceType()==2) {
                    Intent intent = new Intent(CollectionListAdapter.this.context,SearchPracticeDetialActivity.class);
                    intent.putExtra("practiceId","" + list.getSourceId());
                    intent.putExtra("title",list.getSourceDisplay());
                    intent.putExtra("type",type);
                    intent.putExtra("flag","1");

                    // Each matching name overwrites the extra, so the last match in typeNames
                    // order wins; with no match, subTitle is not set.
                    for(int i=0;i<typeNames.length;i++){
                        if(list.getSourceDisplay().contains(typeNames[i])){
                            intent.putExtra("subTitle",typeNames[i]);
                        }
                    }
                    CollectionListAdapter.this.context.startActivity(intent);
                }
                else if(list.getSourceType()==4) {
                    // The course is looked up in the local ClassRoom table; if no row matches, the
                    // tap does nothing.
                    List<ClassRoom> classRooms = new Select().from(ClassRoom.class).where("roomId= ?",list.getSourceId()).execute();
                    if(classRooms.size()>0) {
                        // Class level "1" opens the audio class screen and "2" opens the video
                        // class screen; any other level is ignored.
                        if ("1".equals(classRooms.get(0).getClassLevel())) {
                            // Long.parseLong throws NumberFormatException if the stored startTime
                            // is not numeric. current comes from TimeUtils with the pattern
                            // yyyy-MM-dd and is compared with startTime in milliseconds.
                            long startTime = Long.parseLong(classRooms.get(0).getStartTime());
                            long current = TimeUtils.formatDate(TimeUtils.currentDateTime(), "yyyy-MM-dd").getTime();

                            Intent intent = new Intent(context, AudioClassActivity.class);
                            intent.putExtra("roomId","" + list.getSourceId());
                            ClassRoom item = classRooms.get(0);
                            // rooms that started before today get live type 2, today's rooms live type 1
                            if (current > startTime) {
                                item.setLiveType(2);
                            } else if (current == startTime) {
                                item.setLiveType(1);
                            }
                            // A startTime later than current leaves the stored live type
                            // unchanged.
                            intent.putExtra("classItem", item);
                            context.startActivity(intent);

                        } else if ("2".equals(classRooms.get(0).getClassLevel())) {
                            // The video screen gets the room as stored, with no live type
                            // adjustment.
                            Intent intent = new Intent(context, VideoClassActivity.class);
                            intent.putExtra("roomId","" + list.getSourceId());
                            intent.putExtra("classItem",classRooms.get(0));
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Created once per generated view and reused on every fillValues call for that view.
     */
    static class ViewHolder{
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
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * Adds the session id only when an account with a non-empty session id exists, then sends the
     * cancel request. After that it deletes every local CollectionList row with the same sourceId
     * and shows a success toast. The delete and the toast do not depend on any result from
     * searchApi.cancelCollection.
     */
    private  void cancelCollection(CollectionList collectionList){
        CancelCollectionRequest request = new CancelCollectionRequest();
        User user =AppContext.getInstance().getAccount();
        if (user != null && !TextUtils.isEmpty(user.getSessionId())) {
            request.setSessionId(user.getSessionId());
        }
        // The remote request names the entry by collectionId, while the local delete matches rows
        // by sourceId.
        request.setId(""+collectionList.getCollectionId());
        searchApi.cancelCollection(request);
        new Delete().from(CollectionList.class).where("sourceId=?", collectionList.getSourceId()).execute();
        AppUtils.showToastText("移除收藏成功");
    }


}
