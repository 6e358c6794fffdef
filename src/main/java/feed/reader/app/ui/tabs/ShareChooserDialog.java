/*
 * Shows a grid of share targets in an alert dialog and sends the text from the "shareBody"
 * argument to whichever target is tapped. The dialog title uses the app name. Tapping the system
 * target opens the chooser, any other target is sent to its package, and the dialog then closes. A
 * long press only shows the target's label.
 */
package feed.reader.app.ui.tabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tz.opela.R;

import feed.reader.app.ui.adapters.ShareTargetAdapter;
import feed.reader.app.ui.share.ShareTarget;
import feed.reader.app.util.AssetReader;

public class ShareChooserDialog extends DialogFragment {

    /**
     * Set in onActivityCreated; the click handler reads them at tap time, not when the listener is
     * attached.
     */
    public String shareTitle, shareText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareTitle = getString(R.string.app_name);
        if (getArguments() != null)
            shareText = getArguments().getString("shareBody");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null)
            return super.onCreateDialog(savedInstanceState);

        GridView gridView = new GridView(getActivity());
        gridView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT
        ));

        gridView.setHorizontalSpacing(AssetReader.dpToPx(getActivity(), 16));
        gridView.setVerticalSpacing(AssetReader.dpToPx(getActivity(), 16));
        // With AUTO_FIT, the grid fits as many 42dp columns with 16dp gaps as the width minus 22dp
        // padding on each side allows.
        gridView.setColumnWidth(AssetReader.dpToPx(getActivity(), 42));

        int padding = AssetReader.dpToPx(getActivity(), 22);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);

        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);

        gridView.setAdapter(new ShareTargetAdapter(getActivity()));
        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The position is used as an index into ShareTarget.values(), so the adapter must list
            // the targets in enum order.
            ShareTarget shareTarget = ShareTarget.values()[position];
            // Only the title and text are set; the three remaining share fields are empty strings.
            Bundle bundle = AssetReader.createShareBundle(shareTitle, shareText, "", "", "");
            if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                AssetReader.shareWithChooser(getActivity(), bundle);
            } else {
                AssetReader.shareToApp(getActivity(), bundle, shareTarget.packageName);
            }
            getDialog().dismiss();
        });

        gridView.setOnItemLongClickListener((adapterView, view, position, l) -> {
            ShareTarget shareTarget = ShareTarget.values()[position];
            AssetReader.showToast(getActivity(), getString(shareTarget.labelRes),
                    false);
            // Returning true consumes the long press, so the item click handler does not also
            // fire.
            return true;
        });

        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String title = String.format("%s: %s", getString(R.string.share), shareTitle);
            builder.setView(gridView);
            builder.setTitle(title);
            return builder.create();
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
