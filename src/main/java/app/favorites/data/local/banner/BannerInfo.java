/*
 * Holds one banner slot: its position, an action type code, id, title, thumbnail, link, a GAP
 * content string, and a MediaInfo2.Dimensions value in the field named toonmBannerRecommendInfo.
 * Two of these fields are objects rather than column types, so they need property converters to be
 * stored; the rest are strings and ints. The class only stores and returns what it is given.
 */
package app.favorites.data.local.banner;

import app.favorites.db.DaoSession;
import app.remote.model.MediaInfo2;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBBannerInfoDao: one field per column, in column order (id first).
 */
public class BannerInfo {

    private Long toonid;
    /**
     * Primitive, so every banner built without an index reads 0.
     */
    private int toonmBannerIndex;
    /**
     * An int code whose values are not defined in this class; here it is only carried as data.
     */
    private int toonmBannerActionType;
    private String toonmBannerId;
    private String toonmBannerTitle;
    private ThumbnailInfo toonmThumbnail;
    /**
     * Kept as a raw String; nothing here checks or parses it.
     */
    private String toonmBannerLink;
    private String toonmGAPContent;
    /**
     * Typed MediaInfo2.Dimensions; null when never set, since the no-argument constructor leaves
     * it unassigned.
     */
    private MediaInfo2.Dimensions toonmBannerRecommendInfo;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public BannerInfo() {
    }

    /**
     * Nine arguments in field order, with two ints first (index, then action type); swapping those
     * two still compiles.
     */
    public BannerInfo(Long toonid, int toonmBannerIndex, int toonmBannerActionType, String toonmBannerId, String toonmBannerTitle, ThumbnailInfo toonmThumbnail, String toonmBannerLink, String toonmGAPContent, MediaInfo2.Dimensions toonmBannerRecommendInfo) {
        this.toonid = toonid;
        this.toonmBannerIndex = toonmBannerIndex;
        this.toonmBannerActionType = toonmBannerActionType;
        this.toonmBannerId = toonmBannerId;
        this.toonmBannerTitle = toonmBannerTitle;
        this.toonmThumbnail = toonmThumbnail;
        this.toonmBannerLink = toonmBannerLink;
        this.toonmGAPContent = toonmGAPContent;
        this.toonmBannerRecommendInfo = toonmBannerRecommendInfo;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public int getToonmBannerIndex() {
        return toonmBannerIndex;
    }

    public void setToonmBannerIndex(int toonmBannerIndex) {
        this.toonmBannerIndex = toonmBannerIndex;
    }

    public int getToonmBannerActionType() {
        return toonmBannerActionType;
    }

    public void setToonmBannerActionType(int toonmBannerActionType) {
        this.toonmBannerActionType = toonmBannerActionType;
    }

    public String getToonmBannerId() {
        return toonmBannerId;
    }

    public void setToonmBannerId(String toonmBannerId) {
        this.toonmBannerId = toonmBannerId;
    }

    public String getToonmBannerTitle() {
        return toonmBannerTitle;
    }

    public void setToonmBannerTitle(String toonmBannerTitle) {
        this.toonmBannerTitle = toonmBannerTitle;
    }

    public ThumbnailInfo getToonmThumbnail() {
        return toonmThumbnail;
    }

    public void setToonmThumbnail(ThumbnailInfo toonmThumbnail) {
        this.toonmThumbnail = toonmThumbnail;
    }

    public String getToonmBannerLink() {
        return toonmBannerLink;
    }

    public void setToonmBannerLink(String toonmBannerLink) {
        this.toonmBannerLink = toonmBannerLink;
    }

    public String getToonmGAPContent() {
        return toonmGAPContent;
    }

    public void setToonmGAPContent(String toonmGAPContent) {
        this.toonmGAPContent = toonmGAPContent;
    }

    /**
     * Returns the stored Dimensions instance itself, so edits made through it change this banner.
     */
    public MediaInfo2.Dimensions getToonmBannerRecommendInfo() {
        return toonmBannerRecommendInfo;
    }

    public void setToonmBannerRecommendInfo(MediaInfo2.Dimensions toonmBannerRecommendInfo) {
        this.toonmBannerRecommendInfo = toonmBannerRecommendInfo;
    }

    /**
     * Replaces any earlier session; null detaches.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
