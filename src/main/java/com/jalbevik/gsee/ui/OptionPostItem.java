/*
 * Shows one answer choice of a post and, while the user has not answered, turns a tap into a
 * submitted answer. bindOption fills in the letter and text and attaches the tap handler only for
 * unanswered posts. Once an answer exists, it paints right, wrong or plain styling. submitAnswer
 * reports the result on the shared event bus and sends it through PostApi; the bus is taken from
 * the app context at construction.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.ClickEvent;
import com.jalbevik.gsee.model.response.PostOption;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class OptionPostItem extends FrameLayout{

    @Bind(R.id.tv_option)
    TextView tvOption;
    @Bind(R.id.tv_option_content)
    TextView tvOptionContent;
    @Bind(R.id.iv_option_status)
    ImageView ivOptionStatus;
    @Bind(R.id.optionH_layout)LinearLayout optionLayout;
    private Context context;
    private com.squareup.otto.Bus bus;


    public OptionPostItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this view as parent, the layout is attached here, so ButterKnife binds the fields
        // from this view's children.
        View rootView = inflate(context, R.layout.item_post_option, this);
        ButterKnife.bind(this, rootView);
         bus = AppContext.getInstance().getBus();
    }

    /**
     * bindOption passes the option's getPostId() as postId. rightOption must not be
     * null. resultFlag is "1" only when the chosen option equals the right one.
     */
    private void submitAnswer(String rightOption,String userOption,String postId){
        Map<String,String> params = new HashMap<>();
        params.put("sessionId", AppContext.getInstance().getUserInfo().getSessionId());
        params.put("postId",postId);
        // Example: right option "2" and the user taps "3" gives resultFlag "0", and
        // ClickEvent("click", postId, "0", "3") is posted before the request.
        if(rightOption.equals(userOption)){
            params.put("resultFlag","1");
            bus.post(new ClickEvent("click", postId, "1",userOption));
        }else{
            params.put("resultFlag","0");
            bus.post(new ClickEvent("click", postId, "0",userOption));
        }
        // A new PostApi is built for each tap, and the chosen option is passed as a separate
        // argument alongside params.
        PostApi api = new PostApi(context);
        api.saveUserChoice2(params,userOption);

    }

    public void bindOption(final PostOption option){
        // Option codes "1" to "8" map to letters A to H; any other code leaves tvOption's previous
        // text. A null code throws, since a switch on a String dereferences it.
        switch(option.getOption()){
            case "1":
                tvOption.setText("A");
                break;
            case "2":
                tvOption.setText("B");
                break;
            case "3":
                tvOption.setText("C");
                break;
            case "4":
                tvOption.setText("D");
                break;
            case "5":
                tvOption.setText("E");
                break;
            case "6":
                tvOption.setText("F");
                break;
            case "7":
                tvOption.setText("G");
                break;
            case "8":
                tvOption.setText("H");
                break;
        }
        // getOptionContent must be non-null; surrounding whitespace is trimmed.
        tvOptionContent.setText(option.getOptionContent().trim());

        // The tap handler is added only while the user has no answer; this method never removes
        // one.
        if(TextUtils.isEmpty(option.getUserOption())){
            optionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackMakeChoice(context);
                    //提交用户答案
                    submitAnswer(option.getRightOption(),option.getOption(),option.getPostId());
                }
            });
        }

        //设置选项状态图标

        if(!TextUtils.isEmpty(option.getUserOption())){
            // Once answered, the right option always gets the right styling and icon. Only when
            // the user's pick differs is that pick marked wrong, and every other option is plain.
            // Example: right "2" and user "3" marks B right, C wrong and A plain.
            if(option.getRightOption().equals(option.getUserOption())){
                 //用户答案正确
                if(option.getOption().equals(option.getRightOption())){
                    optionLayout.setBackgroundResource(R.drawable.right_post_option);
                    ivOptionStatus.setBackgroundResource(R.drawable.icon_right);
                    ivOptionStatus.setVisibility(View.VISIBLE);
                }else{
                    optionLayout.setBackgroundResource(R.drawable.option_post_bg);
                    ivOptionStatus.setVisibility(View.GONE);
                }
            }else {
                if(option.getOption().equals(option.getRightOption())){
                    optionLayout.setBackgroundResource(R.drawable.right_post_option);
                    ivOptionStatus.setBackgroundResource(R.drawable.icon_right);
                    ivOptionStatus.setVisibility(View.VISIBLE);
                }else if(option.getOption().equals(option.getUserOption())){
                    optionLayout.setBackgroundResource(R.drawable.wrong_post_option);
                    ivOptionStatus.setBackgroundResource(R.drawable.icon_wrong);
                    ivOptionStatus.setVisibility(View.VISIBLE);
                }else{
                    optionLayout.setBackgroundResource(R.drawable.option_post_bg);
                    ivOptionStatus.setVisibility(View.GONE);
                }
            }
        }else{
            // Unanswered options all share the plain background and show no icon.
            optionLayout.setBackgroundResource(R.drawable.option_post_bg);
            ivOptionStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Alias of bindOption.
     */
    public void setOption(PostOption option){
        bindOption(option);
    }

}
