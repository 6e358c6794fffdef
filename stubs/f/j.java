// Stand-in for OkHttp's Callback, handing on to okhttp3.
package f;

import java.io.IOException;

public interface j {
    void a(i_2 call, IOException e);

    void a(i_2 call, O response);
}
