// Stand-in for AppCompat's AlertDialog and its Builder, handing on to android.app.AlertDialog.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class n {
    /** The builder's parameters. */
    public static class AlertParams {
        /** Title. */
        public CharSequence f;
        /** Custom view. */
        public View z;
        /** Custom view layout id. */
        public int y;
        /** Custom view spacing given (as none). */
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
            builder.setTitle(a.f);
            if (a.z == null && a.y != 0)
                builder.setView(a.y);
            AlertDialog dialog = builder.create();
            if (a.z != null) {
                if (a.E)
                    dialog.setView(a.z, 0, 0, 0, 0);
                else
                    dialog.setView(a.z);
            }
            return dialog;
        }

        /** Show. */
        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
