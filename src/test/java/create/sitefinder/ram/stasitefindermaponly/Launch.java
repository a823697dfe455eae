/*
 * Goes through the launcher activities of this app's own package in the order the package manager
 * returns them. Each one is run through Robolectric's setup and the main looper is drained. Its
 * decor view is then read twice: print walks it depth first for texts, and a bitmap of the same
 * size receives its drawing.
 */
package create.sitefinder.ram.stasitefindermaponly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not a test): with Robolectric as the device, starts each launcher
 * activity of the manifest, prints the texts its screen shows and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Set before any activity starts, so focus behaves as on a touch device, where a search
        // field does not take focus by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Class.forName fails if a manifest entry names no class on the classpath, and
            // asSubclass fails if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name)
                    .asSubclass(Activity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name + " (" + activity.getTitle() + ")");
            print(screen);
            // The decor view must have a size by now, because createBitmap throws for a width or
            // height of zero.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The target directory must already exist, or opening the file throws and ends the
            // whole run.
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/" + name + ".png");
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
