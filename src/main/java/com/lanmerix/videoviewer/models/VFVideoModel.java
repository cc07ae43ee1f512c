package com.lanmerix.videoviewer.models;

/**
 * The video a video page plays: the token of its manifest item and the path of its file on disk.
 */
public class VFVideoModel {

    private final String fileToken;
    private final String absoluteFilePath;

    public VFVideoModel(String fileToken, String absoluteFilePath) {
        this.fileToken = fileToken;
        this.absoluteFilePath = absoluteFilePath;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getAbsoluteFilePath() {
        return absoluteFilePath;
    }
}
