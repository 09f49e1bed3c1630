package com.example.magicvoice.effects.util;

/**
 * Event names shared between screens.
 */
public class Global {
    /**
     * Listeners match this exact text, so it must stay distinct from URLCommand's FILE_ events.
     */
    public static final String SAVE_FILE = "SAVE_FILE";
}
