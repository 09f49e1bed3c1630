/*
 * Plain data holder that serves two roles. As a track it uses the name, path, duration and album
 * fields. As an album it uses audioFolderPath and four lists, where index i of each list describes
 * the same song. The getters hand out the live lists, so callers fill an album by adding to them,
 * and they must add to all four lists together to keep the indexes aligned.
 */
package com.example.magicvoice.effects.model;

import java.util.ArrayList;

/**
 * A track of the media store, or an album with the parallel lists of its songs' paths, names,
 * durations (ms, as text) and album ids.
 */
public class AudioInfo {
    private String audioName;
    private String audioPath;
    /**
     * Length as a number; the album lists instead hold durations as text.
     */
    private long duration;
    private String album;
    private long albumId;
    private String artist;
    /**
     * Kept as text, with no parsing here.
     */
    private String createTime;

    /**
     * The album's key in the album role.
     */
    private String audioFolderPath;
    /**
     * Starts as an empty list, so an album with no songs reads size 0 rather than null.
     */
    private ArrayList<String> al_songpath = new ArrayList<>();
    private ArrayList<String> al_songname = new ArrayList<>();
    private ArrayList<String> al_songduration = new ArrayList<>();
    /**
     * Album id per song, kept in step with the three lists above.
     */
    private ArrayList<Long> al_albumid = new ArrayList<>();

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAudioFolderPath() {
        return audioFolderPath;
    }

    public void setAudioFolderPath(String audioFolderPath) {
        this.audioFolderPath = audioFolderPath;
    }

    public ArrayList<String> getAl_songpath() {
        return al_songpath;
    }

    /**
     * Replaces the list outright. The four lists must stay the same length for the shared index to
     * hold.
     */
    public void setAl_songpath(ArrayList<String> al_songpath) {
        this.al_songpath = al_songpath;
    }

    public ArrayList<String> getAl_songname() {
        return al_songname;
    }

    public void setAl_songname(ArrayList<String> al_songname) {
        this.al_songname = al_songname;
    }

    public ArrayList<String> getAl_songduration() {
        return al_songduration;
    }

    public void setAl_songduration(ArrayList<String> al_songduration) {
        this.al_songduration = al_songduration;
    }

    public ArrayList<Long> getAl_albumid() {
        return al_albumid;
    }

    public void setAl_albumid(ArrayList<Long> al_albumid) {
        this.al_albumid = al_albumid;
    }
}
