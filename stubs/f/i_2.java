// Stand-in for OkHttp's Call, handing on to okhttp3.Call.
package f;

import java.io.IOException;

public class i_2 {
    private final okhttp3.Call call;

    public i_2(okhttp3.Call call) {
        this.call = call;
    }

    public void enqueue(j callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.a(i_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                callback.a(i_2.this, new O(response));
            }
        });
    }
}
