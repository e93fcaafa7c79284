// Stand-in for the one-click phone-number sign-in SDK's custom-view hook (no registry serves the SDK).
// The stand-in never builds an auth page, so a delegate never gets a view to look into.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
