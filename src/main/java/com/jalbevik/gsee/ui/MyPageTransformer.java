/*
 * Places ViewPager pages along an arc. Each page's offset from centre becomes an angle, whose sine
 * shifts the page sideways and whose cosine lifts, fades and shrinks it on a logarithmic curve.
 */
package com.jalbevik.gsee.ui;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

@SuppressLint("NewApi")
public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float Y_FACTOR1 = 0.1f;

    private static final float Y_FACTOR2 = 0.1f;

    private static final float R_FACTOR = 0.6f;

    private static final float SCALE_BASE = 1.0f;

    private static final float ALPHA_BASE = 2.0f;

    private static final float ARC1 = 1.1635529f;

    private static final float ARC2 = 0.8144869f;


    @Override
    public void transformPage(View page, float position) {
        int w = page.getWidth();
        int h = page.getHeight();
        // 离中央两页及以上的视图不可见
        if (Math.abs(position) >= ALPHA_BASE) {
            page.setAlpha(0);
            return;
        }
        // 根据视图位置计算旋转角度
        float radian = 0; // 默认视图位于置中时为0
        if (Math.abs(position) < 1.0f) { // 视图在居中位置左右1.0f以内
            radian = position * ARC1;
        } else if (position >= 1.0f) {// 视图离开中央右侧
            // Both outer branches start from plus or minus ARC1, so the angle has no jump at ±1
            // and grows at the smaller ARC2 rate beyond it.
            radian = ARC1 + (position - 1.0f) * ARC2;
        } else if (position <= -1.0f) {// 视图离开中央左侧
            radian = -ARC1 + (1.0f + position) * ARC2;
        }
        // 根据角度radian计算X、Y轴的偏移量
        float x = (float) ((Math.sin(radian) * R_FACTOR - position) * w);
        double dz = 1 - Math.cos(radian);
        float y = -(float) (Math.log(Y_FACTOR1 * dz + 1) / Math.log(1.2f));
        // 根据位置计算淡入淡出系数，不小于0
        float alpha = (float) (1 - Math.log(ALPHA_BASE * dz + 1) / Math.log(ALPHA_BASE + 3));
        if (alpha < 0) {
            alpha = 0;
        }
        // 根据位置计算缩放系数
        float scale = (float) (1 - Math.log(SCALE_BASE * dz + 1) / Math.log(3.0));

        page.setTranslationX(x);
        page.setTranslationY(h * y * Y_FACTOR2);
        page.setAlpha(alpha);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }

}
