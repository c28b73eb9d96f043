/*
 * Supplies the rows of an order list to a RecyclerView through ItemAdapter. The count and items
 * come straight from the list passed in. onCreateViewHolder inflates one order row and wraps it in
 * an OrderHolder, and onBindViewHolder fills that holder from the order at the same position. The
 * course image is loaded through the shared ImageLoader instance.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.OrderList;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的订单：每个订单一行，显示课程图片、课程名、主讲老师、下单时间和支付状态
 */
public class OrderListIntermediary implements ItemAdapter {

    private LayoutInflater inflater;
    private List<OrderList> orders;
    private ImageLoader imageLoader;

    public OrderListIntermediary(Context context, List<OrderList> orders) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 0, so every holder comes from onCreateViewHolder as an
        // OrderHolder, which the cast in onBindViewHolder relies on.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params without adding the row, because the
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.layout_order_info_item, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderList order = orders.get(position);
        OrderHolder orderHolder = (OrderHolder) holder;
        // CourseApi has already joined the image path to its base directory.
        imageLoader.displayImage(order.getImgUrl(), orderHolder.courseImage);
        orderHolder.nameView.setText(order.getName());
        orderHolder.teacherView.setText("主讲老师:" + order.getTeacherName());
        // getPaidStatusStr is null-checked before unboxing. Only 1 counts as paid, so null, 0 or 2
        // all show 未支付.
        String paidStatus = order.getPaidStatusStr() != null && order.getPaidStatusStr() == 1 ? "已支付" : "未支付";
        orderHolder.timeView.setText("下单时间:" + order.getCreateOrderTimeStr() + "  " + paidStatus);
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView nameView;
        TextView teacherView;
        TextView timeView;

        public OrderHolder(View itemView) {
            super(itemView);
            // The four views are looked up once per holder, not on each bind.
            courseImage = (ImageView) itemView.findViewById(R.id.iv_course_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            teacherView = (TextView) itemView.findViewById(R.id.tv_teacher);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
