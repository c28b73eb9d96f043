/*
 * Clickable span drawn as an underlined link in a fixed hex color. A click opens LoginActivity
 * only when the tag is "login"; any other tag, including null, does nothing.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalbevik.gsee.activities.LoginActivity;

public class MyURLSpan extends ClickableSpan {
    private String tag;

    public MyURLSpan(String tag) {
        this.tag = tag;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#017a97"));
        ds.setUnderlineText(true);

    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = null;
        // Putting the constant first in equals keeps a null tag from throwing.
        if ("login".equals(tag)) {
            intent = new Intent(context, LoginActivity.class);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
