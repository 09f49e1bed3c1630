/*
 * Robolectric tests that follow the app's start-up path on a simulated device through the Phone
 * helpers. The path runs from the launcher splash to Home, then to the Dashboard, the exit screen
 * and the trending apps. launch() drives the splash's timed hand-over and opens Home with the
 * intent the splash produced, so later tests start from a real Home. Each test checks the next
 * screen by class name and uses Phone.idle to move the clock when timing matters.
 */
package com.example.magicvoice.effects;

import static com.example.magicvoice.effects.Phone.nextScreen;
import static com.example.magicvoice.effects.Phone.screenOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.ExitAppModel.TradingAppActivity;
import com.example.magicvoice.effects.activity.DashboardActivity;
import com.example.magicvoice.effects.activity.OpenMusicActivity;
import com.example.magicvoice.effects.activity.SavedAudioActivity;
import com.example.magicvoice.effects.activity.SpalshActivity;
import com.example.magicvoice.effects.activity.VoiceRecordActivity;
import com.example.magicvoice.effects.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import demo.ads.ExitScreen;
import demo.ads.GetSmartAdmob;

/** From the launcher through Home and the Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    /**
     * The set Home asks for under request code 1101. The order here must match the request
     * exactly, because assertArrayEquals compares element by element.
     */
    static final String[] HOME_PERMISSIONS = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS};

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the same simulated device.
        Phone.setUp();
    }

    /** Runs the launcher activity until it hands over, and opens the screen it asked for. */
    static HomeActivity launch() throws Exception {
        // Checks that the launcher intent really resolves to the splash before it is used.
        Intent launcher = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        assertEquals(SpalshActivity.class.getName(), screenOf(launcher));
        SpalshActivity splash = Phone.start(SpalshActivity.class, launcher);
        // Three seconds is enough for the splash's delayed hand-over; the timing test below pins
        // the delay between 2.9 and 3.0 seconds.
        Phone.idle(Duration.ofSeconds(3));
        Intent home = nextScreen(splash);
        assertEquals(HomeActivity.class.getName(), screenOf(home));
        return Phone.start(HomeActivity.class, home);
    }

    @Test
    public void launchHandsAdIdsOnStoresAdTypeAndOpensHomeAfterThreeSeconds() {
        SpalshActivity splash = Phone.start(SpalshActivity.class);
        Context app = Phone.app();
        // The splash passes five ad ids in this order as soon as it is created.
        assertArrayEquals(new String[]{app.getString(R.string.bnr_admob), app.getString(R.string.native_admob),
                app.getString(R.string.int_admob), app.getString(R.string.app_open_admob),
                app.getString(R.string.video_admob)}, GetSmartAdmob.adIds);
        // The same "voice_changer" store that Utils writes is read directly here.
        assertEquals(Constant.facebook, app.getSharedPreferences("voice_changer", Context.MODE_PRIVATE).getString(Constant.type, null));
        // At 2.9s there is still no next screen, and 0.1s later Home has opened, which bounds the
        // splash delay.
        Phone.idle(Duration.ofMillis(2900));
        assertNull(nextScreen(splash));
        Phone.idle(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), screenOf(nextScreen(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithPermissionsMakesTheAppFolderAndOpensDashboard() throws Exception {
        HomeActivity home = launch();
        // Granting before the tap takes Home down the permitted path.
        Phone.grant(HOME_PERMISSIONS);
        home.findViewById(R.id.get_start).performClick();
        // The folder is the public directory named after app_name.
        assertTrue(Environment.getExternalStoragePublicDirectory(home.getString(R.string.app_name)).isDirectory());
        assertEquals(DashboardActivity.class.getName(), screenOf(nextScreen(home)));
    }

    @Test
    public void startWithoutPermissionsAsksForTheSetAndGoesOnWithTheAnswer() throws Exception {
        HomeActivity home = launch();
        home.findViewById(R.id.get_start).performClick();
        // While permissions are missing, the tap only asks; no screen opens until the answer
        // arrives.
        assertNull(nextScreen(home));
        assertEquals(1101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(HOME_PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // 0 is PERMISSION_GRANTED, so the first permission is refused and the rest granted. Home
        // still opens the Dashboard.
        home.onRequestPermissionsResult(1101, HOME_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0, 0});
        assertEquals(DashboardActivity.class.getName(), screenOf(nextScreen(home)));
    }

    @Test
    public void shareRateAndPrivacyOpenTheirPages() throws Exception {
        HomeActivity home = launch();
        // Clears the screens opened during launch, so the next read returns the share chooser.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's own store details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.magicvoice.effects"));

        home.findViewById(R.id.rate).performClick();
        // Rate opens the store through the market: scheme, not the web address.
        assertEquals(Uri.parse("market://details?id=com.example.magicvoice.effects"), shadowOf(home).getNextStartedActivity().getData());

        home.findViewById(R.id.privacy).performClick();
        assertEquals(Uri.parse(home.getString(R.string.privacy_policy)), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void leavingHomeOpensTheExitScreenWithThePromotedApps() throws Exception {
        HomeActivity home = launch();
        // Back on Home opens the exit screen rather than closing the app.
        home.onBackPressed();
        Intent exit = nextScreen(home);
        assertEquals(ExitScreen.class.getName(), screenOf(exit));
        ExitScreen screen = Phone.start(ExitScreen.class, exit);
        android.view.View rows = screen.getWindow().getDecorView();
        assertTrue(Phone.texts(rows).containsAll(Arrays.asList("Photo Frames", "Music Player", "Video Editor", "Ringtone Maker")));
        // findViewById returns the first mainlayout in the tree, which the expected link shows is
        // the Photo Frames row.
        rows.findViewById(R.id.mainlayout).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.photoframes"), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void dashboardOpensRecordMusicSavedAudioAndTrendingAppsOnBack() throws Exception {
        DashboardActivity dashboard = Phone.start(DashboardActivity.class);
        // Creating the Dashboard alone is enough to make the save folder.
        assertTrue(Phone.saveFolder().isDirectory());
        dashboard.findViewById(R.id.record).performClick();
        // Without the microphone permission, the first tap only requests it.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        Phone.grant(Manifest.permission.RECORD_AUDIO);
        // The second tap, after the grant, opens the recorder directly.
        dashboard.findViewById(R.id.record).performClick();
        assertEquals(VoiceRecordActivity.class.getName(), screenOf(nextScreen(dashboard)));
        dashboard.findViewById(R.id.openmusic).performClick();
        assertEquals(OpenMusicActivity.class.getName(), screenOf(nextScreen(dashboard)));
        dashboard.findViewById(R.id.savedaudio).performClick();
        assertEquals(SavedAudioActivity.class.getName(), screenOf(nextScreen(dashboard)));
        dashboard.onBackPressed();
        assertEquals(TradingAppActivity.class.getName(), screenOf(nextScreen(dashboard)));
    }

    @Test
    public void trendingAppsAreSortedOpenTheStoreAndCloseTheApp() throws Exception {
        // Runs the launch path before the Dashboard is created, unlike the previous test.
        launch();
        DashboardActivity dashboard = Phone.start(DashboardActivity.class);
        dashboard.onBackPressed();
        TradingAppActivity trending = Phone.start(TradingAppActivity.class, nextScreen(dashboard));
        RecyclerView grid = trending.findViewById(R.id.recyclerView);
        List<String> titles = Phone.texts(grid);
        // Ad rows are dropped so only the order of the promoted apps is compared; it differs from
        // the exit screen's listing.
        titles.removeIf("Ad"::equals);
        assertEquals(Arrays.asList("Music Player", "Ringtone Maker", "Photo Frames", "Video Editor"), titles);

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtonemaker"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity for the https store link so an ACTION_VIEW to it resolves on the
        // simulated device.
        shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(store, browser);
        // Child 1 is the second row on screen, which the expected link shows is Ringtone Maker.
        grid.getChildAt(1).findViewById(R.id.main).performClick();
        assertEquals(store.getData(), shadowOf(trending).getNextStartedActivity().getData());

        trending.findViewById(R.id.btnClose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.closeApp).performClick();
        // Close app finishes both the trending screen and the Dashboard beneath it, which
        // DashboardActivity.dashboardActivity is kept for.
        assertTrue(trending.isFinishing());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void startDropsASecondTapWithinASecond() throws Exception {
        HomeActivity home = launch();
        Phone.grant(HOME_PERMISSIONS);
        home.findViewById(R.id.get_start).performClick();
        assertEquals(DashboardActivity.class.getName(), screenOf(nextScreen(home)));
        // A second tap 900ms after the first accepted tap is dropped. At 1100ms a tap works again,
        // so the window lies between those times.
        Phone.idle(Duration.ofMillis(900));
        home.findViewById(R.id.get_start).performClick();
        assertNull(nextScreen(home));
        Phone.idle(Duration.ofMillis(200));
        home.findViewById(R.id.get_start).performClick();
        assertEquals(DashboardActivity.class.getName(), screenOf(nextScreen(home)));
    }

    @Test
    public void refusedMissingPermissionsCloseHome() throws Exception {
        HomeActivity home = launch();
        // With request code 1 and every permission granted, Home stays open.
        home.onRequestPermissionsResult(1, HOME_PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        assertTrue(!home.isFinishing());
        // An empty result, as in a cancelled request, finishes Home.
        home.onRequestPermissionsResult(1, HOME_PERMISSIONS, new int[0]);
        assertTrue(home.isFinishing());
    }
}
