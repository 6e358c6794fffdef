/*
 * AdapterView selection listener that records the chosen position on RadioPlayerActivity and puts
 * a new StationFragment for that station into R.id.container. The fragment receives the index
 * under "stationID" and the Station object under "station".
 */
package app.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.tz.opela.R;

import feed.reader.app.ui.tabs.StationFragment;

import feed.reader.app.ui.activities.RadioPlayerActivity;

import h.c.a.Station;

public class StationSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RadioPlayerActivity activity;

    public StationSelectedListener(RadioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        RadioPlayerActivity.setStationIndex(activity, position);
        // The index is read back right after being stored, so it equals position; the list must
        // have an element at that index, or get throws.
        Station station =
                RadioPlayerActivity.getStationList(activity).get(RadioPlayerActivity.getStationIndex(activity));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        int stationId = RadioPlayerActivity.getStationIndex(activity);
        Fragment stationFragment = new StationFragment();
        Bundle b = new Bundle();
        b.putInt("stationID", stationId);
        // putSerializable needs Station to be Serializable.
        b.putSerializable("station", station);
        stationFragment.setArguments(b);
        transaction.replace(R.id.container, stationFragment, null);
        // commit() carries out the replacement asynchronously and throws if the activity has
        // already saved its state.
        transaction.commit();
    }

    /**
     * Clearing the selection leaves the current fragment in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
