/*
 * Holds one favourited gallery: the favourite's id, the gallery's id, picture count, title,
 * thumbnail, a browse total kept as text, the time it was favourited, and a content area code. It
 * is a plain holder with two constructors, getters, setters, and an attachable session reference.
 */
package app.favorites.data.db.record;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBGalleryFavorRecordDao: one field per column, in column order (id first).
 */
public class GalleryFavorRecord {

    private Long id;
    /**
     * favorId and galleryId are two separate strings, and the constructor takes favorId first, so
     * passing them in swapped order still compiles.
     */
    private String favorId;
    private String galleryId;
    private int picsAmount;
    private String title;
    private ThumbnailInfo thumbnail;
    /**
     * Kept as a String, not a number, so it is stored and returned verbatim with no parsing or
     * arithmetic.
     */
    private String totalBrowse;
    /**
     * Primitive long; 0 after the no-argument constructor.
     */
    private long favorTime;
    /**
     * An int code whose values are not defined in this class; 0 when never set.
     */
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public GalleryFavorRecord() {
    }

    public GalleryFavorRecord(Long id, String favorId, String galleryId, int picsAmount, String title, ThumbnailInfo thumbnail, String totalBrowse, long favorTime, int contentArea) {
        this.id = id;
        this.favorId = favorId;
        this.galleryId = galleryId;
        this.picsAmount = picsAmount;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.favorTime = favorTime;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFavorId() {
        return favorId;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public int getPicsAmount() {
        return picsAmount;
    }

    public void setPicsAmount(int picsAmount) {
        this.picsAmount = picsAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the shared ThumbnailInfo instance, not a copy.
     */
    public ThumbnailInfo getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(ThumbnailInfo thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public long getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(long favorTime) {
        this.favorTime = favorTime;
    }

    public int getContentArea() {
        return contentArea;
    }

    public void setContentArea(int contentArea) {
        this.contentArea = contentArea;
    }

    /**
     * Replaces any earlier session reference.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
