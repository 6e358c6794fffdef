/*
 * Stateless static helpers. Share flows start from a Bundle built by createShareBundle. sendIntent
 * turns its subject and body into a plain-text ACTION_SEND, which shareToApp and shareToFacebook
 * aim at one installed package through sendToApp, falling back to the chooser or the web sharer.
 * buildDeepLink puts the bundle's values into one URI.
 */
package feed.reader.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.tz.opela.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

/** Asset, screen, menu, search and share helpers. */
public final class AssetReader {

    private AssetReader() {}

    public static String readAsset(Context context, String name) throws IOException {
        // Try-with-resources closes the stream; a missing asset makes open throw IOException, and
        // the whole file is decoded as UTF-8.
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, so LARGE and XLARGE pass the
        // comparison while NORMAL and SMALL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void tintMenuItem(Context context, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            TypedValue color = new TypedValue();
            // With resolveRefs set to true, a colour attribute ends up as its colour int in data.
            context.getTheme().resolveAttribute(R.attr.appTextColorPrimary, color, true);
            // mutate gives this icon its own state, so other users of the same drawable are not
            // tinted too.
            icon = icon.mutate();
            icon.setTint(color.data);
            item.setIcon(icon);
        }
    }

    public static void setupSearchItem(Context context, MenuItem item) {
        tintMenuItem(context, item);
    }

    /** Asks for a query and opens the YouTube search results for it. */
    public static void openSearch(Context context) {
        EditText query = new EditText(context);
        query.setSingleLine();
        // The text is read when OK is pressed, and Uri.encode percent-escapes it, so "cat videos"
        // is sent as cat%20videos.
        new AlertDialog.Builder(context).setTitle(R.string.action_search).setView(query)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> context.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query="
                        + Uri.encode(query.getText().toString())))))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static int dpToPx(Context context, int dp) {
        // The value is rounded, not truncated: 42 dp at density 2.625 is 110.25, which gives 110.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Bundle createShareBundle(String subject, String body, String imageUrl, String link,
            String source) {
        // All five keys are stored even when their values are null. The send intents read only
        // shareSubject and shareBody, and buildDeepLink skips the null values.
        Bundle bundle = new Bundle();
        bundle.putString("shareSubject", subject);
        bundle.putString("shareBody", body);
        bundle.putString("shareImageUrl", imageUrl);
        bundle.putString("shareLink", link);
        bundle.putString("shareSource", source);
        return bundle;
    }

    /** False when the app is not installed. */
    private static boolean sendToApp(Context context, Bundle bundle, String packageName) {
        try {
            // The lookup only tests that the package is present; setPackage then limits the send
            // intent to that one app.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        context.startActivity(sendIntent(bundle).setPackage(packageName));
        return true;
    }

    private static Intent sendIntent(Bundle bundle) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("shareSubject"))
                .putExtra(Intent.EXTRA_TEXT, bundle.getString("shareBody"));
    }

    public static void shareWithChooser(Context context, Bundle bundle) {
        context.startActivity(Intent.createChooser(sendIntent(bundle), context.getString(R.string.share)));
    }

    /** The system chooser when the app is not installed. */
    public static void shareToApp(Context context, Bundle bundle, String packageName) {
        if (!sendToApp(context, bundle, packageName))
            shareWithChooser(context, bundle);
    }

    /** Facebook's web sharer for the body when the app is not installed. */
    public static void shareToFacebook(Context context, Bundle bundle, String packageName) {
        // The body, not shareLink, is URL-encoded as the sharer's u parameter.
        if (!sendToApp(context, bundle, packageName))
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(bundle.getString("shareBody")))));
    }

    public static void shareViaSms(Context context, Bundle bundle) {
        // smsto: with no recipient leaves the number for the user to pick; only the body is sent,
        // in the sms_body extra.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", bundle.getString("shareBody")));
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The app's share link carrying the bundle's non-empty string values, keys sorted. */
    public static Uri buildDeepLink(Bundle bundle) {
        Uri.Builder builder = Uri.parse("https://opela.page.link/share").buildUpon();
        // The keys are iterated in sorted order, so a bundle from createShareBundle yields
        // shareBody, shareImageUrl, shareLink, shareSource, shareSubject; Bundle.getString gives
        // null for non-string values, which are skipped.
        for (String key : new TreeSet<>(bundle.keySet())) {
            String value = bundle.getString(key);
            if (value != null && !value.isEmpty())
                builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }
}
