/*
 * Supplies subclasses with the app-wide Otto bus, stored in bus during onCreate, and the current
 * account, read fresh from AppContext on every getUser call.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.response.User;

public class BaseAppFragment extends Fragment {
    protected Bus bus;

    public User getUser() {
        return AppContext.getInstance().getAccount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus = AppContext.getInstance().getBus();
    }
}
