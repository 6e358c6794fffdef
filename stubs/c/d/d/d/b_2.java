// Stand-in for Firebase Dynamic Links: hands out link builders; a test or run can make shortening fail.
package c.d.d.d;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    Exception shortenFailure;

    /** getInstance */
    public static b_2 b() {
        return INSTANCE;
    }

    /** createDynamicLink */
    public a_2 a() {
        return new a_2();
    }

    public void setShortenFailure(Exception failure) {
        shortenFailure = failure;
    }
}
