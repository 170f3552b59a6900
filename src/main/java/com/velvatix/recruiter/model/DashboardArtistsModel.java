/*
 * Immutable dashboard artist card: an int image value plus the artist's name and id.
 */
package com.velvatix.recruiter.model;

public class DashboardArtistsModel {

    /**
     * Held as an int, so whatever identifies the image is passed as a number, not a string.
     */
    private int imageName;
    private String artistName;
    private String artistId;

    public DashboardArtistsModel(int imageName, String artistName, String artistId) {
        this.imageName = imageName;
        this.artistName = artistName;
        this.artistId = artistId;
    }

    public int getImageName() {
        return imageName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistId() {
        return artistId;
    }
}
