/*
 * Describes one item of collected information as plain fields. These cover its name, its content,
 * the type of that content, its collection status, and the purpose and scene of its use. Every
 * field is a string except infoContentType, an int. Setters return nothing, so values are assigned
 * one statement at a time.
 */
package com.seltavia.model.setting;

public final class InformationDetailItem {
    private String infoCollectionStatus;
    private String infoContent;
    /**
     * A primitive int, so an absent value reads as 0 rather than null, and callers can't tell 0
     * from unset.
     */
    private int infoContentType;
    /**
     * Kept as a raw string; nothing here parses it or checks it against infoContentType.
     */
    private String infoContentTypeParam;
    private String infoName;
    private String infoUsePurpose;
    private String infoUseScene;

    public final String getInfoCollectionStatus() {
        return infoCollectionStatus;
    }

    public final String getInfoContent() {
        return infoContent;
    }

    public final int getInfoContentType() {
        return infoContentType;
    }

    public final String getInfoContentTypeParam() {
        return infoContentTypeParam;
    }

    public final String getInfoName() {
        return infoName;
    }

    public final String getInfoUsePurpose() {
        return infoUsePurpose;
    }

    public final String getInfoUseScene() {
        return infoUseScene;
    }

    public final void setInfoCollectionStatus(String infoCollectionStatus) {
        this.infoCollectionStatus = infoCollectionStatus;
    }

    public final void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public final void setInfoContentType(int infoContentType) {
        this.infoContentType = infoContentType;
    }

    public final void setInfoContentTypeParam(String infoContentTypeParam) {
        this.infoContentTypeParam = infoContentTypeParam;
    }

    public final void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public final void setInfoUsePurpose(String infoUsePurpose) {
        this.infoUsePurpose = infoUsePurpose;
    }

    public final void setInfoUseScene(String infoUseScene) {
        this.infoUseScene = infoUseScene;
    }
}
