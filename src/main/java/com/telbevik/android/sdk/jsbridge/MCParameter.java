/*
 * Pairs an action's converted arguments, of type Args, with the bridge's handler. complete,
 * progress and startAsync are forwarded to that handler, so action code reaches it only through
 * this object.
 */
package com.telbevik.android.sdk.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MCParameter<Args> {

    @Nullable
    public final Args args;
    @NonNull
    private final CompletionHandler handler;

    public MCParameter(@Nullable Args args, @NonNull CompletionHandler handler){
        this.args = args;
        this.handler = handler;
    }

    public void complete(@Nullable Object responseData) {
        handler.complete(responseData);
    }

    public void progress(@Nullable Object responseData) {
        handler.progress(responseData);
    }

    public void startAsync() {
        handler.startAsync();
    }
}
