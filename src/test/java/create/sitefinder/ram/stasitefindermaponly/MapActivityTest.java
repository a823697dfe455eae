/*
 * Checks the map screen through Robolectric by setting up the device before opening it. deviceAt
 * stores a last known GPS fix, permissions are granted or withheld in the shadow application, and
 * an orientation sensor can be added. open starts MapActivity with Chem Lab 2's coordinates and
 * drains the main looper. map reads the fragment at R.id.map, whose view is a TextView that lists
 * the markers, camera and location layer as text.
 */
package create.sitefinder.ram.stasitefindermaponly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import create.sitefinder.ram.stasitefindermaponly.Map.MapActivity;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The fused location client in this build returns the newest last known fix over all
     * providers, so with only this GPS fix set it returns this point.
     */
    private void deviceAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opened as locationInfo's Map button opens it, for Chem Lab 2. */
    private MapActivity open() {
        Intent intent = new Intent(app, MapActivity.class).putExtra("rlat", 52.2079).putExtra("rlng", 0.1205);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String map(MapActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    /** The last location arrives before the map is ready, as the map loads after its view is laid out. */
    @Test
    public void marksTheRoomAndFramesTheUserAndTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        deviceAt(52.2053, 0.1172);
        // The marker sits at the room, and the camera frames the box from the user's fix to the
        // room with padding 30,217,30,570.
        assertEquals("Marker Destination at (52.2079, 0.1205)\n"
                + "Camera: frame (52.2053, 0.1172) to (52.2079, 0.1205) margin 0 padding 30,217,30,570\n"
                + "My location: on", map(open()));
    }

    @Test
    public void withoutALastLocationTheToastShowsAndTheMarkerStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // No fix is set, so the location lookup finds none; the toast appears and the room's
        // marker is still placed.
        String map = map(open());
        assertEquals("Unable to get your current location, the compass will not be accurate", ShadowToast.getTextOfLatestToast());
        assertTrue(map, map.startsWith("Marker Destination at (52.2079, 0.1205)\n"));
    }

    @Test
    public void asksForPermissionAndSetsUpTheMapOnlyWhenGranted() {
        deviceAt(52.2053, 0.1172);
        MapActivity refused = open();
        // Without granted permissions, opening asks for both with request code 1234.
        assertEquals(1234, shadowOf(refused).getLastRequestedPermission().requestCode);
        refused.onRequestPermissionsResult(1234, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Empty text means nothing was drawn on the map after the refusal.
        assertEquals("", map(refused));

        MapActivity granted = open();
        // The shadow grant comes before the GRANTED result is sent, so the app already holds the
        // permissions when the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        granted.onRequestPermissionsResult(1234, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map(granted).endsWith("padding 30,217,30,570\nMy location: on"));
    }

    @Test
    public void compassShowsHeadingAndDistanceAndTurnsTowardTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Same longitude as the room and 0.01 degree of latitude south of it, so the room is due
        // north about 1110 m away, since one degree of latitude is about 111 km.
        deviceAt(52.1979, 0.1205);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before open, so it exists when the activity starts; its first event
        // value is the azimuth in degrees.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        MapActivity activity = open();
        // The room is due north of the user, who faces east, then west: the compass turns back by
        // 90, then 270 degrees, plus the declination at the user's position.
        float declination = new GeomagneticField(52.1979f, 0.1205f, 0, System.currentTimeMillis()).getDeclination();
        for (int facing : new int[]{90, 270}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(orientation, new float[]{facing, 0, 0}).build());
            float heading = facing + declination;
            assertEquals("Heading: " + heading + " degrees", ((TextView) activity.findViewById(R.id.tvHeading)).getText().toString());
            RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.compass).getAnimation();
            // RotateAnimation has no getter for its end angle, so the private field is read by
            // reflection; the compass ends at minus the heading.
            assertEquals(-heading, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0.01);
        }
        String distance = ((TextView) activity.findViewById(R.id.tvDistance)).getText().toString();
        // The pattern accepts 1110 to 1119 m ending in .0, around the 0.01-degree gap.
        assertTrue(distance, distance.matches("Distance remaining : 111[0-9]\\.0m"));
    }
}
