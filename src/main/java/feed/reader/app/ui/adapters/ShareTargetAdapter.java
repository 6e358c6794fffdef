package feed.reader.app.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import feed.reader.app.ui.share.ShareTarget;
import feed.reader.app.util.AssetReader;

/**
 * One cell per ShareTarget, in enum order: its icon above its label.
 */
public class ShareTargetAdapter extends BaseAdapter {

    private final Context context;

    public ShareTargetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ShareTarget.values().length;
    }

    @Override
    public ShareTarget getItem(int position) {
        return ShareTarget.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = AssetReader.dpToPx(context, 42);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine();
            cell.addView(label);
        }
        ShareTarget target = getItem(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(target.iconRes);
        ((TextView) cell.getChildAt(1)).setText(target.labelRes);
        return cell;
    }
}
