/*
 * Reads the PDF's file token from the feature's seed fields into a VFPdfModel. It then starts
 * VFPdfActivity with the whole feature as a Parcelable extra, adding a start page when one was
 * set. The model and the start page travel in the parcel after the base feature's fields, so
 * writeToParcel and the Parcel constructor must keep that order.
 */
package com.lanmerix.pdfviewer.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.pdfviewer.models.VFPdfModel;

/**
 * A PDF page feature: the PDF file of the seed field "pdf_file", or a model set by code (the
 * bookmark list opens a bookmarked page this way, with a 1-based start page).
 */
public class VFPdfFeature extends VFFeature {

    /**
     * Null until mapFeatureFields or setPdfModel sets it.
     */
    private VFPdfModel pdfModel;
    /**
     * 0 means no start page: only values above 0 are put into the intent. For example,
     * setStartAtPage(3) sends 3 under PDF_START_AT_PAGE, and 0 sends nothing.
     */
    private int startAtPage = 0;

    public VFPdfFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // Takes file_token from entry 0 of pdf_file, with "" as the default; the file path is
        // derived from that same token.
        String fileToken = new VFSeedJsonParserHelper(getFields()).getStringOrDefaultValue("pdf_file", 0, "file_token", "", true);
        pdfModel = new VFPdfModel(fileToken, VFPathUtil.imagePathFromToken(fileToken));
    }

    @Override
    public void startFeature(Activity activity) {
        Intent intent = new Intent(activity, VFPdfActivity.class).putExtra(VFPdfActivity.CONFIG_OBJECT_EXTRA, this);
        if (startAtPage > 0) {
            intent.putExtra("PDF_START_AT_PAGE", startAtPage);
        }
        activity.startActivity(intent);
    }

    /**
     * The transition flag is ignored, so both overloads start the activity the same way.
     */
    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        startFeature(activity);
    }

    public VFPdfModel getPdfModel() {
        return pdfModel;
    }

    public void setPdfModel(VFPdfModel pdfModel) {
        this.pdfModel = pdfModel;
    }

    public void setStartAtPage(int startAtPage) {
        this.startAtPage = startAtPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the model, then the start page; the Parcel constructor reads
        // them back in that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.pdfModel, flags);
        dest.writeInt(this.startAtPage);
    }

    protected VFPdfFeature(Parcel in) {
        super(in);
        // readParcelable needs VFPdfModel's class loader to rebuild the model; a null model that
        // writeParcelable wrote comes back as null.
        this.pdfModel = in.readParcelable(VFPdfModel.class.getClassLoader());
        this.startAtPage = in.readInt();
    }

    public static final Parcelable.Creator<VFPdfFeature> CREATOR = new Parcelable.Creator<VFPdfFeature>() {
        @Override
        public VFPdfFeature createFromParcel(Parcel source) {
            return new VFPdfFeature(source);
        }

        @Override
        public VFPdfFeature[] newArray(int size) {
            return new VFPdfFeature[size];
        }
    };
}
