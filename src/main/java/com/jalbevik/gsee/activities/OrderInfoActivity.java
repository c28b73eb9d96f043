/*
 * Fills an order details screen from the launching Intent. The course name, image URL and
 * introduction come from separate string extras unless a CourseList parcel is present, and that
 * parcel then replaces all three. The order number, time and amounts come from an OrderNoInfo
 * extra. The pay button's only action is a short toast.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.OrderNoInfo;

/**
 * 订单信息：显示下单时取到的订单和课程，支付在这里不可用，订单保持未支付，课程不会解锁。
 */
public class OrderInfoActivity extends ShareActivity {

    private OrderNoInfo orderNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        showBackButton();
        setLeftTitle("订单详情");
        // Null when the extra is absent; the order rows are then left with whatever text the
        // layout gives them.
        orderNoInfo = (OrderNoInfo) getIntent().getSerializableExtra("orderInfo");
        String name = getIntent().getStringExtra("name");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        String introduce = getIntent().getStringExtra("introduce");
        // 旧版课程详情只传 courseList，图片是相对路径
        CourseList courseList = getIntent().getParcelableExtra("courseList");
        if (courseList != null) {
            name = courseList.getName();
            // The prefix is joined by plain concatenation, so a relative path such as img/a.png
            // becomes CHAT_RESOURCE_PREFIX followed directly by img/a.png, with no separator
            // added.
            imgUrl = Constants.CHAT_RESOURCE_PREFIX + courseList.getImgUrl();
            introduce = courseList.getIntroduce();
        }
        ImageLoader.getInstance().displayImage(imgUrl, (ImageView) findViewById(R.id.iv_course_img));
        ((TextView) findViewById(R.id.tv_course_name)).setText(name);
        ((TextView) findViewById(R.id.tv_course_info)).setText(introduce);
        if (orderNoInfo != null) {
            ((TextView) findViewById(R.id.tv_order_no)).setText("订单号：" + orderNoInfo.getOrderNo());
            ((TextView) findViewById(R.id.create_time)).setText("下单时间：" + orderNoInfo.getCreateTime());
            ((TextView) findViewById(R.id.tv_total_fee)).setText("课程总价：￥" + orderNoInfo.getCourseTotalFee());
            ((TextView) findViewById(R.id.tv_price)).setText("实付金额：￥" + orderNoInfo.getActuralFee());
        }
        Button payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap only shows the toast in pay(); nothing is sent and the order fields are
                // not changed.
                pay();
            }
        });
    }

    /**
     * 没有可用的支付方式：订单仍是未支付，不发出购买成功的消息。
     */
    private void pay() {
        Toast.makeText(this, "暂不支持支付，订单未支付", Toast.LENGTH_SHORT).show();
    }
}
