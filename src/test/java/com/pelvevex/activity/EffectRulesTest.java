/*
 * Checks `MainActivity`'s effect values directly. Presets 0 and 15 equal the seven-value `NEUTRAL`
 * array, and presets 12, 13 and 18 change only some positions. Custom effect 19 is built from
 * seven slider preferences. The test also covers the default save name for a file path with no
 * extension, that the save button does nothing with no song, and that back opens the music screen
 * only when `Constant.isfromopenmusic` is set.
 */
package com.pelvevex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.magicvoice.effects.Phone;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.activity.OpenMusicActivity;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.example.magicvoice.effects.model.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The effect presets, the custom sliders' mapping, the save name and the way back. */
@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {
    private static final float[] NEUTRAL = {1f, 0f, 1f, 0f, 1f, 1f, 1f};
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        screen = Phone.start(MainActivity.class);
    }

    private void sliders(int volume, int pitch, int tempo, int echo, int reverb, int flanger, int gate) {
        // Writes the preferences custom effect 19 reads, in the argument order volume, pitch,
        // tempo, echo, reverb, flanger, gate.
        Utils.setIntPreferences(screen, "sbVolume", volume);
        Utils.setIntPreferences(screen, "sbPitch", pitch);
        Utils.setIntPreferences(screen, "sbTempo", tempo);
        Utils.setIntPreferences(screen, "sbEcho", echo);
        Utils.setIntPreferences(screen, "sbReverb", reverb);
        Utils.setIntPreferences(screen, "sbFlanger", flanger);
        Utils.setIntPreferences(screen, "sbGate", gate);
    }

    @Test
    public void presetsChangeOnlyTheirOwnValues() {
        assertArrayEquals(NEUTRAL, screen.getEffect(0), 0f);
        assertArrayEquals(NEUTRAL, screen.getEffect(15), 0f);
        assertArrayEquals(new float[]{2.5f, 10f, 1f, 0f, 1f, 1f, 1f}, screen.getEffect(12), 0f);
        assertArrayEquals(new float[]{0.7f, -12f, 1f, 0.75f, 1f, 1f, 1.3f}, screen.getEffect(13), 0f);
        // The preset arrays are compared with zero tolerance, so every position must match
        // exactly.
        assertArrayEquals(new float[]{1f, 0f, 0f, 0f, 0f, 1.3f, 1f}, screen.getEffect(18), 0f);
    }

    @Test
    public void customSlidersAtTheirDefaultsAreNeutralAndMapBothHalves() {
        // These are the defaults; reverb's default is 0, not 50.
        sliders(50, 50, 50, 50, 0, 50, 50);
        assertArrayEquals(NEUTRAL, screen.getEffect(19), 0f);
        sliders(70, 0, 23, 20, 40, 90, 100);
        // Position 1 follows pitch: 0 → -12.5, 50 → 0, 100 → 12.5. The other test's 80 → 7.5 fits
        // the same line, (80 − 50) / 50 × 12.5.
        assertArrayEquals(new float[]{0.4f, -12.5f, 0.4f, 0.4f, 5f, 6f, 3f}, screen.processToItem(), 0.0001f);
        sliders(10, 100, 100, 0, 100, 0, 0);
        assertArrayEquals(new float[]{10f, 12.5f, 0f, 1f, 0f, 0f, 0.2f}, screen.processToItem(), 0.0001f);
    }

    @Test
    public void saveNameOfAFileWithoutExtensionKeepsItsWholeNameAndNoFileSavesNothing() {
        screen.findViewById(R.id.done).performClick();
        // With no song path, tapping done opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        Intent intent = new Intent();
        intent.putExtra(Constant.SONGPATH, Phone.app().getCacheDir() + "/recording");
        MainActivity recording = Phone.start(MainActivity.class, intent);
        // State 5 gives "Echo" in the suggested name, and the name starts with the whole base
        // "recording", since there is no dot to cut at.
        recording.mState = 5;
        recording.saveFile(1, "");
        String name = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).getText().toString();
        assertTrue(name, name.matches("recordingEcho_\\d+"));
    }

    @Test
    public void backGoesToOpenMusicOnlyWhenTheSongCameFromThere() {
        // With the flag set, back opens `OpenMusicActivity` and finishes this screen.
        Constant.isfromopenmusic = true;
        screen.onBackPressed();
        assertEquals(OpenMusicActivity.class.getName(), Phone.screenOf(Phone.nextScreen(screen)));
        assertTrue(screen.isFinishing());

        Constant.isfromopenmusic = false;
        MainActivity other = Phone.start(MainActivity.class);
        other.onBackPressed();
        // With the flag clear, back opens nothing and just finishes.
        assertEquals(null, Phone.nextScreen(other));
        assertTrue(other.isFinishing());
    }
}
