/*
 * Holds one gallery browse row with the same shape as ComicFavorRecord minus the favour id:
 * gallery id, picture count, title, thumbnail, browse total as text, last browse time and content
 * area. Every field and accessor keeps the toon prefix, and the key field is toonid rather than
 * id.
 */
package app.favorites.data.store.browse;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBGalleryBrowseRecordDao: one field per column, in column order (id first).
 */
public class GalleryBrowseRecord {

    /**
     * Nullable key; null means the record has no key yet.
     */
    private Long toonid;
    private String toongalleryId;
    /**
     * Picture count and content area are ints that default to 0 when unset.
     */
    private int toonpicsAmount;
    private String toontitle;
    private ThumbnailInfo toonthumbnail;
    /**
     * The browse total is text and is never parsed here.
     */
    private String toontotalBrowse;
    /**
     * Last browse time is a raw long, 0 until set; it changes only through setToonlastBrowseTime
     * or the constructor.
     */
    private long toonlastBrowseTime;
    private int toonmContentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public GalleryBrowseRecord() {
    }

    /**
     * Parameters mirror field order; keep them aligned with the columns when either changes.
     */
    public GalleryBrowseRecord(Long toonid, String toongalleryId, int toonpicsAmount, String toontitle, ThumbnailInfo toonthumbnail, String toontotalBrowse, long toonlastBrowseTime, int toonmContentArea) {
        this.toonid = toonid;
        this.toongalleryId = toongalleryId;
        this.toonpicsAmount = toonpicsAmount;
        this.toontitle = toontitle;
        this.toonthumbnail = toonthumbnail;
        this.toontotalBrowse = toontotalBrowse;
        this.toonlastBrowseTime = toonlastBrowseTime;
        this.toonmContentArea = toonmContentArea;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToongalleryId() {
        return toongalleryId;
    }

    public void setToongalleryId(String toongalleryId) {
        this.toongalleryId = toongalleryId;
    }

    public int getToonpicsAmount() {
        return toonpicsAmount;
    }

    public void setToonpicsAmount(int toonpicsAmount) {
        this.toonpicsAmount = toonpicsAmount;
    }

    public String getToontitle() {
        return toontitle;
    }

    public void setToontitle(String toontitle) {
        this.toontitle = toontitle;
    }

    public ThumbnailInfo getToonthumbnail() {
        return toonthumbnail;
    }

    /**
     * Stores the thumbnail by reference rather than copying it.
     */
    public void setToonthumbnail(ThumbnailInfo toonthumbnail) {
        this.toonthumbnail = toonthumbnail;
    }

    public String getToontotalBrowse() {
        return toontotalBrowse;
    }

    public void setToontotalBrowse(String toontotalBrowse) {
        this.toontotalBrowse = toontotalBrowse;
    }

    public long getToonlastBrowseTime() {
        return toonlastBrowseTime;
    }

    public void setToonlastBrowseTime(long toonlastBrowseTime) {
        this.toonlastBrowseTime = toonlastBrowseTime;
    }

    public int getToonmContentArea() {
        return toonmContentArea;
    }

    public void setToonmContentArea(int toonmContentArea) {
        this.toonmContentArea = toonmContentArea;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
