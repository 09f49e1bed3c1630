/*
 * Wraps MediaRecorder to record the microphone as AMR narrowband into a new file in the given
 * folder. start and stop must be paired. A start that fails leaves no recorder, so the next stop
 * does nothing. getAudioFilePath returns the path chosen by the latest start, whether or not that
 * start succeeded.
 */
package com.example.magicvoice.effects.voice;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone as AMR into a new file of the given folder.
 */
public class AMRAudioRecorder {
    private static final String TAG = "AMRAudioRecorder";
    private final String directory;
    private MediaRecorder recorder;
    /**
     * Set at the start of start(), before any failure can happen, so it keeps a path even when
     * nothing was recorded.
     */
    private String audioFilePath;

    public AMRAudioRecorder(String directory) {
        this.directory = directory;
    }

    public void start() {
        // The file name is the millisecond clock plus ".amr", so two starts within the same
        // millisecond get the same name.
        audioFilePath = new File(directory, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs source, then format, then encoder, then output file before prepare;
        // any other order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(audioFilePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start: " + e.getMessage());
            // On failure the recorder is released and cleared, so stop() turns into a no-op.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws RuntimeException when no valid audio was captured, for example when
            // called right after start. The file may then be empty or unusable.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
        // Release runs whether or not stop succeeded, so the microphone is always freed.
        recorder.release();
        recorder = null;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }
}
