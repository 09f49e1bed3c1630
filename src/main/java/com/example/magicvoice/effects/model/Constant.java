package com.example.magicvoice.effects.model;

import java.util.ArrayList;

/**
 * Keys, intent extras and the state that the screens share.
 */
public class Constant {
    /**
     * Preference key of the ad network choice, and the value the splash stores under it.
     */
    public static final String type = "type";
    public static final String facebook = "facebook";

    /**
     * Set when the effects screen was opened from Open music, so its back returns there.
     */
    public static boolean isfromopenmusic = false;
    /**
     * Set while an album's songs show in the Folders tab, so back returns to the albums.
     */
    public static boolean checkback = false;

    /**
     * Intent extra keys. The sender and the receiving screen must both use these constants,
     * because a changed value no longer matches the extra stored under the old one.
     */
    public static final String SONGPATH = "songpath";
    public static final String SONGNAME = "songname";
    public static final String ALBUMID = "albumid";

    /**
     * Promoted apps, filled by the ad service when the app starts.
     */
    public static ArrayList<TradingApp> tradingAppArrayList = new ArrayList<>();
    /**
     * Base address of the promoted apps' thumbnails.
     */
    public static final String halfUrl = "http://apps-server.example/App/Trending_Apps/thumbnail/";
}
