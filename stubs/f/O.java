// Stand-in for OkHttp's Response, handing on to okhttp3.Response.
package f;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class O {
    private final Response response;
    public final ResponseBody g;

    public O(Response response) {
        this.response = response;
        g = response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public Request request() {
        return response.request();
    }
}
