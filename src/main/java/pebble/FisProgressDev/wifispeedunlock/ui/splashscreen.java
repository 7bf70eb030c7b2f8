/*
 * Shows the splash layout for three seconds, then finishes itself and opens MainActivity.
 */
package pebble.FisProgressDev.wifispeedunlock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import pebble.FisProgressDev.wifispeedunlock.R;

public class splashscreen extends Activity {
    private Handler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            public void run() {
                // Finishing the splash keeps it off the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
                Intent goMain = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(goMain);
            }
        }, 3000);
    }
}
