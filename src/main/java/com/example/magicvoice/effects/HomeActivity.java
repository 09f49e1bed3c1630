/*
 * Landing screen that checks runtime permissions, creates a public folder named after the app, and
 * opens DashboardActivity, with share, rate and privacy buttons and a banner ad. The start button
 * and the result handler for request 1101 run the same steps: a 1000 ms debounce on lastClickTime,
 * SDK-dependent folder creation into the static myAppFolder, then the dashboard launch. On each
 * creation it also opens the write-settings screen if the app may not modify system settings, and
 * back opens ExitScreen.
 */
package com.example.magicvoice.effects;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.magicvoice.effects.activity.DashboardActivity;

import demo.ads.AppUtil;
import demo.ads.ExitScreen;
import demo.ads.GoogleAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    /**
     * Milliseconds between accepted starts, measured with elapsedRealtime, which keeps counting in
     * sleep and ignores wall-clock changes.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    ImageView start,textstart,share,rate,privacy;
    /**
     * Static, so the path survives across instances; it stays null until the first accepted start.
     */
    public static String myAppFolder;
    public long lastClickTime = 0;
    public boolean loadfirst =false;

    String[] requiredPermissions;
    {
        // Runs per instance before the constructor body; from API 33 READ_MEDIA_VIDEO stands
        // without the two external-storage permissions, while older levels request both of those
        // as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS};
        } else {
            requiredPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // If system settings are not writable this starts the settings screen at once, on every
        // onCreate including recreation after rotation; the returned boolean is not used.
        checkSystemWritePermission();
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        start = findViewById(R.id.get_start);
        textstart = findViewById(R.id.text_start);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        privacy = findViewById(R.id.privacy);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch checks exactly the permissions in requiredPermissions for that SDK
                // level: five from API 33, seven below; one missing sends the whole array to the
                // system dialog.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU?ActivityCompat.checkSelfPermission(HomeActivity.this,Manifest.permission.READ_MEDIA_VIDEO)== PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED:ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    long resetTimeClick = SystemClock.elapsedRealtime();
                    // An accepted tap at 5000 ms sets lastClickTime to 5000; a tap at 5800 gives
                    // 800, not above 1000, and is dropped; one at 6100 gives 1100 and proceeds.
                    if (resetTimeClick - lastClickTime > MIN_CLICK_INTERVAL) {
                        lastClickTime = resetTimeClick;
                        // Q and above use a top-level public folder named after the app; older
                        // levels nest it under the public downloads folder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            myAppFolder=createDirs(getResources().getString(R.string.app_name));
                        }
                        else{
                            myAppFolder=createDirsBelow10(getResources().getString(R.string.app_name));

                        }
                        // Both branches start the same intent; the flag only records that a first
                        // start happened.
                        if (!loadfirst) {

                            loadfirst = true;

                            Intent in = new Intent(HomeActivity.this, DashboardActivity.class);
                            startActivity(in);

                        } else {

                            Intent intent = new Intent(HomeActivity.this, DashboardActivity.class);
                            startActivity(intent);

                        }
                    }

                } else {
                    ActivityCompat.requestPermissions(HomeActivity.this, requiredPermissions, 1101);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.shareApp(HomeActivity.this);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.rateApp(HomeActivity.this);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HomeActivity.this.getString(R.string.privacy_policy))));
            }
        });
    }

    /**
     * Builds <downloads>/<dirName>, creating missing parents; the path is returned whether or not
     * mkdirs succeeded.
     */
    public static String createDirsBelow10(String dirName) {
        File resultPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + dirName);
        if (!resultPath.exists()) {
            resultPath.mkdirs();
        }
        return resultPath.getAbsolutePath();
    }
    public static String createDirs(String dirName) {
        // A custom type name yields a top-level folder of that name on shared storage, e.g.
        // dirName X gives <storage root>/X.
        File resultPath = new File(Environment.getExternalStoragePublicDirectory(dirName).getAbsolutePath());
        if (!resultPath.exists()) {
            resultPath.mkdirs();
        }

        return resultPath.getAbsolutePath();
    }

    private boolean checkSystemWritePermission() {
        if (Settings.System.canWrite(this)) {
            return true;
        } else {
            openAndroidPermissionsMenu();
        }
        return false;
    }

    private void openAndroidPermissionsMenu() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI opens this app's own write-settings toggle rather than the full list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Requests only permissions not yet granted, under code 1, and returns true when none are
     * missing.
     */
    private boolean checkPermissions() {

        List<String> permissionNeeded = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(permission);
            }
        }
        if (permissionNeeded.isEmpty()) {
            return true;
        }

        ActivityCompat.requestPermissions(this, permissionNeeded.toArray(new String[permissionNeeded.size()]), 1);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The start button's request continues to the dashboard whatever the user answered
        if (requestCode == 1101) {

            long resetTimeClick = SystemClock.elapsedRealtime();
            // Shares lastClickTime with the start button, so an answer within 1000 ms of the last
            // accepted start is dropped.
            if (resetTimeClick - lastClickTime > MIN_CLICK_INTERVAL) {
                lastClickTime = resetTimeClick;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    myAppFolder=createDirs(getResources().getString(R.string.app_name));
                }
                else{
                    myAppFolder=createDirsBelow10(getResources().getString(R.string.app_name));

                }

                if (!loadfirst) {

                    loadfirst = true;

                    Intent in = new Intent(HomeActivity.this, DashboardActivity.class);
                    startActivity(in);

                } else {

                    Intent in = new Intent(HomeActivity.this, DashboardActivity.class);
                    startActivity(in);

                }
            }

        }

        // Code 1101 also returns here, so denying it never finishes this screen; for code 1 only
        // the first result is checked.
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without calling super, back never closes this screen; ExitScreen opens on top of it.
        Intent intent = new Intent(HomeActivity.this, ExitScreen.class);
        startActivity(intent);
    }
}
