/*
 * Reads the video titles for the type_id argument from the app database on the calling thread and
 * lists them as padded text views. Ad cards from AdHost follow in the same list, and the whole
 * list is wrapped in a ScrollView that is kept for scrollToTop.
 */
package feed.reader.app.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tz.opela.R;

import feed.reader.app.MyApplication;

import java.util.List;

/**
 * The page of one YouTube type (arguments type_id, unique_id, is_channel): its stored videos, then native ad cards.
 */
public class YoutubeVideosFragment extends Fragment {

    public ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        List<String> titles = ((MyApplication) getActivity().getApplication()).getDatabase().getVideoTitles(getArguments().getInt("type_id"));
        // With no stored titles, a single no_videos row is shown instead, so the page always has
        // at least one row.
        if (titles.isEmpty()) {
            titles.add(getString(R.string.no_videos));
        }
        for (String title : titles) {
            TextView view = new TextView(getActivity());
            view.setPadding(padding, padding, padding, padding);
            view.setText(title);
            list.addView(view);
        }
        new AdHost(getActivity()).addAds(list);
        // The field is set only here, so it stays null until the view has been created.
        scrollView = new ScrollView(getActivity());
        scrollView.addView(list);
        return scrollView;
    }

    public void scrollToTop() {
        // Before onCreateView this is null, so a tab reselected that early does nothing.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
