/*
 * Stands in for the device around the app under Robolectric. `setUp` points external storage at
 * one temporary directory, runs AsyncTask work on the calling thread, empties the save folder and
 * resets the app's `Constant` statics; each test calls it before anything else. The other helpers
 * start screens, follow the intents they fire, collect on-screen text, and advance the main
 * looper. They also build silent WAV files, register fake media durations and install an
 * SQLite-backed media store. Whatever a test puts on disk lives under that shared directory.
 */
package com.example.magicvoice.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import com.example.magicvoice.effects.command.URLCommand;
import com.example.magicvoice.effects.model.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone's part in the tests: one storage for the whole run (the app keeps its paths in
 * statics, as a real process does), the media store, media durations, permissions and the clock.
 */
public final class Phone {
    /**
     * Static and created only once, so every test in the run points external storage at the same
     * directory; a path the app captured on first use stays valid in later tests.
     */
    private static Path storage;

    private Phone() {
    }

    /** Call first in each test: fresh app state, the same storage, background work done inline. */
    public static void setUp() throws IOException {
        // The first call creates the directory; later calls reuse it, so files outside the save
        // folder (for example the Music files) carry over between tests.
        if (storage == null) {
            storage = Files.createTempDirectory("phone-storage");
        }
        // Both the general and the public external directory resolve to the same temporary
        // directory, whichever one the app asks for.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // AsyncTask bodies then run synchronously on the thread that executes them, so a test sees
        // their results without waiting on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File saveFolder = saveFolder();
        // `listFiles` gives null when the folder cannot be listed; the check skips cleanup in that
        // case instead of throwing.
        File[] old = saveFolder.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        // These statics outlive each activity, so a value set by one test (for example
        // `isfromopenmusic` from opening a song) would otherwise change the back-button path of
        // the next.
        Constant.isfromopenmusic = false;
        Constant.checkback = false;
        Constant.tradingAppArrayList.clear();
        // Advances the main looper clock by five seconds and runs whatever was posted for that
        // span, so work left queued from earlier tests cannot fire in this one.
        idle(Duration.ofSeconds(5));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static File saveFolder() {
        // `mkdirs` runs on every call, so callers can write into the folder straight away, even
        // right after `setUp` emptied it.
        File folder = new File(URLCommand.SDCARD_PATH + "/voicechangeraspi/");
        folder.mkdirs();
        return folder;
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (filters, the progress updater) post, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each of 20 ms real sleep plus 20 ms of looper time, about two
        // seconds in all; the method returns quietly if the condition never holds, so callers
        // assert it again afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(Duration.ofMillis(20));
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(app(), screen);
        // `setup()` drives the activity through its usual start-up lifecycle; the idle that
        // follows runs the tasks it posted during start-up.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    /** The next screen that activity opened, skipping system screens such as settings. */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        // Each call takes one intent off the shadow's queue; implicit intents with no component
        // are consumed and dropped. The result is null once the queue is empty.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public static String screenOf(Intent intent) {
        // Null-safe only for the intent itself; an intent with no component would throw here,
        // which `nextScreen` never returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first in child order; any `TextView` subclass (an `EditText`, a button)
        // contributes its text, and other leaf views contribute nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** A PCM WAV of silence: 8 kHz, 16 bit, mono. */
    public static File wav(File file, int millis) throws IOException {
        // 8000 samples/s × 2 bytes = 16 bytes per millisecond; 100 ms gives 1600 data bytes and a
        // RIFF size of 36 + 1600 = 1636.
        int dataSize = 16 * millis;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            // `RandomAccessFile` writes big-endian, so every number goes through `reverseBytes` to
            // get WAV's little-endian layout. The fields run: format 1 (PCM), 1 channel, 8000 Hz
            // sample rate, byte rate 16000, block align 2, 16 bits per sample.
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataSize));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataSize));
            // All-zero samples make silence; the data is only as long as `millis`, while the
            // reported durations come from `media`.
            out.write(new byte[dataSize]);
        }
        return file;
    }

    /** Tells the metadata retriever and the media player a file's duration. */
    public static void media(File file, int millis) {
        // Both shadows are keyed by absolute path, so the app must open the file by that same path
        // for the duration to be found.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** The phone's media store, answering the app's queries with SQLite. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, so each provider instance starts with an
            // empty `audio` table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " duration INTEGER, date_added INTEGER, album TEXT, album_id INTEGER, artist TEXT,"
                    + " is_music INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored; the app's projection, selection and sort order go straight to
            // SQLite, so its column names must match the table's.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI the caller passed in.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Installs the media store; each track is {name, album, album id, duration ms or null, mime type, is music}. */
    public static void mediaStore(Object[]... tracks) throws IOException {
        // Runs on every call, so installing again registers a fresh provider with an empty table
        // under the media store authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File music = new File(storage.toFile(), "Music");
        music.mkdirs();
        for (Object[] track : tracks) {
            File file = new File(music, (String) track[0]);
            // Creates an empty file under `storage/Music` so that checks for the file's existence
            // succeed; the `_data` column holds its absolute path.
            file.createNewFile();
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Audio.Media.DISPLAY_NAME, (String) track[0]);
            row.put(MediaStore.Audio.Media.SIZE, 1000);
            row.put(MediaStore.Audio.Media.ALBUM, (String) track[1]);
            // Goes through `Number` so that either an `int` or a `long` album id in the track
            // array works.
            row.put(MediaStore.Audio.Media.ALBUM_ID, ((Number) track[2]).longValue());
            // A null duration is stored as SQL NULL.
            row.put(MediaStore.Audio.Media.DURATION, (Integer) track[3]);
            row.put(MediaStore.Audio.Media.DATE_ADDED, 1700000000);
            row.put(MediaStore.Audio.Media.ARTIST, "Artist");
            row.put(MediaStore.Audio.Media.MIME_TYPE, (String) track[4]);
            row.put(MediaStore.Audio.Media.IS_MUSIC, (Integer) track[5]);
            app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
    }
}
