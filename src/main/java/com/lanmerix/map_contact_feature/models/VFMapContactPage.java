/*
 * Reads the contact page's texts, share links and fallback image from the seed helper in the
 * constructor, asking for each field's "value" key with "" as default. The results are kept in
 * final fields for the getters; VFMapContactActivity puts the contact info into its text view.
 */
package com.lanmerix.map_contact_feature.models;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * The contact part of a map contact page, read from the seed fields: its header and info text, the
 * links of its share buttons ("" hides a button) and the image shown where no map can be drawn.
 */
public class VFMapContactPage {

    private final String contactHeader;
    private final String contactInfo;
    /**
     * Each share link defaults to "", for which DataBindingUtils.bindButtonVisibility gives GONE;
     * a non-empty link is opened as a URI by onButtonClick.
     */
    private final String shareFacebook;
    private final String shareXing;
    private final String shareLinkedin;
    private final String shareYoutube;
    private final String shareInstagram;
    private final String shareWeb;
    private final String fallbackImagePath;

    public VFMapContactPage(VFSeedJsonParserHelper helper) {
        contactHeader = helper.getStringOrDefaultValue("contact_header", 0, "value", "", false);
        contactInfo = helper.getStringOrDefaultValue("contact_info", 0, "value", "", false);
        shareFacebook = helper.getStringOrDefaultValue("share_facebook", 0, "value", "", false);
        shareXing = helper.getStringOrDefaultValue("share_xing", 0, "value", "", false);
        shareLinkedin = helper.getStringOrDefaultValue("share_linkedin", 0, "value", "", false);
        shareYoutube = helper.getStringOrDefaultValue("share_youtube", 0, "value", "", false);
        shareInstagram = helper.getStringOrDefaultValue("share_instagram", 0, "value", "", false);
        shareWeb = helper.getStringOrDefaultValue("share_web", 0, "value", "", false);
        // Unlike the texts, this field is read from the "file_token" key, and the stored value is
        // whatever imagePathFromToken returns for that token, not the token itself; a missing
        // token is still passed through as "".
        fallbackImagePath = VFPathUtil.imagePathFromToken(helper.getStringOrDefaultValue("fallback_image", 0, "file_token", "", false));
    }

    public String getContactHeader() {
        return contactHeader;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getShareFacebook() {
        return shareFacebook;
    }

    public String getShareXing() {
        return shareXing;
    }

    public String getShareLinkedin() {
        return shareLinkedin;
    }

    public String getShareYoutube() {
        return shareYoutube;
    }

    public String getShareInstagram() {
        return shareInstagram;
    }

    public String getShareWeb() {
        return shareWeb;
    }

    public String getFallbackImagePath() {
        return fallbackImagePath;
    }
}
