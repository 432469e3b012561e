package com.telbevik.pop_mobile;

/**
 * The set-new-password page's rules and submit: those of ChangePsdPresenter; a success logs in
 * with the ticket instead of reporting an update.
 */
public interface SetNewPsdPresenter extends ChangePsdPresenter {
}
