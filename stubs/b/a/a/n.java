// Stand-in for AppCompat's AlertDialog and its Builder, handing on to android.app.AlertDialog.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class n {
    /** The builder's parameters: f title, z view; y (layout id) and E (spacing) stay unset. */
    public static class AlertParams {
        public CharSequence f;
        public View z;
        public int y;
        public boolean E;
    }

    /** Builder. */
    public static class a_2 {
        public final AlertParams a = new AlertParams();
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a_2 a(int titleId) {
            a.f = builder.getContext().getText(titleId);
            return this;
        }

        /** Single-choice items. */
        public a_2 a(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        /** Create. */
        public AlertDialog a() {
            AlertDialog dialog = builder.setTitle(a.f).create();
            if (a.z != null)
                dialog.setView(a.z);
            return dialog;
        }

        /** Show. */
        public void b() {
            a().show();
        }
    }
}
