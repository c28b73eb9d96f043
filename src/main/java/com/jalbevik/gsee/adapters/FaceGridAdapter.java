/*
 * Fills one page of an emoji grid. faceMap's resource ids are copied into a list in the map's
 * iteration order, and each page shows facesPerPage of them followed by a delete cell. A cell's
 * face is found by offsetting its position by the page number, and cells past the last face are
 * left blank.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Map<String, Integer> faceMap;
    private List<Integer> resourceIds = new ArrayList<Integer>();
    private int page = 0;
    
    public FaceGridAdapter(Context context, int page) {
        this.inflater = LayoutInflater.from(context);
        this.page = page;
        faceMap = AppContext.getInstance().getFaceMap();
        populateResourceIds();
    }

    /**
     * The order follows faceMap's entrySet iteration, which decides which face lands in which
     * cell.
     */
    private void populateResourceIds() {
        for (Map.Entry<String, Integer> entry : faceMap.entrySet()) {
            resourceIds.add(entry.getValue());
        }
    }


    @Override
    public int getCount() {//只多了一个删除表情
        return AppContext.facesPerPage + 1;
    }

    @Override
    public Object getItem(int position) {
        return resourceIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder faceViewHolder = null;

        // Rows are recycled: a new view stores its holder as a tag, and a reused view gets the
        // holder back from it.
        if (convertView == null) {
            faceViewHolder = new FaceViewHolder();
            convertView = inflater.inflate(R.layout.face, null, false);
            faceViewHolder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(faceViewHolder);
        } else {
            faceViewHolder = (FaceViewHolder) convertView.getTag();
        }

        if( position == AppContext.facesPerPage) {//删除表情
            faceViewHolder.icon.setImageResource(R.drawable.emotion_del_selector);
            faceViewHolder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
        } else {
            // For example, with facesPerPage of 20, page 2 position 5 reads index 45.
            int index = AppContext.facesPerPage * page + position;
            // Indexes at or past 107 get no image, so the last page's extra cells stay empty.
            if(index < 107) {//面板中一共107个表情
                faceViewHolder.icon.setImageResource(resourceIds.get(index).intValue());
            } else {
                faceViewHolder.icon.setImageDrawable(null);
            }

        }
        
        return convertView;
    }

    public static class FaceViewHolder {
        ImageView icon;
    }
}
