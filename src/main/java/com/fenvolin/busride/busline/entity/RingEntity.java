/*
 * Plain bean for one ring entry: id, title, display name, album and album id, artist, a data
 * string, duration, type and an inner-ring flag. Every field is a string and nothing is validated.
 * It is neither Serializable nor Parcelable, so it cannot go into an Intent extra as it is.
 */
package com.fenvolin.busride.busline.entity;

public class RingEntity {
    private String id;
    private String title;
    private String displayName;
    private String album;
    private String albumId;
    private String artist;
    private String data;
    /**
     * Duration is held as text, so any arithmetic on it must parse it first and deal with a null
     * or non-numeric value.
     */
    private String duration;
    private String type;
    /**
     * This flag is a string rather than a boolean, like the field of the same name in
     * BusLineCollected, so it can be copied across along with ringId without conversion.
     */
    private String isInnerRing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsInnerRing() {
        return isInnerRing;
    }

    public void setIsInnerRing(String isInnerRing) {
        this.isInnerRing = isInnerRing;
    }


}
