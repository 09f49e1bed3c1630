/*
 * Covers the saved-audio list and the music player. Before each test, `setUp` writes two short
 * silent WAVs into the save folder and registers their durations as 65 s and 5 s. The tests read
 * the durations on the list, and a row tap opens the player with every saved track. The row menu
 * drives edit, share, delete and rename. The player is driven straight from a static track list,
 * with play/pause, seeking, next/previous wrap-around, auto-advance on completion, and release of
 * every `MediaPlayer` when paused.
 */
package com.example.magicvoice.effects.activity;

import static com.example.magicvoice.effects.Phone.nextScreen;
import static com.example.magicvoice.effects.Phone.screenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.Phone;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.model.SaveAudioModel;
import com.pelvevex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saved audio and the player. */
@RunWith(RobolectricTestRunner.class)
public class SavedAudioJobsTest {
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // The files hold only 100 ms of silence; the durations the screens show come from the
        // shadows registered just below.
        first = Phone.wav(new File(Phone.saveFolder(), "first.wav"), 100);
        second = Phone.wav(new File(Phone.saveFolder(), "second.wav"), 100);
        Phone.media(first, 65000);
        Phone.media(second, 5000);
    }

    private SavedAudioActivity saved() {
        SavedAudioActivity screen = Phone.start(SavedAudioActivity.class);
        RecyclerView list = screen.findViewById(R.id.savedaudiorecycler);
        // Exactly two rows, so no file left from another test is listed.
        assertEquals(2, list.getChildCount());
        return screen;
    }

    /** Opens the menu of the file's row and picks the item. */
    private static void menu(SavedAudioActivity screen, String file, int item) {
        RecyclerView list = screen.findViewById(R.id.savedaudiorecycler);
        // Clicks the menu icon of every row whose name matches; the popup used afterwards is the
        // latest one shown. If no row matches, that popup is left over from an earlier click or
        // absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (file.equals(((TextView) list.getChildAt(i).findViewById(R.id.textViewname)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.icmenu).performClick();
            }
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // `performIdentifierAction` returns true only when an item with that id was handled, so an
        // id missing from the menu fails here.
        assertTrue(popup.getMenu().performIdentifierAction(item, 0));
    }

    @Test
    public void savedAudioListsTheFilesWithDurationsAndARowTapPlaysIt() throws Exception {
        // Written with no registered duration, to check the fallback text.
        Phone.wav(new File(Phone.saveFolder(), "untimed.wav"), 100);
        SavedAudioActivity screen = Phone.start(SavedAudioActivity.class);
        RecyclerView list = screen.findViewById(R.id.savedaudiorecycler);
        List<String> texts = Phone.texts(list);
        // `containsAll` is used because the row order of the files is not asserted; the saved list
        // shows "0:05", unlike the "00:05" of the music list.
        assertTrue(texts.containsAll(Arrays.asList("first.wav", "1:05", "second.wav", "0:05")));
        assertEquals("0:00", texts.get(texts.indexOf("untimed.wav") + 1));
        list.getChildAt(0).findViewById(R.id.clicklay).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), screenOf(nextScreen(screen)));
        // The player's static list holds all three saved files, not just the one tapped.
        assertEquals(3, MusicPlayerActivity.savedTracks.size());
    }

    @Test
    public void menuDeletesEditsAndSharesTheFile() {
        SavedAudioActivity screen = saved();
        menu(screen, "first.wav", R.id.editeffect);
        Intent edit = nextScreen(screen);
        assertEquals(MainActivity.class.getName(), screenOf(edit));
        // Edit hands the saved file's absolute path to the effects screen.
        assertEquals(first.getAbsolutePath(), edit.getStringExtra(Constant.SONGPATH));

        menu(screen, "second.wav", R.id.share);
        // Share starts a chooser, and the real send intent sits inside it under `EXTRA_INTENT`.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.magicvoice.effects.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/voicechangeraspi/second.wav"));
        int sdk = Build.VERSION.SDK_INT;
        try {
            // SDK_INT is forced to `N_MR1` so the share path for older versions runs; the
            // `finally` restores the real level so later menus and tests are unaffected. Both
            // paths must still give a URI under the same provider authority.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
            menu(screen, "second.wav", R.id.share);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.magicvoice.effects.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        menu(screen, "first.wav", R.id.delete);
        assertFalse(first.exists());
        assertTrue(second.exists());
        // After delete the screen starts `SavedAudioActivity` again.
        assertEquals(SavedAudioActivity.class.getName(), screenOf(nextScreen(screen)));
    }

    @Test
    public void renameRefusesAnEmptyNameAndRenamesToWav() {
        SavedAudioActivity screen = saved();
        menu(screen, "second.wav", R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etContent);
        // The dialog opens with the current name, extension included.
        assertEquals("second.wav", name.getText().toString());
        name.setText("");
        dialog.findViewById(R.id.rlOK).performClick();
        // An empty name is refused with a toast and the file stays.
        assertEquals("Please Enter a valid text..", ShadowToast.getTextOfLatestToast());
        assertTrue(second.exists());
        // The duration is registered before the rename so that the renamed file has a known
        // duration when it is read.
        Phone.media(new File(Phone.saveFolder(), "renamed.wav"), 5000);
        name.setText("renamed");
        dialog.findViewById(R.id.rlOK).performClick();
        Phone.idle();
        // "renamed" becomes "renamed.wav": `.wav` is appended to a name typed without an
        // extension.
        assertFalse(second.exists());
        assertTrue(new File(Phone.saveFolder(), "renamed.wav").exists());
    }

    private static SaveAudioModel track(File file) {
        // Only the name and the path are set; the player gets durations from the media player
        // shadow.
        SaveAudioModel model = new SaveAudioModel();
        model.setSongnames(file.getName());
        model.setSongpaths(file.getAbsolutePath());
        return model;
    }

    @Test
    public void playerShowsTheTrackPlaysPausesSeeksWrapsAndGoesOnAtTheEnd() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every `MediaPlayer` the activity creates is kept, so the test can later check that each
        // one reached `END`.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        ArrayList<SaveAudioModel> tracks = new ArrayList<>(Arrays.asList(track(first), track(second)));
        // The list and start index must be set before the activity is built, since it reads them
        // on start-up.
        MusicPlayerActivity.initializeTrackList(tracks, 0);
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        Phone.idle();
        MusicPlayerActivity player = controller.get();
        TextView name = player.findViewById(R.id.songname);
        TextView total = player.findViewById(R.id.totlprogessduration);
        assertEquals("first.wav", name.getText().toString());
        assertEquals("1:05", total.getText().toString());

        SeekBar seek = player.findViewById(R.id.seekBarPlaySong);
        // The seek bar's maximum is the registered duration in milliseconds, 65000.
        assertEquals(65000, seek.getMax());
        assertEquals(0, seek.getProgress());
        seek.setProgress(30000);
        // `setProgress` alone does not call the stop-tracking callback, so the test calls it
        // directly to seek as a finished drag would.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        Phone.idle(Duration.ofMillis(200));
        assertTrue(seek.getProgress() >= 30000);
        assertEquals("0:30", ((TextView) player.findViewById(R.id.progessduration)).getText().toString());

        player.findViewById(R.id.playpause).performClick();
        Phone.idle(Duration.ofMillis(200));
        int paused = seek.getProgress();
        // While paused, a further second of looper time leaves the progress unchanged.
        Phone.idle(Duration.ofSeconds(1));
        assertEquals(paused, seek.getProgress());
        player.findViewById(R.id.playpause).performClick();

        ViewGroup controls = (ViewGroup) player.findViewById(R.id.playpause).getParent();
        // Previous and next are found by position: each is the first child of the first and third
        // children of play/pause's parent. A layout change here breaks these lookups.
        View previous = ((ViewGroup) controls.getChildAt(0)).getChildAt(0);
        View next = ((ViewGroup) controls.getChildAt(2)).getChildAt(0);
        next.performClick();
        Phone.idle();
        assertEquals("second.wav", name.getText().toString());
        assertEquals("0:05", total.getText().toString());
        assertEquals(0, seek.getProgress());
        // Moving to the next track brings the first player to `END`.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Next on the last track wraps to the first; previous on the first wraps to the last.
        next.performClick();
        Phone.idle();
        assertEquals("first.wav", name.getText().toString());
        previous.performClick();
        Phone.idle();
        assertEquals("second.wav", name.getText().toString());

        // Second is 5 s long, so six seconds of playback finish it and the player moves on,
        // wrapping to first.
        Phone.idle(Duration.ofSeconds(6));
        assertEquals("first.wav", name.getText().toString());
        controller.pause();
        // After the pause, every player ever created is in `END`.
        for (MediaPlayer created : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(created).getState());
        }
    }
}
