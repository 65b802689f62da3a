/*
 * Holds one coupon's name, chapter, start and end dates, discount, spuId, number and subject
 * title, all as strings. It implements Android's Parcelable so it can be passed between
 * components. writeToParcel writes the eight strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.seltavia.model.learn.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponData implements Parcelable {
    private String couponName;
    private String chapterName;
    private String startDate;
    private String endDate;
    private String discount;
    private String spuId;
    private String couponNo;
    private String subjectTitle;

    public String getChapterName() {
        // A null chapter name comes back as three spaces, not null or an empty string. Every other
        // getter returns its field unchanged.
        return chapterName == null ? "   " : chapterName;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Any field added, removed or moved here
        // must change the reading constructor in exactly the same way, or every later field is
        // read into the wrong slot.
        dest.writeString(this.couponName);
        dest.writeString(this.chapterName);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.discount);
        dest.writeString(this.spuId);
        dest.writeString(this.couponNo);
        dest.writeString(this.subjectTitle);
    }

    public CouponData() {
    }

    protected CouponData(Parcel in) {
        this.couponName = in.readString();
        this.chapterName = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.discount = in.readString();
        this.spuId = in.readString();
        this.couponNo = in.readString();
        this.subjectTitle = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override
        public CouponData createFromParcel(Parcel source) {
            return new CouponData(source);
        }

        @Override
        public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };
}
