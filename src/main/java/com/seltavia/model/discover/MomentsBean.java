/*
 * Describes one moment post in a feed: id, title, link, like and comment counts, labels, icons,
 * author info and several int flags. The id, title and link are final and set to "" by the only
 * constructor, and hasVideo is the one field with a setter.
 */
package com.seltavia.model.discover;

import java.util.List;

public final class MomentsBean {

    // 帖子Id
    private  final String articleId ;

    // 点赞数
    private   int likeNum;

    // 评论数
    private   int commentNum;

    // 标题
    private  final String title ;

    // 内容链接
    private  final String link ;

    /**
     * Not assigned in the constructor, so this list, iconList and authorInfo stay null after
     * construction.
     */
    private List<String> articleLabels;

    /**
     * Starts at 0 and, unlike the other flags, can be changed through setHasVideo.
     */
    private int hasVideo = 0;

    // 用户信息
    private MomentUserInfo authorInfo;
    // 是否点过赞
    private  int isLike;
    private int needIdentity;
    private  int isFlyDragon;

    private List<String> iconList;


    private  int isVip;

    public final List<String> getArticleLabels() {
        return this.articleLabels;
    }

    public final int getHasVideo() {
        return this.hasVideo;
    }

    public final MomentUserInfo getAuthorInfo() {
        return this.authorInfo;
    }

    /**
     * Returns the raw int flag rather than a boolean, as isVip and isFlyDragon do, so callers
     * compare it against a number.
     */
    public final int isLike() {
        return this.isLike;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final int getCommentNum() {
        return this.commentNum;
    }

    public final List<String> getIconList() {
        return this.iconList;
    }

    public final int getLikeNum() {
        return this.likeNum;
    }

    public final String getLink() {
        return this.link;
    }

    public final int isVip() {
        return  this.isVip;
    }

    public final int getNeedIdentity() {
        return this.needIdentity;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int isFlyDragon() {
        return this.isFlyDragon;
    }

    public final void setHasVideo(int hasVideo) {
        this.hasVideo= hasVideo;
    }

    public MomentsBean() {
        this.articleId = "";
        this.title = "";
        this.link = "";
    }

}
