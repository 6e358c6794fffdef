/*
 * Builds the station list from two string-array resources paired by index and shows the names in a
 * spinner whose selections go to a StationSelectedListener given this activity. The list and the
 * selected index live on the activity and are reached through the static accessors, so the list is
 * filled in onCreate before the listener is attached.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.ui.activity.StationSelectedListener;

import com.tz.opela.R;

import h.c.a.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio screen: a spinner of the stations shipped with the app, and the chosen station's page.
 */
public class RadioPlayerActivity extends BaseActivity {

    public final List<Station> stations = new ArrayList<>();
    public int stationIndex;

    public static List<Station> getStationList(RadioPlayerActivity activity) {
        return activity.stations;
    }

    public static int getStationIndex(RadioPlayerActivity activity) {
        return activity.stationIndex;
    }

    public static void setStationIndex(RadioPlayerActivity activity, int index) {
        activity.stationIndex = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_player);
        setSupportActionBar(findViewById(R.id.toolbar));
        String[] names = getResources().getStringArray(R.array.station_names);
        String[] urls = getResources().getStringArray(R.array.station_urls);
        // The loop runs over names and reads urls at the same index, so station_urls needs at
        // least as many entries as station_names.
        for (int i = 0; i < names.length; i++) {
            stations.add(new Station(names[i], urls[i]));
        }
        Spinner spinner = findViewById(R.id.station_spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new StationSelectedListener(this));
    }
}
