/*
 * Immutable record of one daily recommended item: id, image, title, digest, link, like and browse
 * counts, online date and a like flag, all set once through a constructor and read through
 * getters.
 */
package com.seltavia.model.discover;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DailyNewsBean {


    private final String id;
    private final String image;
    private final String title;
    private final String digest;
    private final String url;
    private final int likeNum;
    private final int browseNum;
    private final String onlineDate;
    private final int hasLike;

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDigest() {
        return this.digest;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getLikeNum() {
        return this.likeNum;
    }

    public final int getBrowseNum() {
        return this.browseNum;
    }

    public final String getOnlineDate() {
        return this.onlineDate;
    }

    public final int getHasLike() {
        return this.hasLike;
    }

    /**
     * Stores every argument as given with no null checks, so null strings pass straight through to
     * the getters.
     */
    public DailyNewsBean(String id, String image, String title, String digest, String url, int likeNum, int browseNum, String onlineDate, int hasLike) {

        this.id = id;
        this.image = image;
        this.title = title;
        this.digest = digest;
        this.url = url;
        this.likeNum = likeNum;
        this.browseNum = browseNum;
        this.onlineDate = onlineDate;
        this.hasLike = hasLike;
    }

    // Kotlin default-arguments constructor: masked string arguments default to ""
    public DailyNewsBean(String id, String image, String title, String digest, String url, int likeNum, int browseNum, String onlineDate, int hasLike, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow parameter positions: 1 id, 2 image, 4 title, 8 digest, 16 url and 128
        // onlineDate; the three int parameters ignore the mask. For mask 5, id and title become ""
        // while every other field keeps its passed value. The marker is never read.
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : image,
                (mask & 4) != 0 ? "" : title,
                (mask & 8) != 0 ? "" : digest,
                (mask & 16) != 0 ? "" : url,
                likeNum,
                browseNum,
                (mask & 128) != 0 ? "" : onlineDate,
                hasLike);
    }



}
