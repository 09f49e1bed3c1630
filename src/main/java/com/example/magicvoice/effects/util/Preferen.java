package com.example.magicvoice.effects.util;

import android.content.Context;

import com.example.magicvoice.effects.libs.utils.Utils;

/**
 * The app's settings, kept in the same store as Utils' preferences.
 */
public class Preferen {
    private final Context context;

    public Preferen(Context context) {
        this.context = context;
    }

    public void putString(String key, String value) {
        // This is the same "voice_changer" store, so a key written here reads back through Utils.
        Utils.setStringPreferences(context, key, value);
    }
}
