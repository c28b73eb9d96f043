/*
 * Shows one image, which Picasso loads from the "uri" string extra of the launching intent, under
 * a fixed title.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.jalbevik.gsee.R;

public class AdvertiseActivity extends BaseActivity {

    @Bind(R.id.advertise_info)
    ImageView advertiseInfo;
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_info);
        // Binding must follow setContentView so that advertiseInfo resolves against the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("介绍");
        uri = getIntent().getStringExtra("uri");
        Picasso.with(this).load(uri).into(advertiseInfo);
    }
}
