/*
 * A plain mutable row object for DBComicBrowseRecordDao. Each column field has a getter and a
 * setter, and __setDaoSession records the session the row belongs to. The no-argument constructor
 * leaves every field at its default, and the full constructor sets all nine columns in order.
 */
package app.favorites;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBComicBrowseRecordDao: one field per column, in column order (id first).
 */
public class ComicBrowseRecord {

    /**
     * Boxed, so it may be null, unlike the primitive int and long columns.
     */
    private Long toonid;
    private String tooncomicId;
    private int toonepisodeAmount;
    private String toonepisodeId;
    private String toontitle;
    /**
     * An object rather than a column type. A PropertyConverter such as ThumbnailConverter can
     * store it as JSON text.
     */
    private ThumbnailInfo toonthumbnail;
    /**
     * Kept as text, not as a number.
     */
    private String toontotalBrowse;
    /**
     * Primitive, so a row built with the empty constructor reads 0 here.
     */
    private long toonlastBrowseTime;
    private int toonmContentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Lets code build an empty row and fill it field by field through the setters.
     */
    public ComicBrowseRecord() {
    }

    /**
     * Arguments follow column order. The id comes first and may be null; the rest go into their
     * fields unchanged.
     */
    public ComicBrowseRecord(Long toonid, String tooncomicId, int toonepisodeAmount, String toonepisodeId, String toontitle, ThumbnailInfo toonthumbnail, String toontotalBrowse, long toonlastBrowseTime, int toonmContentArea) {
        this.toonid = toonid;
        this.tooncomicId = tooncomicId;
        this.toonepisodeAmount = toonepisodeAmount;
        this.toonepisodeId = toonepisodeId;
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

    public String getTooncomicId() {
        return tooncomicId;
    }

    public void setTooncomicId(String tooncomicId) {
        this.tooncomicId = tooncomicId;
    }

    public int getToonepisodeAmount() {
        return toonepisodeAmount;
    }

    public void setToonepisodeAmount(int toonepisodeAmount) {
        this.toonepisodeAmount = toonepisodeAmount;
    }

    public String getToonepisodeId() {
        return toonepisodeId;
    }

    public void setToonepisodeId(String toonepisodeId) {
        this.toonepisodeId = toonepisodeId;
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

    /**
     * This method only stores the session in the transient field. It has a different name from
     * Link's attach and PointProductInfo's setDaoSession, though all three do the same.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
