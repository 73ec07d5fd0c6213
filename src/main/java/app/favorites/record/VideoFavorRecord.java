/*
 * Carries one row of the table behind DBVideoFavorRecordDao as plain fields with getters and
 * setters and no logic. The all-argument constructor takes values in column order, while the empty
 * constructor leaves each reference null and each primitive 0 until setters run. setDaoSession
 * attaches a session through a transient field, so the session is neither a column nor serialized.
 */
package app.favorites.record;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBVideoFavorRecordDao: one field per column, in column order (id first).
 */
public class VideoFavorRecord {

    /**
     * Boxed, unlike the other numeric fields, so the key alone among them can be null.
     */
    private Long id;
    private String favorId;
    private String videoId;
    private String title;
    /**
     * ThumbnailInfo has no SQLite column type, so the DAO must convert it to a storable value and
     * back.
     */
    private ThumbnailInfo thumbnail;
    private String totalBrowse;
    private long duration;
    /**
     * A long like duration. The class puts no unit or range on either field, so any long, negative
     * included, is kept as given.
     */
    private long favorTime;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public VideoFavorRecord() {
    }

    public VideoFavorRecord(Long id, String favorId, String videoId, String title, ThumbnailInfo thumbnail, String totalBrowse, long duration, long favorTime, int contentArea) {
        this.id = id;
        this.favorId = favorId;
        this.videoId = videoId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.duration = duration;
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

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
