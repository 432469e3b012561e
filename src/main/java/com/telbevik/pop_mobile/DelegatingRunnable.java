/*
 * Runnable that, each time it runs, runs the runnable held by its task handle's owner.
 */
package com.telbevik.pop_mobile;

public class DelegatingRunnable implements Runnable {
    public final TaskHandle task;

    public DelegatingRunnable(TaskHandle task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.runnable.run();
    }
}
