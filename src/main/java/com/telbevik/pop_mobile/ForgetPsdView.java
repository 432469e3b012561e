/*
 * Extends the SMS login view with one step, goNext, that leaves for the next page.
 */
package com.telbevik.pop_mobile;

/**
 * The forget-password page: the SMS login view of ForgetPsdPresenter, which moves on by itself to
 * the new-password page.
 */
public interface ForgetPsdView extends SmsLoginView {
    void goNext();
}
