package com.example.magicvoice.effects.model;

/**
 * One tile of the effects grid, or one recording in the save folder.
 */
public class ItemModel {
    /**
     * True for a file of the save folder, false for an effect tile.
     */
    public boolean mIsRecord;
    /**
     * The file's path for a recording; empty for an effect.
     */
    public String mDetail;
    /**
     * Icon, and the icon shown while the tile is selected.
     */
    public int mID;
    public int mSelectedID;
    public String mTitle;
}
