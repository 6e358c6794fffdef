// Stand-in for Play services' Task: completed once by its producer; listeners run when it
// completes, or at once when added later.
package c.d.b.b.n;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class h_2<TResult> {

    private final List<c_2<TResult>> completeListeners = new ArrayList<>();
    private final List<d_2> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** addOnFailureListener */
    public h_2<TResult> a(Activity activity, d_2 listener) {
        failureListeners.add(listener);
        if (complete) {
            notifyListeners();
        }
        return this;
    }

    /** addOnCompleteListener */
    public h_2<TResult> a(Activity activity, c_2<TResult> listener) {
        completeListeners.add(listener);
        if (complete) {
            notifyListeners();
        }
        return this;
    }

    /** isSuccessful */
    public boolean d() {
        return complete && exception == null;
    }

    /** getResult */
    public TResult b() {
        return result;
    }

    public void setResult(TResult result) {
        this.result = result;
        complete = true;
        notifyListeners();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        notifyListeners();
    }

    private void notifyListeners() {
        for (c_2<TResult> listener : completeListeners) {
            listener.onComplete(this);
        }
        if (exception != null) {
            for (d_2 listener : failureListeners) {
                listener.onFailure(exception);
            }
        }
        completeListeners.clear();
        failureListeners.clear();
    }
}
