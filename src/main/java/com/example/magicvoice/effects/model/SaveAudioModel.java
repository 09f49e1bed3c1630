/*
 * Name and full path of one saved audio file.
 */
package com.example.magicvoice.effects.model;

/**
 * One saved audio file: its name and full path.
 */
public class SaveAudioModel {
    private String songnames;
    private String songpaths;

    public String getSongnames() {
        return songnames;
    }

    public void setSongnames(String songnames) {
        this.songnames = songnames;
    }

    public String getSongpaths() {
        return songpaths;
    }

    public void setSongpaths(String songpaths) {
        this.songpaths = songpaths;
    }
}
