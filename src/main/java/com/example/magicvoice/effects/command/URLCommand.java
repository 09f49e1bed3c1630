package com.example.magicvoice.effects.command;

import android.os.Environment;

import com.example.magicvoice.effects.R;

/**
 * Paths, the effects' names and icons, and the file events.
 */
public class URLCommand {
    /**
     * The public Downloads folder; saved audio lives in its "voicechangeraspi" folder.
     */
    public static final String SDCARD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Effect names in the order of MainActivity.getEffect; the last one is the custom effect.
     */
    public static final String[] VOICE_NAME = {
            "Normal", "Girl", "Deep", "Fast", "Slow",
            "Echo", "Chipmunk", "Monster", "Alien", "Child",
            "Loud", "Whisper", "Squirrel", "Devil", "Megaphone",
            "Robot", "Hall", "Flanger", "Gate", "Custom"};

    /**
     * All three arrays hold 20 entries, index for index with VOICE_NAME. One index picks the name,
     * icon and selected icon, so they must grow together, or an index past the shorter array
     * throws.
     */
    public static final int[] VOICE_ICON = {
            R.drawable.ic_effect_01, R.drawable.ic_effect_02, R.drawable.ic_effect_03, R.drawable.ic_effect_04,
            R.drawable.ic_effect_05, R.drawable.ic_effect_06, R.drawable.ic_effect_07, R.drawable.ic_effect_08,
            R.drawable.ic_effect_09, R.drawable.ic_effect_10, R.drawable.ic_effect_11, R.drawable.ic_effect_12,
            R.drawable.ic_effect_13, R.drawable.ic_effect_14, R.drawable.ic_effect_15, R.drawable.ic_effect_16,
            R.drawable.ic_effect_17, R.drawable.ic_effect_18, R.drawable.ic_effect_19, R.drawable.ic_effect_20};

    /**
     * The highlighted icons of the effects, in the same order.
     */
    public static final int[] VOICE_ICON_SELECTED = {
            R.drawable.ic_effect_01_on, R.drawable.ic_effect_02_on, R.drawable.ic_effect_03_on, R.drawable.ic_effect_04_on,
            R.drawable.ic_effect_05_on, R.drawable.ic_effect_06_on, R.drawable.ic_effect_07_on, R.drawable.ic_effect_08_on,
            R.drawable.ic_effect_09_on, R.drawable.ic_effect_10_on, R.drawable.ic_effect_11_on, R.drawable.ic_effect_12_on,
            R.drawable.ic_effect_13_on, R.drawable.ic_effect_14_on, R.drawable.ic_effect_15_on, R.drawable.ic_effect_16_on,
            R.drawable.ic_effect_17_on, R.drawable.ic_effect_18_on, R.drawable.ic_effect_19_on, R.drawable.ic_effect_20_on};

    /**
     * Events on a saved file; they differ from the save dialog's "RENAME" events.
     */
    public static final String DELETE = "FILE_DELETE";
    /**
     * Each value carries the FILE_ prefix, so it never equals Global.SAVE_FILE.
     */
    public static final String OPEN_WITH = "FILE_OPEN_WITH";
    public static final String PROPERTIES = "FILE_PROPERTIES";
    public static final String SHARE = "FILE_SHARE";
    /**
     * RENAME and RENAME2 are distinct values, so a listener can tell the two rename events apart.
     */
    public static final String RENAME = "FILE_RENAME";
    public static final String RENAME2 = "FILE_RENAME2";
}
