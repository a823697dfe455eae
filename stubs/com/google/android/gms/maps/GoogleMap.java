// Stand-in for Google Maps' GoogleMap (not to be had here): instead of drawing tiles, it writes on the
// fragment's TextView the markers, the camera and whether the my-location layer is on.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private final TextView surface;
    private final StringBuilder markers = new StringBuilder();
    private String camera = "";
    private boolean myLocation;
    private String padding = "0,0,0,0";

    GoogleMap(TextView surface) {
        this.surface = surface;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = left + "," + top + "," + right + "," + bottom;
    }

    public void moveCamera(CameraUpdate update) {
        camera = "Camera: " + update + " padding " + padding;
        render();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocation = enabled;
        render();
    }

    public void addMarker(MarkerOptions options) {
        markers.append("Marker ").append(options.getTitle()).append(" at ")
                .append(options.getPosition()).append('\n');
        render();
    }

    private void render() {
        surface.setText(markers + camera + "\nMy location: " + (myLocation ? "on" : "off"));
    }
}
