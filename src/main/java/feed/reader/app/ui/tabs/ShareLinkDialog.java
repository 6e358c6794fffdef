/*
 * Shows the same share-target grid as a dialog, but shares a link built from the fragment
 * arguments. When AdUnitIds.useDynamicLinks() is true, a tap turns the arguments into a deep link
 * and asks Firebase Dynamic Links for a short form, and the share happens only when that request
 * completes. Otherwise the arguments bundle is passed unchanged to the chosen target. On both
 * paths Pa.a is then called with the title and text, and the dialog is dismissed at once. The
 * dialog title shows the subject with its HTML markup removed.
 */
package feed.reader.app.ui.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import c.f.Pa;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.tz.opela.R;

import feed.reader.app.AdUnitIds;
import feed.reader.app.ui.adapters.ShareTargetAdapter;
import feed.reader.app.ui.share.ShareTarget;
import feed.reader.app.util.AssetReader;

import org.jsoup.parser.Parser;

public class ShareLinkDialog extends DialogFragment {

    /**
     * Read from the "shareSubject" and "shareBody" arguments, empty when those keys are absent;
     * the click and completion handlers later read or overwrite them.
     */
    public String shareTitle, shareText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        shareTitle = getArguments().getString("shareSubject", "");
        shareText = getArguments().getString("shareBody", "");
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

        // Spacing, column width and padding match ShareChooserDialog, so the two grids lay out the
        // same way.
        gridView.setHorizontalSpacing(AssetReader.dpToPx(getActivity(), 16));
        gridView.setVerticalSpacing(AssetReader.dpToPx(getActivity(), 16));
        gridView.setColumnWidth(AssetReader.dpToPx(getActivity(), 42));

        int padding = AssetReader.dpToPx(getActivity(), 22);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);

        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);

        gridView.setAdapter(new ShareTargetAdapter(getActivity()));

        gridView.setOnItemClickListener((adapterView, view, position, l) -> {
            // The position indexes ShareTarget.values(), so the adapter order must match the enum
            // order.
            ShareTarget shareTarget = ShareTarget.values()[position];
            if (AdUnitIds.useDynamicLinks()) {
                Activity context = getActivity();
                // Without arguments nothing is shared on this path, but the dialog is still
                // dismissed below.
                if (getArguments() != null) {
                    Uri uri = AssetReader.buildDeepLink(getArguments());

                    DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    builder.setLongLink(uri);
                    Task<ShortDynamicLink> shortLink = builder.buildShortDynamicLink();

                    // Both listeners are bound to the activity, so the Task API removes them when
                    // the activity stops; the sharing is done in the completion listener, which
                    // runs on failure as well as on success.
                    shortLink.addOnFailureListener(context, e -> {});
                    shortLink.addOnCompleteListener(context, task -> {
                        Bundle bundle;
                        // When task.isSuccessful() holds and task.getResult() is non-null, the short
                        // link replaces shareText unless it is empty. In every other case the full
                        // deep link is shared.
                        if (task.isSuccessful() && task.getResult() != null) {
                            String shortLinkString = task.getResult().getShortLink().toString();

                            // An empty short link leaves shareText as it was read from the
                            // arguments; it does not switch to the deep link.
                            if (!TextUtils.isEmpty(shortLinkString)) {
                                shareText = shortLinkString;
                            }
                            bundle = AssetReader.createShareBundle(shareTitle, shareText, "", "", "");
                            // Facebook and SMS use their own helpers, the system target opens the
                            // chooser, and every other target is sent to its package name.
                            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                                AssetReader.shareToFacebook(context, bundle, shareTarget.packageName);
                            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                                AssetReader.shareViaSms(context, bundle);
                            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                                AssetReader.shareWithChooser(context, bundle);
                            } else {
                                AssetReader.shareToApp(context, bundle, shareTarget.packageName);
                            }
                        } else {
                            // A failed or empty result shares the full long link instead.
                            shareText = uri.toString();
                            bundle = AssetReader.createShareBundle(shareTitle, shareText, "", "", "");
                            if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                                AssetReader.shareToFacebook(context, bundle, shareTarget.packageName);
                            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                                AssetReader.shareViaSms(context, bundle);
                            } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                                AssetReader.shareWithChooser(context, bundle);
                            } else {
                                AssetReader.shareToApp(context, bundle, shareTarget.packageName);
                            }
                        }
                    });
                }
            } else {
                // Here each helper receives the raw arguments bundle, not a bundle built by
                // createShareBundle.
                if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                    AssetReader.shareToFacebook(getActivity(), getArguments(), shareTarget.packageName);
                } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                    AssetReader.shareViaSms(getActivity(), getArguments());
                } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                    AssetReader.shareWithChooser(getActivity(), getArguments());
                } else {
                    AssetReader.shareToApp(getActivity(), getArguments(), shareTarget.packageName);
                }
            }
            // This runs right after the share is started, so on the dynamic-link path it receives
            // shareText before the completion listener rewrites it.
            Pa.a(getActivity(), shareTitle, shareText);
            getDialog().dismiss();
        });

        // A long press only shows the target's label, and returning true consumes the event.
        gridView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            ShareTarget shareTarget = ShareTarget.values()[i];
            AssetReader.showToast(getActivity(), getString(shareTarget.labelRes),
                    false);
            return true;
        });

        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            try {
                // jsoup parses the subject as HTML and keeps only its text, e.g. "Tom &amp; Jerry
                // <b>live</b>" becomes "Tom & Jerry live"; the field itself is overwritten, so
                // later shares also use the plain title, and on any exception the title is kept as
                // it was.
                shareTitle = Parser.htmlParser()
                        .parseInput(shareTitle, "")
                        .text();
            } catch (Exception ignored) {}

            String title = String.format("%s: %s", getString(R.string.share), shareTitle);
            builder.setView(gridView);
            builder.setTitle(title);
            return builder.create();
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
