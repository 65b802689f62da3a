/*
 * Holds a list of image URLs together with the one marked as current. These are plain mutable
 * fields, and nothing checks that current is in the list.
 */
package com.seltavia.model.image;

import java.util.List;

/**
 * 查看大图
 */
public class PreviewImageData {
    private List<String> urls;
    private String current;

    public String getCurrent() {
        return current;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
