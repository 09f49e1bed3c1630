/*
 * Shows the splash screen for three seconds, then opens HomeActivity and closes itself. Meanwhile
 * it starts GetSmartAdmob with five ad unit ids from string resources and stores Constant.facebook
 * under Constant.type in preferences.
 */
package com.example.magicvoice.effects.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.example.magicvoice.effects.HomeActivity;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.util.Preferen;

import demo.ads.GetSmartAdmob;

public class SpalshActivity extends AppCompatActivity {
    private static final String TAG = "SpalshActivity";
    /**
     * Delay in milliseconds before switching to HomeActivity.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Preferen preferen;
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);
        String[] adIds = new String[]{getString(R.string.bnr_admob),
                getString(R.string.native_admob),
                getString(R.string.int_admob),
                getString(R.string.app_open_admob),
                getString(R.string.video_admob)};
        // The result callback does nothing.
        new GetSmartAdmob(SpalshActivity.this, adIds, value -> {
        }).execute();

        preferen=new Preferen(getApplicationContext());
        preferen.putString(Constant.type, Constant.facebook);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SpalshActivity.this, HomeActivity.class));
                finish();
                // Zero resource ids turn off the transition animation for this switch.
                overridePendingTransition(0,0);

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash early cancels the pending switch to the home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
