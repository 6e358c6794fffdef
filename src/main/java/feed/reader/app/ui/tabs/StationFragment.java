/*
 * Renders one station as a padded text view, reading the Station object and its zero-based index
 * from the arguments.
 */
package feed.reader.app.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import h.c.a.Station;

/**
 * The page of the station in the arguments "station" (and its index "stationID").
 */
public class StationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Station station = (Station) getArguments().getSerializable("station");
        TextView view = new TextView(getActivity());
        // 16 dp, truncated by the cast; at density 1.5 this is 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(18);
        // The index is shown one-based: index 0 for station X gives "1. X" with the stream URL on
        // the next line.
        view.setText((getArguments().getInt("stationID") + 1) + ". " + station.name + "\n" + station.streamUrl);
        return view;
    }
}
