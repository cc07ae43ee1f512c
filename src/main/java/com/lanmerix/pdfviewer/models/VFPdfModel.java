/*
 * Holds a PDF's two strings, which cannot change once set, and sends them through a Parcel in a
 * fixed order: token, then path.
 */
package com.lanmerix.pdfviewer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The PDF a PDF page shows: the token of its manifest item and the path of its file on disk.
 */
public class VFPdfModel implements Parcelable {

    /**
     * Both fields are final and set only by a constructor, so a model never changes after it is
     * built.
     */
    private final String fileToken;
    private final String absoluteFilePath;

    public VFPdfModel(String fileToken, String absoluteFilePath) {
        this.fileToken = fileToken;
        this.absoluteFilePath = absoluteFilePath;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getAbsoluteFilePath() {
        return absoluteFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileToken);
        dest.writeString(this.absoluteFilePath);
    }

    /**
     * Reads the token before the path, matching writeToParcel; changing the order on one side
     * alone would swap the two values.
     */
    protected VFPdfModel(Parcel in) {
        this.fileToken = in.readString();
        this.absoluteFilePath = in.readString();
    }

    /**
     * readParcelable in VFPdfFeature rebuilds the model through this creator.
     */
    public static final Parcelable.Creator<VFPdfModel> CREATOR = new Parcelable.Creator<VFPdfModel>() {
        @Override
        public VFPdfModel createFromParcel(Parcel source) {
            return new VFPdfModel(source);
        }

        @Override
        public VFPdfModel[] newArray(int size) {
            return new VFPdfModel[size];
        }
    };
}
