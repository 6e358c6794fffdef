/*
 * Shows every ShareTarget constant in declaration order, each in a vertical cell with its icon
 * above its label. A cell is built in code once and then only rebound when it is recycled.
 */
package feed.reader.app.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import feed.reader.app.ui.share.ShareTarget;
import feed.reader.app.util.AssetReader;

/** One cell per ShareTarget, in enum order: its icon above its label. */
public class ShareTargetAdapter extends ArrayAdapter<ShareTarget> {

    public ShareTargetAdapter(Context context) {
        // Resource id 0 is enough because getView builds its own cells and never inflates a
        // layout.
        super(context, 0, ShareTarget.values());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always one of these cells, so the cast holds and its children stay at
        // index 0 for the icon and 1 for the label.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // A square icon of 42 dp; at density 3.0 dpToPx gives Math.round(126.0) = 126 px.
            int size = AssetReader.dpToPx(getContext(), 42);
            cell.addView(new ImageView(getContext()), size, size);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setSingleLine();
            cell.addView(label);
        }
        ((ImageView) cell.getChildAt(0)).setImageResource(getItem(position).iconRes);
        ((TextView) cell.getChildAt(1)).setText(getItem(position).labelRes);
        return cell;
    }
}
