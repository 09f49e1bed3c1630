/*
 * Static helpers with no state of their own. A settings store is read and written under the fixed
 * file name "voice_changer", which Preferen also writes through. Output sample rate and headset
 * presence come from AudioManager, and a file's duration comes from MediaMetadataRetriever. Each
 * read falls back to a fixed value on failure: 0 for settings and durations, 44100 for the sample
 * rate.
 */
package com.example.magicvoice.effects.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;

/**
 * Settings, audio output facts and file durations.
 */
public class Utils {
    private static final int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * Returned as-is by getBufferSize; the value is not measured from the device.
     */
    private static final int BUFFER_SIZE = 512;

    /**
     * Each call opens the same private store, so all setters and getters here share one set of
     * keys.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("voice_changer", Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads 0.
     */
    public static int getIntPreferences(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void setIntPreferences(Context context, String key, int value) {
        // apply() saves to disk in the background, but the new value is readable through the store
        // straight away.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void setStringPreferences(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The output sample rate that the audio system reports, or 44100 where it reports none.
     */
    public static int getSamplerate(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // getProperty returns text, or null when the property is unknown.
        String rate = audioManager == null ? null : audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        try {
            // Example: "48000" gives 48000, null gives 44100, and "abc" throws
            // NumberFormatException, which is caught below and also gives 44100.
            return rate == null ? DEFAULT_SAMPLE_RATE : Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            return DEFAULT_SAMPLE_RATE;
        }
    }

    /**
     * Frames per buffer handed to the audio engine.
     */
    public static int getBufferSize() {
        return BUFFER_SIZE;
    }

    /**
     * The file's duration in milliseconds; 0 where it can't be read.
     */
    public static int getMusicSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is text in milliseconds. For example, "183000" gives 183000,
            // and a file without that key gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            // Covers setDataSource rejecting the path as well as duration text that does not
            // parse.
            return 0;
        } finally {
            try {
                // Runs on every path so the retriever is freed. Any exception from release itself
                // is swallowed so that it cannot replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Whether a wired or Bluetooth headset is an output now.
     */
    public static boolean isHeadPhone(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Scans every current output device and stops at the first headset-like one.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                // Bluetooth A2DP and SCO outputs count as headphones. The built-in speaker and all
                // other types fall to default.
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
