/*
 * Holds one playlist video's title, description, publish time, thumbnail URL and video id, and
 * flattens them into a Parcel so that lists of these can travel in Intent extras. writeToParcel
 * writes the five strings in a fixed order. The Parcel constructor reads them back in that same
 * order, and CREATOR calls it when a receiving screen unpacks the extra. A field added here must
 * go in at the same position in both methods.
 */
package com.tornero.oldsong.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the playlist, or an "ad_view" row marker; travels between screens in Intent extras.
 */
public class YoutubeDataModel implements Parcelable {
    private String title;
    private String description;
    private String publishedAt;
    private String thumbnail;
    private String video_id;

    public YoutubeDataModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; all five are plain strings, so swapping two
     * reads would silently swap their values instead of failing.
     */
    protected YoutubeDataModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        publishedAt = in.readString();
        thumbnail = in.readString();
        video_id = in.readString();
    }

    public static final Creator<YoutubeDataModel> CREATOR = new Creator<YoutubeDataModel>() {
        @Override
        public YoutubeDataModel createFromParcel(Parcel in) {
            return new YoutubeDataModel(in);
        }

        @Override
        public YoutubeDataModel[] newArray(int size) {
            return new YoutubeDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(publishedAt);
        dest.writeString(thumbnail);
        dest.writeString(video_id);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
