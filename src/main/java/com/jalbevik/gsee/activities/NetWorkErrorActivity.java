/*
 * Shows the network-unavailable layout under a matching title, adding no behavior beyond
 * ShareActivity.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import com.jalbevik.gsee.R;

public class NetWorkErrorActivity extends ShareActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        setLeftTitle("网络连接不可用");
    }
}
