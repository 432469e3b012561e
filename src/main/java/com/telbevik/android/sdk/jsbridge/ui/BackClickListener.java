/*
 * Click handler that consumes only the "back" button by forwarding it to the web view group's
 * onBackPressed and returning true. Every other name returns false so another listener can take
 * it.
 */
package com.telbevik.android.sdk.jsbridge.ui;

import android.view.View;

class BackClickListener implements MCOnItemClickListener {

    private MCWebViewGroup mcWebViewGroup;

    public BackClickListener(MCWebViewGroup mcWebViewGroup) {
        this.mcWebViewGroup = mcWebViewGroup;
    }

    @Override
    public boolean onItemClick(View v, String name) {
        if ("back".equals(name)) {
            mcWebViewGroup.onBackPressed();
            return true;
        }
        return false;
    }
}
