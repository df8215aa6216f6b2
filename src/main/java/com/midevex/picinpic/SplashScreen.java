/*
 * Starts MainActivity at once and finishes, so Back from the main screen does not return here. It
 * also provides a dp-to-pixel helper.
 */
package com.midevex.picinpic;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }

    public static int dpToPx(int dp) {
        // Multiplies by the system display density and truncates the result. For example, 10 dp at
        // density 2.75 gives 27.5, which becomes 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
