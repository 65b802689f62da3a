/*
 * Holds a moment author's id, avatar image, name and type as final strings that the only
 * constructor sets to ""; there are no setters, and the getters return whatever the fields hold.
 */
package com.seltavia.model.discover;

public final class MomentUserInfo {
    private final String authorId;

    private final String authorImg;

    private final String authorName;

    private final String authorType;

    public final String getAuthorId() {
        return this.authorId;
    }

    public final String getAuthorImg() {
        return this.authorImg;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final String getAuthorType() {
        return this.authorType;
    }

    public MomentUserInfo() {
        this.authorName = "";
        this.authorImg = "";
        this.authorType = "";
        this.authorId = "";
    }


}
