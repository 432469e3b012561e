/*
 * Abstract component whose subclasses must supply start and stop behavior.
 */
package com.telbevik.pop_mobile;

public abstract class BaseTask extends BaseComponent {

    public abstract void onStart();

    public abstract void onStop();
}
