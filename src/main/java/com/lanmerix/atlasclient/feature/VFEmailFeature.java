/*
 * Builds an email share Intent from three seed-configured strings and fills the body template's
 * "{{body}}" placeholder with HTML made from the bookmarks stored under this feature's app token.
 * mapFeatureFields reads the three strings from the feature's seed JSON fields, and startFeature
 * reads them to build the Intent. writeToParcel and the Parcel constructor carry the same three
 * strings after the superclass state, in the same order.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFProductVariationHtmlParser;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.util.ArrayList;
import java.util.List;

public class VFEmailFeature extends VFFeature {

    private String default_recipient;
    private String subject_line;
    private String body_template;

    @Override
    protected void mapFeatureFields() {

        // Each value is read from element 0 of the named field, under the key "value", with an
        // empty string as the default.
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());
        //Mapping Fields
        this.default_recipient = parser.getStringOrDefaultValue("default_recipient",0,"value", "", true);
        this.subject_line = parser.getStringOrDefaultValue("subject_line",0,"value", "", true);
        this.body_template = parser.getStringOrDefaultValue("body_template",0,"value", "", true);

    }

    @Override
    public void startFeature(Activity context) {

        // Starts as the raw template, but both the success path and the catch path below overwrite
        // it.
        String tempBodyTemplate = this.body_template;

            try {
                // Get Bookmarks

                String mediaString = "";


                    // Bookmarks are looked up by the app token with an empty token list, and the
                    // parser turns them into one HTML string; String.replace then swaps every
                    // "{{body}}" occurrence, not only the first.
                    List<VFBookmarkableItem> json = VFBookmarkManager.getInstance().getBookmarkedItemsForFeatureTokens(this.getAppToken(),new ArrayList<>());
                    mediaString = VFProductVariationHtmlParser.parseBookmarkItems(json);
                    System.out.println(mediaString);
                    tempBodyTemplate = this.body_template.replace("{{body}}",mediaString );


            } catch (Exception e) {
                // A failure while loading or parsing bookmarks does not stop the email: the
                // placeholder is blanked, so the mail is sent without the bookmark list and
                // without the literal marker.
                tempBodyTemplate = this.body_template.replace("{{body}}","" );
            }


        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses. The template is rendered with Html.fromHtml so
        // receiving apps get styled text, and the chooser is titled with the feature's title.
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{default_recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, this.subject_line);
        Spanned phonetic = Html.fromHtml(tempBodyTemplate);
        intent.putExtra(Intent.EXTRA_TEXT, phonetic);
        context.startActivity(Intent.createChooser(intent, this.getTitle()));

    }

    @Override
    public void startFeature(Activity activity, boolean isCoverLandscape) {
        // The orientation flag has no effect here, so both entry points behave the same.
        this.startFeature(activity);
    }

    public VFEmailFeature(){

    }


    public String getDefault_recipient() {
        return default_recipient;
    }

    public void setDefault_recipient(String default_recipient) {
        this.default_recipient = default_recipient;
    }

    public String getSubject_line() {
        return subject_line;
    }

    public void setSubject_line(String subject_line) {
        this.subject_line = subject_line;
    }

    public String getBody_template() {
        return body_template;
    }

    public void setBody_template(String body_template) {
        this.body_template = body_template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the Parcel constructor exactly: superclass state first, then
        // recipient, subject and body template.
        super.writeToParcel(dest, flags);
        dest.writeString(this.default_recipient);
        dest.writeString(this.subject_line);
        dest.writeString(this.body_template);
    }

    protected VFEmailFeature(Parcel in) {
        super(in);
        this.default_recipient = in.readString();
        this.subject_line = in.readString();
        this.body_template = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild the feature from a Parcel, for example when it
     * is passed between activities.
     */
    public static final Parcelable.Creator<VFEmailFeature> CREATOR = new Parcelable.Creator<VFEmailFeature>() {
        @Override
        public VFEmailFeature createFromParcel(Parcel source) {
            return new VFEmailFeature(source);
        }

        @Override
        public VFEmailFeature[] newArray(int size) {
            return new VFEmailFeature[size];
        }
    };
}
