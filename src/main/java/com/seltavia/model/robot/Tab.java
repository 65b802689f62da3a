/*
 * Describes one question entry by image, key and title strings. It is the element type of both
 * TabList and RobotData's quick list, and it is Serializable, so it can be passed whole.
 */
package com.seltavia.model.robot;

import java.io.Serializable;

public final class Tab implements Serializable {

    private String image;
    private String key;
    private String title;

    public final String getImage() {
        return image;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
