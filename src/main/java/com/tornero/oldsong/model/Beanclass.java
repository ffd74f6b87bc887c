/*
 * Holds nine string settings: an API key, a channel id, a playlist id, and several banner and
 * interstitial values and ids. It has no logic. An instance is filled either through the
 * nine-argument constructor or through the no-argument constructor followed by setters, and each
 * getter returns its field unchanged.
 */
package com.tornero.oldsong.model;

public class Beanclass {
   /**
    * Fields are package-private, so other classes in this package can read and write them without
    * the accessors.
    */
   String  GOOGLE_YOUTUBE_API_KEY;
   String  CHANNEL_ID;
   String  playListId;
   String  BannerValue;
   String Banner3;
    String  BannerValue18;
    String  InterValue;
    String  InterID;
    String  BannerID;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public Beanclass() {
    }

    /**
     * Parameter order differs from field order: interValue, bannerID and interID come before
     * bannerValue, banner3 and bannerValue18, and callers must pass them in this order or values
     * land in the wrong fields.
     */
    public Beanclass(String GOOGLE_YOUTUBE_API_KEY, String CHANNEL_ID, String playListId, String interValue, String bannerID, String interID, String bannerValue, String banner3, String bannerValue18)
        {
        this.GOOGLE_YOUTUBE_API_KEY = GOOGLE_YOUTUBE_API_KEY;
        this.CHANNEL_ID = CHANNEL_ID;
        this.playListId = playListId;
        // No "this." is needed here because each parameter's name differs in case from its field.
        BannerValue = bannerValue;
        Banner3 = banner3;
        BannerValue18 = bannerValue18;
            InterValue = interValue;
            InterID = interID;
            BannerID = bannerID;
    }

    public String getGOOGLE_YOUTUBE_API_KEY() {
        return GOOGLE_YOUTUBE_API_KEY;
    }

    public void setGOOGLE_YOUTUBE_API_KEY(String GOOGLE_YOUTUBE_API_KEY) {
        this.GOOGLE_YOUTUBE_API_KEY = GOOGLE_YOUTUBE_API_KEY;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getPlayListId() {
        return playListId;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getBannerValue() {
        return BannerValue;
    }

    public void setBannerValue(String bannerValue) {
        BannerValue = bannerValue;
    }

    public String getBanner3() {
        return Banner3;
    }

    public void setBanner3(String banner3) {
        Banner3 = banner3;
    }

    public String getBannerValue18() {
        return BannerValue18;
    }

    public void setBannerValue18(String bannerValue18) {
        BannerValue18 = bannerValue18;
    }

    public String getInterValue() {
        return InterValue;
    }

    public void setInterValue(String interValue) {
        InterValue = interValue;
    }

    public String getInterID() {
        return InterID;
    }

    public void setInterID(String interID) {
        InterID = interID;
    }

    public String getBannerID() {
        return BannerID;
    }

    public void setBannerID(String bannerID) {
        BannerID = bannerID;
    }
}
