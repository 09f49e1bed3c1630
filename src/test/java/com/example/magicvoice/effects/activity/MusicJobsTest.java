/*
 * Covers the open-music screen against a fake media store. It holds six tracks: three timed MP3
 * music tracks, one MP3 with no duration, one non-music file and one Ogg file. The tests check
 * which tracks the list shows and how durations are formatted. They also cover the
 * case-insensitive filters on tracks and albums, and album folders with counts that drill into
 * their songs, where back returns to the album list. Picking a song must open `MainActivity` with
 * the path, the name and a long album id.
 */
package com.example.magicvoice.effects.activity;

import static com.example.magicvoice.effects.Phone.nextScreen;
import static com.example.magicvoice.effects.Phone.screenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.Phone;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.fragment.FolderFragmnet;
import com.example.magicvoice.effects.model.Constant;
import com.pelvevex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Open music. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    /** Beyond the int range, as newer media stores give. */
    private static final long RAIN_ALBUM = 4294967304L;

    /**
     * With these rows the track list keeps only Sunrise, Rain and Noon. Untimed has a null
     * duration, Ringtone has `is_music` 0 and Voice is `audio/ogg`. The albums shown are Morning
     * (Sunrise, Noon) and Weather (Rain, Untimed).
     */
    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        Phone.mediaStore(
                new Object[]{"Sunrise.mp3", "Morning", 7, 65000, "audio/mpeg", 1},
                new Object[]{"Rain.mp3", "Weather", RAIN_ALBUM, 125000, "audio/mpeg", 1},
                new Object[]{"Untimed.mp3", "Weather", RAIN_ALBUM, null, "audio/mpeg", 1},
                new Object[]{"Noon.mp3", "Morning", 7, 5000, "audio/mpeg", 1},
                new Object[]{"Ringtone.mp3", "Tones", 9, 3000, "audio/mpeg", 0},
                new Object[]{"Voice.ogg", "Notes", 10, 4000, "audio/ogg", 1});
    }

    static void tap(RecyclerView list, int row) {
        // Touches 5 px inside the row's top-left corner. The down/up pair goes through the
        // `RecyclerView` itself, so any touch listener on the list sees the gesture. The 50 ms
        // idle lets the resulting click work run.
        View child = list.getChildAt(row);
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.idle(Duration.ofMillis(50));
    }

    @Test
    public void tracksListTheMp3MusicFilterAndOpenTheEffectsScreen() throws Exception {
        OpenMusicActivity music = Phone.start(OpenMusicActivity.class);
        RecyclerView tracks = music.findViewById(R.id.trackrecycler);
        // Durations under a minute appear as "00:05" and longer ones as "1:05" or "2:05"; the
        // assertion pins both formats.
        assertEquals(Arrays.asList("Sunrise.mp3", "1:05", "Rain.mp3", "2:05", "Noon.mp3", "00:05"), Phone.texts(tracks));

        ((EditText) ((View) tracks.getParent()).findViewById(R.id.edittext)).setText("RAIN");
        // Filtering may post its result, so the test waits until only one row is bound before
        // reading the texts.
        Phone.waitFor(() -> tracks.getChildCount() == 1);
        assertEquals(Arrays.asList("Rain.mp3", "2:05"), Phone.texts(tracks));

        tracks.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent effects = nextScreen(music);
        assertEquals(MainActivity.class.getName(), screenOf(effects));
        assertTrue(effects.getStringExtra(Constant.SONGPATH).endsWith("/Music/Rain.mp3"));
        assertEquals("Rain.mp3", effects.getStringExtra(Constant.SONGNAME));
        // The extra must keep the full long value, since `RAIN_ALBUM` does not fit in an int.
        assertEquals(RAIN_ALBUM, effects.getLongExtra(Constant.ALBUMID, 0));
        assertTrue(Constant.isfromopenmusic);
        assertTrue(music.isFinishing());
    }

    @Test
    public void foldersListAlbumsWithCountsShowTheirSongsAndBackReturnsToAlbums() throws Exception {
        OpenMusicActivity music = Phone.start(OpenMusicActivity.class);
        // Showing the folders is followed by an idle so the album list is laid out before it is
        // read.
        music.findViewById(R.id.folders).performClick();
        Phone.idle();
        RecyclerView albums = FolderFragmnet.albumrecycler;
        // Tones and Notes are absent because their only rows are filtered out; each listed album
        // counts two songs.
        assertEquals(Arrays.asList("Morning", "(2)", "Weather", "(2)"), Phone.texts(albums));

        tap(albums, 0);
        assertEquals(View.GONE, albums.getVisibility());
        RecyclerView songs = FolderFragmnet.albumsongrecycler;
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(Arrays.asList("Sunrise.mp3", "1:05", "Noon.mp3", "00:05"), Phone.texts(songs));

        // Back while the songs are shown only swaps the two lists, and the activity keeps running.
        music.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.GONE, songs.getVisibility());
        assertFalse(music.isFinishing());

        tap(albums, 1);
        // Untimed, left out of the track list, appears in its album with "00:00".
        assertEquals(Arrays.asList("Rain.mp3", "2:05", "Untimed.mp3", "00:00"), Phone.texts(songs));
        tap(songs, 0);
        Intent effects = nextScreen(music);
        assertEquals(MainActivity.class.getName(), screenOf(effects));
        assertEquals("Rain.mp3", effects.getStringExtra(Constant.SONGNAME));
        assertEquals(RAIN_ALBUM, effects.getLongExtra(Constant.ALBUMID, 0));
    }

    @Test
    public void tracksLeaveOutSilentAndMissingFiles() throws Exception {
        // Installing again replaces the setUp rows, so only these three are queried. Empty has
        // duration 0, and Gone's file is removed next, which leaves Kept.
        Phone.mediaStore(new Object[]{"Kept.mp3", "Morning", 7, 9000, "audio/mpeg", 1},
                new Object[]{"Empty.mp3", "Morning", 7, 0, "audio/mpeg", 1},
                new Object[]{"Gone.mp3", "Morning", 7, 9000, "audio/mpeg", 1});
        File gone = new File(android.os.Environment.getExternalStorageDirectory(), "Music/Gone.mp3");
        assertTrue(gone.delete());
        OpenMusicActivity music = Phone.start(OpenMusicActivity.class);
        assertEquals(Arrays.asList("Kept.mp3", "00:09"), Phone.texts(music.findViewById(R.id.trackrecycler)));
    }

    @Test
    public void albumFilterMatchesAnyPartOfTheNameIgnoringCase() throws Exception {
        OpenMusicActivity music = Phone.start(OpenMusicActivity.class);
        RecyclerView albums = FolderFragmnet.albumrecycler;
        // No folders click is needed: the album list is reachable as soon as the screen starts.
        EditText filter = ((View) albums.getParent()).findViewById(R.id.edittext);
        // "THER" sits inside "Weather" and differs in case, so one match shows that substring
        // matching ignores case.
        filter.setText("THER");
        Phone.waitFor(() -> albums.getChildCount() == 1);
        assertEquals(Arrays.asList("Weather", "(2)"), Phone.texts(albums));
        filter.setText("");
        Phone.waitFor(() -> albums.getChildCount() == 2);
        assertEquals(Arrays.asList("Morning", "(2)", "Weather", "(2)"), Phone.texts(albums));
    }
}
