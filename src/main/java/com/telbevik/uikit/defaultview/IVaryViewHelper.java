package com.telbevik.uikit.defaultview;

import android.content.Context;
import android.view.View;

/**
 * The interface Vary view helper.
 */
public interface IVaryViewHelper {
    /**
     * Gets view.
     *
     * @return the view
     */
    View getView();

    /**
     * Inflate view.
     *
     * @param Id the layouts id
     * @return the view
     */
    View inflate(int Id);


    /**
     * Show layout.
     *
     * @param view the view
     */
    void showLayout(final View view);

    /**
     * Gets context.
     *
     * @return the context
     */
    Context getContext();

    /**
     * Restore view.
     */
    void restoreView();


}
