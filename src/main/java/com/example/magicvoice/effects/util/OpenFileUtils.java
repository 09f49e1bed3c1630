package com.example.magicvoice.effects.util;

import android.app.Activity;

import com.example.magicvoice.effects.activity.SavedAudioActivity;
import com.example.magicvoice.effects.libs.utils.FileUtils;

/**
 * Hands a file to other apps: a viewer, or a share target.
 */
public class OpenFileUtils {

    public static void openWith(Activity activity, String path) {
        FileUtils.open(activity, path);
    }

    /**
     * Forwards path and type unchanged to SavedAudioActivity.share; nothing is checked here.
     */
    public static void share(Activity activity, String path, String type) {
        SavedAudioActivity.share(activity, path, type);
    }
}
