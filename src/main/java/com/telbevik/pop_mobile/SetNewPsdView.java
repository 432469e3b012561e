package com.telbevik.pop_mobile;

/**
 * The set-new-password page after a forgotten password: the two entries of ChangePsdView.
 */
public interface SetNewPsdView extends ChangePsdView {
}
