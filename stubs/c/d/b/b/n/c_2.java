// Stand-in for Play services' OnCompleteListener.
package c.d.b.b.n;

public interface c_2<TResult> {
    void onComplete(h_2<TResult> task);
}
