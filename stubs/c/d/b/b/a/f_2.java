// Stand-in for AdMob's banner view (AdView): a plain placeholder that shows its state.
package c.d.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class f_2 extends TextView {
    public f_2(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void loadAd() {
        setText("Ad");
    }

    /** destroy */
    public void a() {
        setText("");
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    /** pause */
    public void b() {
        setText("Ad (paused)");
    }

    /** resume */
    public void c() {
        setText("Ad");
    }
}
