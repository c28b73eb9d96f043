/*
 * Picture for a word that Gson reads from JSON and that can be passed between Android components
 * as a Parcelable. The parcel holds only imgUrl: writeToParcel writes it and the protected
 * constructor reads it back, so both must keep the same order if fields are added.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 单词配图
 */
public class WordImage implements Parcelable {

    @Expose
    private String imgUrl;

    protected WordImage(Parcel in) {
        imgUrl = in.readString();
    }

    public static final Creator<WordImage> CREATOR = new Creator<WordImage>() {
        @Override
        public WordImage createFromParcel(Parcel in) {
            return new WordImage(in);
        }

        @Override
        public WordImage[] newArray(int size) {
            return new WordImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
