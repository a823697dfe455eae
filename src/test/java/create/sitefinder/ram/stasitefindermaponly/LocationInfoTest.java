/*
 * Checks the room details screen through Robolectric. open builds locationInfo from an intent with
 * a room's name, building and coordinates. It can first install a package named
 * com.google.android.gms, so the availability check in this build finds Play services. The tests
 * read the text views and the floor image, click the Map button and inspect the intent it started.
 * The last test feeds MotionEvents built by touch to the floor's TouchImageView and reads its
 * matrix through values.
 */
package create.sitefinder.ram.stasitefindermaponly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import create.sitefinder.ram.stasitefindermaponly.Map.MapActivity;
import create.sitefinder.ram.stasitefindermaponly.Map.locationInfo;

@RunWith(RobolectricTestRunner.class)
public class LocationInfoTest {

    /**
     * With false nothing is installed, and the availability check in this build reports
     * SERVICE_MISSING.
     */
    private locationInfo open(String name, boolean playServices) {
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            gms.applicationInfo = new ApplicationInfo();
            gms.applicationInfo.packageName = gms.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        // The building and coordinates are the same for every name: those of Chem Lab 2, under the
        // keys RoomSearch sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), locationInfo.class)
                .putExtra("rname", name).putExtra("rbuilding", "Science Building")
                .putExtra("rlat", 52.2079).putExtra("rlng", 0.1205);
        return Robolectric.buildActivity(locationInfo.class, intent).setup().get();
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * xy holds one x, y pair per finger, and each finger gets its index as its id; a trailing odd
     * value is dropped by the division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero and both
        // precisions are 1; only the action and the pointers vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsTheRoomsNameBuildingAndFloorImage() {
        locationInfo activity = open("Chem Lab 2", true);
        assertEquals("Chem Lab 2", ((TextView) activity.findViewById(R.id.infoname)).getText().toString());
        assertEquals("Science Building", ((TextView) activity.findViewById(R.id.infodescript)).getText().toString());
        TouchImageView floor = activity.findViewById(R.id.floorimg);
        // Checks which drawable resource the image came from, so the right floor plan is proved by
        // its id rather than by its pixels.
        assertEquals(R.drawable.chemlab2, shadowOf(floor.getDrawable()).getCreatedFromResId());

        TouchImageView none = open("Roof Garden", true).findViewById(R.id.floorimg);
        // A room name without a floor plan leaves the image view with no drawable.
        assertNull(none.getDrawable());
    }

    @Test
    public void mapButtonOpensTheMapWhenPlayServicesArePresent() {
        locationInfo activity = open("Chem Lab 2", true);
        activity.findViewById(R.id.btnMap).performClick();
        assertEquals("Loading Map", ShadowToast.getTextOfLatestToast());
        // Robolectric records the intent instead of starting the activity, so the test can read
        // the room's coordinates from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(52.2079, intent.getDoubleExtra("rlat", 0), 1e-9);
        assertEquals(0.1205, intent.getDoubleExtra("rlng", 0), 1e-9);
    }

    @Test
    public void withoutPlayServicesTheDialogShowsAndTheButtonOpensNothing() {
        locationInfo activity = open("Chem Lab 2", false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.findViewById(R.id.btnMap).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void draggingMovesAndPinchingZoomsTheFloorImage() {
        TouchImageView floor = open("Room 101", true).findViewById(R.id.floorimg);
        // The down sets the last position, the move shifts the image by (50,30), and an up at the
        // same point shifts nothing.
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        float[] moved = values(floor.getImageMatrix());
        assertEquals(50, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(30, moved[Matrix.MTRANS_Y], 0.01);

        // One finger down only updates the last position; the matrix keeps its earlier
        // translation.
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        // The pointer index bits say that finger 1 went down, giving two pointers 300 apart.
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 400, 300));
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 300, 450, 300));
        // The pinch begins at a span of 400; widening it to 600 zooms by 600 / 400.
        floor.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 300, 600, 300));
        // The earlier translation does not touch the scale cell, so that cell holds just the pinch
        // factor, 1.5.
        assertEquals(600f / 400, values(floor.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }
}
