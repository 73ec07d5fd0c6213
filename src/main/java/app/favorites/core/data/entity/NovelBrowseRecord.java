/*
 * A mutable row object for DBNovelBrowseRecordDao. Each column field has a getter and a setter,
 * and attach() records the DaoSession that owns the row. It has the same nine-column shape as
 * ComicBrowseRecord but different field names.
 */
package app.favorites.core.data.entity;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBNovelBrowseRecordDao: one field per column, in column order (id first).
 */
public class NovelBrowseRecord {

    /**
     * Boxed, so a row may have a null id, unlike the primitive int and long fields.
     */
    private Long id;
    /**
     * Used under its own name by getToonnovelId and setToonnovelId.
     */
    private String toonnovelId;
    private int episodesAmount;
    /**
     * Text, unlike the numeric episode amount above it.
     */
    private String recentEpisodeId;
    private String title;
    /**
     * An object, so storing it needs a converter to text such as ThumbnailConverter.
     */
    private ThumbnailInfo thumbnail;
    private String totalBrowse;
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long lastBrowseTime;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves every field at its default, ready to be filled through the setters.
     */
    public NovelBrowseRecord() {
    }

    /**
     * Arguments follow column order with the id first, and each is assigned to its field
     * unchanged.
     */
    public NovelBrowseRecord(Long id, String toonnovelId, int episodesAmount, String recentEpisodeId, String title, ThumbnailInfo thumbnail, String totalBrowse, long lastBrowseTime, int contentArea) {
        this.id = id;
        this.toonnovelId = toonnovelId;
        this.episodesAmount = episodesAmount;
        this.recentEpisodeId = recentEpisodeId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.lastBrowseTime = lastBrowseTime;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToonnovelId() {
        return toonnovelId;
    }

    public void setToonnovelId(String toonnovelId) {
        this.toonnovelId = toonnovelId;
    }

    public int getEpisodesAmount() {
        return episodesAmount;
    }

    public void setEpisodesAmount(int episodesAmount) {
        this.episodesAmount = episodesAmount;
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

    /**
     * Only stores the session in the transient field; nothing else about the row changes.
     */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
