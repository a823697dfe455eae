/*
 * Finds which activities this package lists for the launcher and checks that GPACalc and
 * Instructions are among them. It then starts each of the two on its own and reads the first text
 * its layout shows, through text.
 */
package create.sitefinder.ram.stasitefindermaponly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import create.sitefinder.ram.stasitefindermaponly.GPACalc.GPACalc;
import create.sitefinder.ram.stasitefindermaponly.Instructions.Instructions;

@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {

    @Test
    public void gpaCalculatorAndInstructionsOpenFromTheLauncherAndShowTheirText() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
        }
        // The whole list is the failure message, so a miss shows what the launcher did list.
        assertTrue(entries.toString(), entries.contains(GPACalc.class.getName()));
        assertTrue(entries.toString(), entries.contains(Instructions.class.getName()));

        assertEquals("GPA Calculator", text(GPACalc.class));
        String instructions = text(Instructions.class);
        // Only two phrases of the instructions are checked, so the rest of the wording can change.
        assertTrue(instructions, instructions.contains("Tap Map") && instructions.contains("compass"));
    }

    /** The text of the screen's layout: its first view, or the first view inside it. */
    private static String text(Class<? extends Activity> screen) {
        // The content frame holds the layout given to setContentView, so its child 0 is that
        // layout's root.
        View view = ((ViewGroup) Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        // The walk follows child 0 only. An empty group on the way gives null, and a view that is
        // neither a group nor a TextView fails the cast.
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }
}
