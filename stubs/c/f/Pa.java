// Stand-in for the analytics call that records a share, kept readable in shares.
package c.f;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Pa {
    /** Each recorded share as {title, text}. */
    public static final List<String[]> shares = new ArrayList<>();

    public static void a(Context context, String title, String text) {
        shares.add(new String[] {title, text});
    }
}
