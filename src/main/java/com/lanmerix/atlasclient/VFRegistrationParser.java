/*
 * Wraps a registration link: parse turns the stored string into an Android Uri, and each getter
 * then reads one query parameter from it. Each value comes back decoded, and when a key repeats
 * the first value is taken.
 */
package com.lanmerix.atlasclient;

import android.net.Uri;

/**
 * Reads the registration link the server mails to a registered user, e.g.
 * ".../register?consumer_id=12&consumer_device_id=34&consumer_token=...&consumer_device_token=...
 * &cms_user_id=5&company_user_id=6&access_token=...&encrypted_mail=...". A value the link lacks is
 * null.
 */
public class VFRegistrationParser {
    private final String url;
    /**
     * Null until parse runs, so parse must come before any getter; otherwise the getter throws a
     * NullPointerException.
     */
    private Uri uri;

    public VFRegistrationParser(String url) {
        this.url = url;
    }

    /**
     * Can run again, and it only re-parses the same url.
     */
    public void parse() {
        uri = Uri.parse(url);
    }

    public String getConsumerId() {
        return uri.getQueryParameter("consumer_id");
    }

    public String getConsumerDeviceId() {
        return uri.getQueryParameter("consumer_device_id");
    }

    public String getConsumerDeviceToken() {
        return uri.getQueryParameter("consumer_device_token");
    }

    public String getConsumerToken() {
        return uri.getQueryParameter("consumer_token");
    }

    public String getCmsUserId() {
        return uri.getQueryParameter("cms_user_id");
    }

    public String getCompanyUserId() {
        return uri.getQueryParameter("company_user_id");
    }

    public String getAccessToken() {
        return uri.getQueryParameter("access_token");
    }

    public String getEncryptedMail() {
        return uri.getQueryParameter("encrypted_mail");
    }
}
