/*
 * Opens a screen whose only behaviour is inflating the layout_gpacalc layout when the activity is
 * created.
 */
package create.sitefinder.ram.stasitefindermaponly.GPACalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import create.sitefinder.ram.stasitefindermaponly.R;

public class GPACalc  extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gpacalc);
    }
}
