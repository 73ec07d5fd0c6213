/*
 * Holds one row of video browsing history as plain fields with no logic of its own; the DAO reads
 * and writes it through these getters and setters. The all-argument constructor takes the values
 * in column order, while the empty one plus setters suits building a row in code before inserting
 * it. A session attaches itself through setDaoSession, and that field is transient, so it stays
 * out of Java serialization as well as the table.
 */
package app.favorites.entity;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBVideoBrowseRecordDao: one field per column, in column order (id first).
 */
public class ToonVideoBrowseRecord {

    /**
     * Boxed Long so the key can be null, unlike the primitive columns below, which read as 0 until
     * set.
     */
    private Long id;
    private String videoId;
    private String recentEpisodeId;
    private String title;
    /**
     * SQLite has no column type for ThumbnailInfo, so the DAO must convert it to and from a
     * storable value.
     */
    private ThumbnailInfo thumbnail;
    /**
     * Kept as text exactly as given; nothing here parses it as a number.
     */
    private String totalBrowse;
    /**
     * Primitive columns cannot hold null. A row built with the empty constructor has 0 in each of
     * these until a setter runs.
     */
    private long duration;
    private long watchedTime;
    private long lastBrowseTime;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public ToonVideoBrowseRecord() {
    }

    public ToonVideoBrowseRecord(Long id, String videoId, String recentEpisodeId, String title, ThumbnailInfo thumbnail, String totalBrowse, long duration, long watchedTime, long lastBrowseTime, int contentArea) {
        this.id = id;
        this.videoId = videoId;
        this.recentEpisodeId = recentEpisodeId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.duration = duration;
        this.watchedTime = watchedTime;
        this.lastBrowseTime = lastBrowseTime;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRecentEpisodeId() {
        return recentEpisodeId;
    }

    public void setRecentEpisodeId(String recentEpisodeId) {
        this.recentEpisodeId = recentEpisodeId;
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

    public long getWatchedTime() {
        return watchedTime;
    }

    public void setWatchedTime(long watchedTime) {
        this.watchedTime = watchedTime;
    }

    public long getLastBrowseTime() {
        return lastBrowseTime;
    }

    public void setLastBrowseTime(long lastBrowseTime) {
        this.lastBrowseTime = lastBrowseTime;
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
