/*
 * Pairs a subject id with a background image and treats two entries as equal whenever their
 * subject ids match, ignoring the image. hashCode uses the same id, with null giving 0, so a
 * HashSet keeps at most one entry per subject.
 */
package com.seltavia.model.learn.learn_class;

import android.text.TextUtils;

public class CourseBgData {
    private String subjectId;
    private String image;
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CourseBgData)) {
            return false;
        }
        // TextUtils.equals treats two null subject ids as equal, so entries that both lack an id
        // match each other.
        return TextUtils.equals(((CourseBgData) obj).getSubjectId(), this.getSubjectId());
    }

    @Override
    public int hashCode() {
        return subjectId == null ? 0 : subjectId.hashCode();
    }

    public String getImage() {
        return image;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
