/*
 * Holds the details of a graduation certificate for one study record: image, study id, subject
 * title, date and description. All five are plain strings, so graduationDate is kept in whatever
 * text form it was given, and the class never parses it or checks any other field.
 */
package com.seltavia.model.learn.certificate;

public class CertificateData {

    private String graduationImage;
    private String myStudyId;
    private String subjectTitle;
    private String graduationDate;
    private String graduationDesc;

    public String getGraduationDate() {
        return graduationDate;
    }

    public String getGraduationDesc() {
        return graduationDesc;
    }

    public String getGraduationImage() {
        return graduationImage;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setGraduationDate(String graduationDate) {
        this.graduationDate = graduationDate;
    }

    public void setGraduationDesc(String graduationDesc) {
        this.graduationDesc = graduationDesc;
    }

    public void setGraduationImage(String graduationImage) {
        this.graduationImage = graduationImage;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }
}
