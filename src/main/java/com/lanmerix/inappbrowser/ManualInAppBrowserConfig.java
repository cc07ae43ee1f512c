package com.lanmerix.inappbrowser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What WebViewActivity shows, handed to it under EXTRA_IN_APP_BROWSER_CONFIG: the page, the bar's
 * title and colours (as the hosts pass them: the app's foreground colour for the bar, its tint
 * colour for the title and for the progress bar).
 */
public class ManualInAppBrowserConfig implements Parcelable {

    private final String url;
    private final String title;
    private final int barColor;
    private final int titleColor;
    private final int progressColor;

    public ManualInAppBrowserConfig(String url, String title, int barColor, int titleColor, int progressColor) {
        this.url = url;
        this.title = title;
        this.barColor = barColor;
        this.titleColor = titleColor;
        this.progressColor = progressColor;
    }

    protected ManualInAppBrowserConfig(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeInt(barColor);
        dest.writeInt(titleColor);
        dest.writeInt(progressColor);
    }

    public static final Creator<ManualInAppBrowserConfig> CREATOR = new Creator<ManualInAppBrowserConfig>() {
        public ManualInAppBrowserConfig createFromParcel(Parcel source) {return new ManualInAppBrowserConfig(source);}
        public ManualInAppBrowserConfig[] newArray(int size) {return new ManualInAppBrowserConfig[size];}
    };
}
