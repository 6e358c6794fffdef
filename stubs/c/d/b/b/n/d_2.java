// Stand-in for Play services' OnFailureListener.
package c.d.b.b.n;

public interface d_2 {
    void onFailure(Exception e);
}
