package com.telbevik.pop_mobile;

/**
 * <p> Position. </p>
 */
public interface PositionListener extends BaseListener {
    /**
     * Receives a position.
     *
     * @param position position.
     */
    void onPosition(int position);
}
