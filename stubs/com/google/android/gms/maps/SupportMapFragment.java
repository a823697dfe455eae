// Stand-in for Google Maps' SupportMapFragment (not to be had here): its view is a plain TextView on
// which the GoogleMap stand-in writes what a map would show.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private TextView surface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new TextView(inflater.getContext());
        return surface;
    }

    /** Hands the callback its map on the main thread once the map's view is attached and laid out. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        surface.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(new GoogleMap(surface));
            }
        });
    }
}
