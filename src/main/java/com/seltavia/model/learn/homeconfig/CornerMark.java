/*
 * Describes a corner badge: an image, online and offline times kept as strings, and a position.
 * HomeConfig.showCorner parses both times with the pattern yyyy-MM-dd HH:mm:ss and needs the
 * online time, offline time and image to be non-empty.
 */
package com.seltavia.model.learn.homeconfig;

public class CornerMark {
    private String image;
    private String onlineDate;
    private String offlineDate;
    private String position;

    public String getImage() {
        return image;
    }

    public String getOfflineDate() {
        return offlineDate;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public String getPosition() {
        return position;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOfflineDate(String offlineDate) {
        this.offlineDate = offlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
