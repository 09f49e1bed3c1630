/*
 * Main menu of the app. On creation it makes sure the save folder under the Downloads path exists,
 * then wires three buttons to the recorder, the music picker and the saved-audio list. Recording
 * is gated on the microphone permission. If the permission is missing, the button asks for it, and
 * onRequestPermissionsResult opens the recorder once it is granted. The running instance is kept
 * in a static field so another screen can finish it.
 */
package com.example.magicvoice.effects.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.magicvoice.effects.ExitAppModel.TradingAppActivity;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.command.URLCommand;

import java.io.File;

/**
 * The app's main menu: record a voice, open music, or list the saved audio.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Request code that ties the microphone request made in the record button to its answer in
     * onRequestPermissionsResult.
     */
    private static final int RECORD_REQUEST = 1201;
    /**
     * The running dashboard, so the trending apps' close-app can finish it.
     */
    public static DashboardActivity dashboardActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned on every creation, so the field holds the most recently created dashboard.
        dashboardActivity = this;
        setContentView(R.layout.activity_dashboard);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Saving writes into this folder.
        File saveFolder = new File(URLCommand.SDCARD_PATH + "/voicechangeraspi/");
        // mkdirs creates the parent folders as well; its boolean result is not checked.
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }

        findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission already held, the recorder opens at once. Otherwise only the
                // request is made here, and the screen opens later from
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(DashboardActivity.this, VoiceRecordActivity.class));
                } else {
                    ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_REQUEST);
                }
            }
        });
        findViewById(R.id.openmusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashboardActivity.this, OpenMusicActivity.class));
            }
        });
        findViewById(R.id.savedaudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashboardActivity.this, SavedAudioActivity.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled. Only index 0 is read, since the
        // request names a single permission.
        if (requestCode == RECORD_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(DashboardActivity.this, VoiceRecordActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the dashboard; it opens the trending-apps screen on top of it.
        startActivity(new Intent(DashboardActivity.this, TradingAppActivity.class));
    }
}
