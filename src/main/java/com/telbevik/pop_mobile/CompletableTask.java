/*
 * Holds the outcome of one asynchronous job, completed at most once through setResult or
 * setException under a single lock. Listeners added before completion are queued and run in order
 * when it completes; later ones run at once on the adding thread. Success, failure and canceled
 * listeners are wrapped with an executor, which defaults to TaskExecutors.defaultExecutor().
 */
package com.telbevik.pop_mobile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CompletableTask<TResult> extends Task<TResult> {
    /**
     * Guards completed, result, exception and listeners, and is the monitor that completion
     * notifies.
     */
    public final Object lock = new Object();

    public List<CompletionListener<TResult>> listeners = new ArrayList<CompletionListener<TResult>>();
    public volatile boolean canceled;
    public boolean completed;

    public TResult result;
    public Exception exception;

    @Override
    public final Task<TResult> addOnSuccessListener(SuccessListener<TResult> listener) {
        return addOnSuccessListenerOn(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(FailureListener listener) {
        return addOnFailureListenerOn(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(CanceledListener<TResult> listener) {
        return addOnCanceledListenerOn(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                // A failed task throws here, wrapping the stored exception; before completion this
                // returns null.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A canceled task counts as unsuccessful even after a result is set.
            return completed && !isCanceled() && exception == null;
        }
    }

    public final Task<TResult> addCompletionListener(CompletionListener<TResult> listener) {
        boolean complete;
        synchronized (lock) {
            // The check and the add share the lock, so a concurrent setResult cannot complete
            // between them and leave the listener unrun.
            complete = isComplete();
            if (!complete) {
                listeners.add(listener);
            }
        }

        if (complete) {
            // Runs outside the lock, on the calling thread.
            listener.onComplete(this);
        }
        return this;
    }


    public final void setException(Exception e) {
        synchronized (lock) {
            // The first completion wins: setResult after setException, or a second setResult, is
            // ignored.
            if (completed) {
                return;
            }
            completed = true;
            exception = e;
            // Wakes any thread waiting on lock before the listeners run.
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final void setResult(TResult res) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = res;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final Task<TResult> addOnSuccessListenerOn(Executor executor, SuccessListener<TResult> listener) {
        return addCompletionListener(new SuccessCompletionListener<TResult>(executor, listener));
    }

    public final Task<TResult> addOnFailureListenerOn(Executor executor, FailureListener listener) {
        return addCompletionListener(new FailureCompletionListener<TResult>(executor, listener));
    }

    public final Task<TResult> addOnCanceledListenerOn(Executor executor, CanceledListener<TResult> listener) {
        return addCompletionListener(new CanceledCompletionListener<TResult>(executor, listener));
    }

    public final void notifyListeners() {
        synchronized (lock) {
            // Runs while holding lock, so listeners see the final state and no listener can be
            // added meanwhile.
            for (CompletionListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // After this, addCompletionListener never touches the list, since completed is already
            // true under the same lock.
            listeners = null;
        }
    }
}
