/*
 * Serializable so a Station can travel in a fragment's argument Bundle, as StationFragment reads
 * it.
 */
package h.c.a;

import java.io.Serializable;

/**
 * A radio station: its name and stream URL.
 */
public class Station implements Serializable {
    public final String name;
    public final String streamUrl;

    public Station(String name, String streamUrl) {
        this.name = name;
        this.streamUrl = streamUrl;
    }
}
