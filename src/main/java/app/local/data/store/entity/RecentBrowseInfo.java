/*
 * Carries one entry of the recently browsed list as a plain row object. It has a getter and setter
 * for each column and a constructor that takes every column in order.
 */
package app.local.data.store.entity;

import app.favorites.db.DaoSession;
import app.remote.model.ThumbnailInfo;

/**
 * Row of DBRecentBrowseInfoDao: one field per column, in column order (id first).
 */
public class RecentBrowseInfo {

    /**
     * Boxed so that it can be null, as it is for a row that has not been inserted yet.
     */
    private Long id;
    private int type;
    private String contentId;
    private String host;
    private String title;
    /**
     * The row keeps the ThumbnailInfo reference it is given, so later changes to that object show
     * through this row.
     */
    private ThumbnailInfo thumbnail;
    /**
     * No unit is fixed here. The value stays 0 in a row built with the empty constructor.
     */
    private long browseTime;
    private int contentArea;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public RecentBrowseInfo() {
    }

    /**
     * Arguments must follow column order. type and contentArea are both ints, and contentId, host
     * and title are all Strings, so swapping any of them still compiles and silently stores wrong
     * values.
     */
    public RecentBrowseInfo(Long id, int type, String contentId, String host, String title, ThumbnailInfo thumbnail, long browseTime, int contentArea) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.host = host;
        this.title = title;
        this.thumbnail = thumbnail;
        this.browseTime = browseTime;
        this.contentArea = contentArea;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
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

    public long getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(long browseTime) {
        this.browseTime = browseTime;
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
