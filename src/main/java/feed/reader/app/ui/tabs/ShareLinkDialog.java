package feed.reader.app.ui.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import b.a.a.n;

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

/**
 * Same grid as ShareChooserDialog, but for links. With dynamic links on, a deep link built from
 * the arguments is shortened first and sent as the body. Otherwise the original arguments are
 * passed through unchanged.
 */
public class ShareLinkDialog extends b.l.a.c_2 {

    public String shareTitle, shareText;

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (i_3 == null) {
            return;
        }
        // Without arguments both fields stay null. Missing keys give empty strings.
        shareTitle = i_3.getString("shareSubject", "");
        shareText = i_3.getString("shareBody", "");
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        if (g() == null)
            return super.n(savedInstanceState);

        GridView gridView = new GridView(g());
        gridView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT
        ));

        gridView.setHorizontalSpacing(AssetReader.dpToPx(g(), 16));
        gridView.setVerticalSpacing(AssetReader.dpToPx(g(), 16));
        gridView.setColumnWidth(AssetReader.dpToPx(g(), 42));

        int padding = AssetReader.dpToPx(g(), 22);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setClipToPadding(false);

        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);

        gridView.setAdapter(new ShareTargetAdapter(g()));

        gridView.setOnItemClickListener((adapterView, view, position, l) -> {
            ShareTarget shareTarget = ShareTarget.values()[position];
            if (AdUnitIds.useDynamicLinks()) {
                Activity context = g();
                if (i_3 != null) {
                    // This deep link is built from the whole argument bundle and becomes the
                    // shared text if shortening does not succeed.
                    Uri uri = AssetReader.buildDeepLink(i_3);

                    DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    builder.setLongLink(uri);
                    Task<ShortDynamicLink> shortLink = builder.buildShortDynamicLink();

                    shortLink.addOnFailureListener(context, e -> {});
                    shortLink.addOnCompleteListener(context, task -> {
                        Bundle bundle;
                        // When task.isSuccessful() holds and task.getResult() is non-null, the short
                        // link replaces shareText unless it is empty. In every other case the full
                        // deep link is shared.
                        if (task.isSuccessful() && task.getResult() != null) {
                            String shortLinkString = task.getResult().getShortLink().toString();

                            if (!TextUtils.isEmpty(shortLinkString)) {
                                shareText = shortLinkString;
                            }
                            bundle = AssetReader.createShareBundle(shareTitle, shareText, "", "", "");
                            // Facebook and SMS each have their own path, ANDROID opens the system
                            // chooser, and all other targets go to their package.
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
                // Without dynamic links the raw argument bundle is handed on, not a new share
                // bundle.
                if (shareTarget.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name())) {
                    AssetReader.shareToFacebook(g(), i_3, shareTarget.packageName);
                } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.SMS.name())) {
                    AssetReader.shareViaSms(g(), i_3);
                } else if (shareTarget.name().equalsIgnoreCase(ShareTarget.ANDROID.name())) {
                    AssetReader.shareWithChooser(g(), i_3);
                } else {
                    AssetReader.shareToApp(g(), i_3, shareTarget.packageName);
                }
            }
            // This runs right after the click, before the shortening callback above has completed,
            // so it sees shareText as it was before any short link replaced it.
            Pa.a(g(), shareTitle, shareText);
            da.dismiss();
        });

        gridView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            ShareTarget shareTarget = ShareTarget.values()[i];
            AssetReader.showToast(g(), c(shareTarget.labelRes),
                    false);
            return true;
        });

        if (g() != null) {
            n.a_2 builder = new n.a_2(g());
            try {
                // If this conversion throws, the original title is kept. The result is used in the
                // dialog title and in later shares.
                shareTitle = Parser.htmlParser()
                        .parseInput(shareTitle, "")
                        .text();
            } catch (Exception ignored) {}

            String title = String.format("%s: %s", c(R.string.share), shareTitle);
            builder.a.z = gridView;
            builder.a.y = 0;
            builder.a.E = false;
            builder.a.f = title;
            return builder.a();
        }
        return super.n(savedInstanceState);
    }
}
