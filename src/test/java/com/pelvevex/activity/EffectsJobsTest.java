/*
 * Covers recording, playing with effects and saving. Each test gets a 5-second silent WAV in the
 * cache directory, and `effects()` opens `MainActivity` on it. The recorder timer counts while
 * recording; stop hands a new `.amr` file to the effects screen, and back abandons the recording.
 * On the effects screen, tapping a grid item selects and highlights that effect while playback
 * advances. The slider dialog writes preferences and resumes play, and saving asks for a name,
 * then writes the WAV into the save folder.
 */
package com.pelvevex.activity;

import static com.example.magicvoice.effects.Phone.nextScreen;
import static com.example.magicvoice.effects.Phone.screenOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.Phone;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.activity.SavedAudioActivity;
import com.example.magicvoice.effects.activity.VoiceRecordActivity;
import com.example.magicvoice.effects.command.URLCommand;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.example.magicvoice.effects.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Record, play with effects, save. */
@RunWith(RobolectricTestRunner.class)
public class EffectsJobsTest {
    private File song;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // 5000 ms of 8 kHz, 16-bit mono silence.
        song = Phone.wav(new File(Phone.app().getCacheDir(), "song.wav"), 5000);
    }

    private MainActivity effects() {
        Intent intent = new Intent();
        intent.putExtra(Constant.SONGPATH, song.getAbsolutePath());
        intent.putExtra(Constant.SONGNAME, "song.wav");
        return Phone.start(MainActivity.class, intent);
    }

    @Test
    public void recordRunsTheTimerStopOpensTheEffectsScreenOnTheRecordingAndBackEndsIt() {
        VoiceRecordActivity record = Phone.start(VoiceRecordActivity.class);
        View stop = record.findViewById(R.id.stop);
        // The stop button stays hidden until recording starts.
        assertEquals(View.GONE, stop.getVisibility());
        record.findViewById(R.id.startplay).performClick();
        assertEquals(View.VISIBLE, stop.getVisibility());
        // 2.1 s of looper time reads "00:02"; the extra 100 ms makes sure the second tick has run.
        Phone.idle(Duration.ofMillis(2100));
        assertEquals("00:02", ((TextView) record.findViewById(R.id.texttimer)).getText().toString());
        stop.performClick();
        Intent next = nextScreen(record);
        assertEquals(MainActivity.class.getName(), screenOf(next));
        File recording = new File(next.getStringExtra(Constant.SONGPATH));
        // Recordings go into a folder named "voicechangerrecoding", separate from the save folder.
        assertEquals("voicechangerrecoding", recording.getParentFile().getName());
        assertTrue(recording.getName().endsWith(".amr"));
        assertTrue(record.isFinishing());

        VoiceRecordActivity left = Phone.start(VoiceRecordActivity.class);
        left.findViewById(R.id.startplay).performClick();
        Phone.idle(Duration.ofMillis(1100));
        // Back during recording ends it: two more seconds leave the timer at "00:00" and the
        // screen finishing.
        left.onBackPressed();
        Phone.idle(Duration.ofSeconds(2));
        assertEquals("00:00", ((TextView) left.findViewById(R.id.texttimer)).getText().toString());
        assertTrue(left.isFinishing());
    }

    @Test
    public void effectsGridPlaysThroughTheEngineAppliesEffectsAndTheSeekBarFollows() throws Exception {
        MainActivity screen = effects();
        RecyclerView grid = screen.findViewById(R.id.lvAMSearch);
        assertEquals(20, grid.getAdapter().getItemCount());
        // For this 5000 ms file the asserted maximum is 4900, and playback has started by the end
        // of start-up.
        assertEquals(4900, screen.sbMain.getMax());
        assertTrue(screen.isPlaying);

        // Item 3 is bound at the start, so its holder can be read without scrolling.
        View fast = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(URLCommand.VOICE_NAME[3], ((TextView) fast.findViewById(R.id.tvTitle)).getText().toString());
        fast.findViewById(R.id.imgThump).performClick();
        Phone.idle();
        assertEquals(3, screen.mState);
        int purple = screen.getResources().getColor(R.color.purple);
        // Only the selected title turns purple; item 0's title is checked to show that it did not.
        assertEquals(purple, ((TextView) grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertFalse(purple == ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getCurrentTextColor());

        // Progress comes from the background playback, so the test waits for it to move.
        Phone.waitFor(() -> screen.sbMain.getProgress() > 0);
        assertTrue(screen.sbMain.getProgress() > 0);

        screen.findViewById(R.id.playpause).performClick();
        assertFalse(screen.isPlaying);
        screen.sbMain.setProgress(3000);
        long now = SystemClock.uptimeMillis();
        // The `ACTION_UP` makes the seek bar act on the new 3000 position while paused; after
        // resuming, progress must pass it.
        screen.sbMain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        screen.findViewById(R.id.playpause).performClick();
        Phone.waitFor(() -> screen.sbMain.getProgress() > 3000);
        assertTrue(screen.sbMain.getProgress() > 3000);
        // Runs any tasks still posted before the test ends.
        Phone.idle();
    }

    @Test
    public void customEffectOpensTheSliderDialogWhoseChangesAreSavedAndApplied() {
        MainActivity screen = effects();
        RecyclerView grid = screen.findViewById(R.id.lvAMSearch);
        // Item 19 sits beyond the first screen, so the grid is scrolled and idled until its holder
        // is bound.
        grid.scrollToPosition(19);
        Phone.idle();
        grid.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.imgThump).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBar pitch = dialog.findViewById(R.id.sbPitch);
        assertEquals(50, pitch.getProgress());
        // Pausing first shows that a slider change restarts playback on its own.
        screen.findViewById(R.id.playpause).performClick();
        assertFalse(screen.isPlaying);
        pitch.setProgress(80);
        // The preference is written as the slider moves, with no confirm step.
        assertEquals(80, Utils.getIntPreferences(screen, "sbPitch"));
        assertEquals("80/100", ((TextView) dialog.findViewById(R.id.tvPitch)).getText().toString());
        assertTrue(screen.isPlaying);
        // Pitch 80 maps to 7.5 at position 1, (80 − 50) / 50 × 12.5.
        assertEquals(7.5f, screen.getEffect(19)[1], 0.001f);
    }

    @Test
    public void saveAsksForANameRefusesAnEmptyOneAndWritesTheWavIntoTheSaveFolder() throws Exception {
        MainActivity screen = effects();
        screen.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etContent);
        // The suggested name is the song's base name, then "_Normal_" for the starting effect,
        // then more text.
        assertTrue(name.getText().toString().startsWith("song_Normal_"));

        name.setText("");
        dialog.findViewById(R.id.rlOK).performClick();
        assertEquals("Please Enter a valid text..", ShadowToast.getTextOfLatestToast());
        // After an empty name is refused, the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        name.setText("mysong");
        dialog.findViewById(R.id.rlOK).performClick();
        Phone.idle();
        File saved = new File(Phone.saveFolder(), "mysong.wav");
        // With the starting effect, the saved file equals the input byte for byte.
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(saved.toPath()));
        // A successful save opens the saved-audio list and finishes the effects screen.
        assertEquals(SavedAudioActivity.class.getName(), screenOf(nextScreen(screen)));
        assertTrue(screen.isFinishing());
    }
}
