package com.lanmerix.atlasclient.utils;

/**
 * The EventBus event VFBookmarkManager posts when the bookmarks change.
 */
public class VFBookmarkMessage {
    public enum MessageType {
        BOOKMARK_DID_CHANGE
    }

    private final MessageType type;

    public VFBookmarkMessage(MessageType type) {
        this.type = type;
    }
}
