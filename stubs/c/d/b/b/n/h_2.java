// Stand-in for Play services' Task, completed once; listeners run then, or at once when added later.
package c.d.b.b.n;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class h_2<TResult> {
    private final List<c_2<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** addOnFailureListener */
    public h_2<TResult> a(Activity activity, d_2 listener) {
        return a(activity, (c_2<TResult>) task -> {
            if (exception != null)
                listener.onFailure(exception);
        });
    }

    /** addOnCompleteListener */
    public h_2<TResult> a(Activity activity, c_2<TResult> listener) {
        if (complete)
            listener.onComplete(this);
        else
            listeners.add(listener);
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
