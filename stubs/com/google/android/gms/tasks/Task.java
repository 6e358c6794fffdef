// Stand-in for Play services' Task, completed once; listeners run then, or at once when added later.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnCompleteListener(activity, task -> {
            if (exception != null)
                listener.onFailure(exception);
        });
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (complete)
            listener.onComplete(this);
        else
            listeners.add(listener);
        return this;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns null before completion or after failure, while Play services throws instead.
     */
    public TResult getResult() {
        return result;
    }

    /**
     * Completing twice is allowed; Play services throws.
     */
    public void setResult(TResult result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        listeners.forEach(listener -> listener.onComplete(this));
        listeners.clear();
    }
}
