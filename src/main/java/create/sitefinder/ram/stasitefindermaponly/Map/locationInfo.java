/*
 * Shows details for one room: its name and building text from intent extras, a floor image looked
 * up by name, and a button that opens MapActivity with the room's coordinates. The button is wired
 * only when Google Play Services report success. A fixable problem shows the platform's error
 * dialog, and any other result a short toast. A background thread also creates and tears down a
 * map fragment that is then discarded.
 */
package create.sitefinder.ram.stasitefindermaponly.Map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.SupportMapFragment;

import create.sitefinder.ram.stasitefindermaponly.R;
import create.sitefinder.ram.stasitefindermaponly.TouchImageView;

public class locationInfo  extends AppCompatActivity {

    TextView nameView;
    TextView descriptionView;
    TouchImageView picview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_information);

        nameView = (TextView) findViewById(R.id.infoname);
        descriptionView = (TextView) findViewById(R.id.infodescript);
        picview = (TouchImageView) findViewById(R.id.floorimg);

        // Get intent extras
        Intent incoming = getIntent();
        String rname = incoming.getStringExtra("rname");
        nameView.setText(rname);
        String rDescript = incoming.getStringExtra("rbuilding");
        descriptionView.setText(rDescript);
        // Missing coordinates default to 1 and are passed on unchanged to MapActivity.
        final Double rlat = incoming.getDoubleExtra("rlat",1);
        final Double rlng = incoming.getDoubleExtra("rlng",1);

        Log.d("GoogleMap", "isServiceOK: checking google servies version");

        boolean isOk = false;
        // SUCCESS enables the map button. A user-resolvable code shows the Play Services dialog
        // with request code 9001, and anything else only shows a toast, leaving the button without
        // a listener.
        final int errCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(locationInfo.this);
        if(errCode == ConnectionResult.SUCCESS)
        {
            Log.d("GoogleMap", "isServiceOK: Google Play Services are working");
            isOk = true;
        }
        else if(GoogleApiAvailability.getInstance().isUserResolvableError(errCode)){
            Log.d("GoogleMap", "isServicesOK: an error occured but we can fix it");
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(locationInfo.this, errCode, 9001, null);
            dialog.show();
        }else{
            Toast.makeText(locationInfo.this, "We can't make map requets", Toast.LENGTH_SHORT).show();
        }

        if(isOk)
        {
            Button btnMap = (Button) findViewById(R.id.btnMap);
            btnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Coordinates travel as double extras under the same rlat and rlng keys that
                    // MapActivity reads.
                    Intent intent = new Intent(locationInfo.this,MapActivity.class);
                    intent.putExtra("rlat",rlat);
                    intent.putExtra("rlng",rlng);
                    Toast.makeText(locationInfo.this,"Loading Map",Toast.LENGTH_LONG).show();
                    startActivity(intent);
                }
            });
        }

        // The floor image is a drawable named after the room, lower case without spaces
        String resource = rname.toLowerCase().replace(" ","");

        // getIdentifier returns 0 when no drawable matches; a room named Lab 2, for example, needs
        // a drawable called lab2.
        picview.setImageResource(getResources()
                .getIdentifier(resource , "drawable", getPackageName()));

        // Create a map fragment off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fragment is driven through onCreate, onPause and onDestroy in that order
                    // and then dropped. Any exception is swallowed, so a failure here never
                    // reaches the screen.
                    SupportMapFragment mapFrag = new SupportMapFragment();
                    mapFrag.onCreate(null);
                    mapFrag.onPause();
                    mapFrag.onDestroy();
                } catch (Exception exx) {
                }
            }
        }).start();



    }

}
