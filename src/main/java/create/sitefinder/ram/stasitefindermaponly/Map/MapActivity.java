/*
 * Guides the user toward a destination whose latitude and longitude arrive as intent extras,
 * combining a map with a rotating compass arrow. Location permission is checked on creation or
 * requested. Once it is granted, the map fragment loads and marks the destination, and a
 * last-known-location request frames both points and rebuilds the declination model. Orientation
 * sensor events, registered between onResume and onPause, turn the device heading and the bearing
 * to the destination into an arrow angle and a distance readout. currentLocation,
 * destinationLocation and geomagneticField are shared between the location callback and the sensor
 * callback.
 */
package create.sitefinder.ram.stasitefindermaponly.Map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import create.sitefinder.ram.stasitefindermaponly.R;

public class MapActivity extends AppCompatActivity
        implements SensorEventListener {

    private SensorManager sensorManager;

    private RelativeLayout rootLayout;

    private ImageView compassImage;

    /**
     * End angle of the last compass animation, so the next rotation starts where the previous one
     * stopped instead of jumping from zero.
     */
    private float currentBearing = 0;

    /**
     * Stays at latitude 0, longitude 0 until a last known location arrives, yet bearing and
     * distance use it from the first sensor event on.
     */
    private Location currentLocation = new Location("A");

    /**
     * Filled from the rlat and rlng extras in onCreate.
     */
    private Location destinationLocation = new Location("B");

    /**
     * Built at latitude 0, longitude 0 when the activity object is created, and built again for the
     * user's position once the last location arrives.
     */
    private GeomagneticField geomagneticField = new GeomagneticField(
            (float) currentLocation.getLatitude(),
            (float) currentLocation.getLongitude(),
            (float) currentLocation.getAltitude(),
            System.currentTimeMillis()
    );

    private TextView headingView;

    private TextView distanceView;

    private FusedLocationProviderClient locationClient;

    private GoogleMap map;
    /**
     * Set to true only when both fine and coarse location are granted; requestLastLocation fetches
     * nothing while it is false.
     */
    private Boolean permissionGranted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Both permissions must already be granted to start the map at once; otherwise the map
        // waits for onRequestPermissionsResult with request code 1234.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            permissionGranted = true;
            initMap();
        } else {
            ActivityCompat.requestPermissions(this, perms, 1234);
        }

        compassImage = (ImageView) findViewById(R.id.compass);
        headingView = (TextView) findViewById(R.id.tvHeading);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayoutmap);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // If permission was not yet granted, this call only creates the location client, and the
        // position is fetched later from onMapReady.
        requestLastLocation();

        // Missing extras default to 1, so the destination becomes latitude 1, longitude 1.
        Double rlatnego = getIntent().getDoubleExtra("rlat", 1);
        Double rlngnego = getIntent().getDoubleExtra("rlng", 1);
        destinationLocation.setLatitude(rlatnego);
        destinationLocation.setLongitude(rlngnego);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops orientation updates while the activity is not in front; onResume registers them
        // again.
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionGranted = false;

        switch(requestCode){
            case 1234:
                // An empty result leaves permission false and the map unstarted, and a single
                // denied entry stops here as well.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                            return;
                        }
                    }
                    permissionGranted = true;
                    initMap();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for the orientation sensor at the game delay rate, so
        // onSensorChanged drives the arrow while the screen is visible.
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(
                        Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // values[0] is the azimuth from magnetic north; adding the declination for the current
        // position turns it into a heading from true north.
        float heading = Math.round(event.values[0]) +
                geomagneticField.getDeclination();

        // bearingTo gives degrees east of true north toward the destination, in the range -180 to
        // 180.
        float bearing = currentLocation.bearingTo(destinationLocation);

        // The result is heading minus bearing. Facing 100 degrees with the destination at 30 gives
        // 70, which means the target lies 70 degrees to the left.
        heading = (bearing - heading) * -1;

        // Negative values get a full turn added, so -90 becomes 270.
        if (heading < 0) {
            heading += 360;
        }

        headingView.setText("Heading: " + Float.toString(heading) + " degrees");
        // Math.round returns an int, which Float.toString widens back to float, so 123.4 metres
        // shows as 123.0.
        String dist = Float.toString(Math.round(currentLocation.distanceTo(destinationLocation)));
        distanceView.setText("Distance remaining : "+dist+"m");

        // Rotates the arrow about its centre from the previous end angle to -heading. For a
        // heading of 70 the arrow turns 70 degrees anticlockwise, toward the destination.
        RotateAnimation rotation = new RotateAnimation(
                currentBearing,
                -heading,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        currentBearing = -heading;

        rotation.setDuration(210);

        // Keeps the image at the end angle after the 210 ms animation instead of snapping back to
        // its layout orientation.
        rotation.setFillAfter(true);

        compassImage.startAnimation(rotation);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Asks the fused provider for the last known location. On success it records that location as
     * currentLocation, rebuilds the declination model for it and, once the map exists, fits the
     * camera to show both the user and the destination. Called from onCreate and again from
     * onMapReady. With no result it shows a toast, and the compass keeps using the previous
     * position.
     */
    private void requestLastLocation() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (permissionGranted) {
                Task<Location> locationResult = locationClient.getLastLocation();
                locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {

                        if (task.isSuccessful() && task.getResult() != null) {
                            Location lastKnownLocation = task.getResult();
                            // The request from onCreate can finish before onMapReady sets the map;
                            // the request from onMapReady then moves and frames it.
                            if (map != null) {
                                moveCamera(new LatLng(lastKnownLocation.getLatitude(),
                                        lastKnownLocation.getLongitude()));
                            }
                            // Only latitude and longitude are copied, so currentLocation keeps its
                            // default altitude of 0 and the field below is built at that altitude.
                            currentLocation.setLatitude(lastKnownLocation.getLatitude());
                            currentLocation.setLongitude(lastKnownLocation.getLongitude());
                            geomagneticField = new GeomagneticField(
                                    (float) currentLocation.getLatitude(),
                                    (float) currentLocation.getLongitude(),
                                    (float) currentLocation.getAltitude(),
                                    System.currentTimeMillis()
                            );

                            LatLng my_Pos = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                            LatLng their_pos = new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude());

                            // The builder grows a box that holds both points, whichever order they
                            // are added in.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(their_pos);
                            builder.include(my_Pos);
                            LatLngBounds bounds = builder.build();
                            if (map != null) {
                                // Padding is set just for this camera call and put back to zero
                                // right after it.
                                map.setPadding(30, 217, 30, 570);
                                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                                map.animateCamera(update);
                                map.setPadding(0, 0, 0, 0);
                            }

                        } else {
                            Toast.makeText(MapActivity.this,"Unable to get your current location, the compass will not be accurate",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch(
                SecurityException e) {

        }
    }

    /**
     * Loads the map from the layout's map fragment; it is called from onCreate or
     * onRequestPermissionsResult only after both permissions are granted.
     */
    private void initMap() {
        SupportMapFragment mapFragment =(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stored first so that the location request started below can move and frame the
                // camera.
                map = googleMap;
                if (permissionGranted) {
                    requestLastLocation();

                    // If both permissions are missing, the callback returns here, before the
                    // destination marker is added.
                    if (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    map.setMyLocationEnabled(true);
                }
                LatLng their_pos = new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(their_pos);
                markerOptions.title("Destination");
                map.addMarker(markerOptions);
            }
        });
    }

    /**
     * Centres the camera on the point without animation and keeps the zoom; callers must check
     * that map is set.
     */
    private void moveCamera(LatLng latLng) {
        CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
        map.moveCamera(update);
    }

}
