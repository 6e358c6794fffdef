package feed.reader.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.EditText;

import com.tz.opela.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Asset, screen, menu, search and share helpers.
 */
public final class AssetReader {

    private AssetReader() {}

    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** True on large and extra-large screens. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Tints the item's icon with the theme's primary text colour. */
    public static void tintMenuItem(Context context, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            TypedValue color = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.appTextColorPrimary, color, true);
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
        new AlertDialog.Builder(context)
                .setTitle(R.string.action_search)
                .setView(query)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query="
                                + Uri.encode(query.getText().toString())))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The arguments of a share: subject and body, plus an image url, a page link and a source tag. */
    public static android.os.Bundle createShareBundle(String subject, String body, String imageUrl,
            String link, String source) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("shareSubject", subject);
        bundle.putString("shareBody", body);
        bundle.putString("shareImageUrl", imageUrl);
        bundle.putString("shareLink", link);
        bundle.putString("shareSource", source);
        return bundle;
    }

    private static Intent sendIntent(android.os.Bundle bundle) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("shareSubject"))
                .putExtra(Intent.EXTRA_TEXT, bundle.getString("shareBody"));
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareWithChooser(Context context, android.os.Bundle bundle) {
        context.startActivity(Intent.createChooser(sendIntent(bundle), context.getString(R.string.share)));
    }

    /** Sends the text to the app; the system chooser when that app is not installed. */
    public static void shareToApp(Context context, android.os.Bundle bundle, String packageName) {
        if (isInstalled(context, packageName)) {
            context.startActivity(sendIntent(bundle).setPackage(packageName));
        } else {
            shareWithChooser(context, bundle);
        }
    }

    /** Sends the text to the Facebook app; without it, opens Facebook's web sharer for the body. */
    public static void shareToFacebook(Context context, android.os.Bundle bundle, String packageName) {
        if (isInstalled(context, packageName)) {
            context.startActivity(sendIntent(bundle).setPackage(packageName));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(bundle.getString("shareBody")))));
        }
    }

    public static void shareViaSms(Context context, android.os.Bundle bundle) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", bundle.getString("shareBody")));
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        android.widget.Toast.makeText(context, text,
                longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The app's share link carrying the bundle's non-empty string values, keys sorted. */
    public static Uri buildDeepLink(android.os.Bundle bundle) {
        Uri.Builder builder = Uri.parse("https://opela.page.link/share").buildUpon();
        for (String key : new java.util.TreeSet<>(bundle.keySet())) {
            String value = bundle.getString(key);
            if (value != null && !value.isEmpty()) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build();
    }
}
