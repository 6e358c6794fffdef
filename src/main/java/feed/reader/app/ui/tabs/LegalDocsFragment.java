/*
 * Builds the dialog from fragment arguments rather than fields, so the choice of buttons survives
 * the fragment being recreated. The message is the terms text rendered from HTML, and its links
 * only become tappable once the dialog has been shown.
 */
package feed.reader.app.ui.tabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.db.setup.AppPreferences;

import com.tz.opela.R;

/**
 * The YouTube terms of service and privacy policy. Accept stores youtube_terms_and_privacy; Close only closes.
 * With readOnly there is no Accept button.
 */
public class LegalDocsFragment extends DialogFragment {

    /**
     * Use this factory, because onCreateDialog reads read_only from the arguments and a fragment
     * built any other way has none.
     */
    public static LegalDocsFragment newInstance(boolean readOnly) {
        LegalDocsFragment fragment = new LegalDocsFragment();
        Bundle args = new Bundle();
        args.putBoolean("read_only", readOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.youtube_terms)
                .setMessage(Html.fromHtml(getString(R.string.youtube_terms_text), Html.FROM_HTML_MODE_COMPACT))
                .setNegativeButton(R.string.close, null);
        // The Close button's null listener still dismisses the dialog, so closing writes nothing.
        if (!getArguments().getBoolean("read_only")) {
            builder.setPositiveButton(R.string.accept,
                    (dialog, which) -> AppPreferences.setYoutubeTermsAccepted(getActivity(), true));
        }
        AlertDialog dialog = builder.create();
        // The message TextView only exists once the dialog has been shown, so the movement method
        // that makes its links clickable is set in the show listener.
        dialog.setOnShowListener(d -> ((TextView) dialog.findViewById(android.R.id.message))
                .setMovementMethod(LinkMovementMethod.getInstance()));
        return dialog;
    }
}
