/*
 * Carries one row of the table behind DBNoticeInfoEntityDao as plain fields, filled either by the
 * all-argument constructor in column order or by the empty constructor and setters. Apart from the
 * key, the row holds text, a publish time, a closable flag and a list of strings. The session link
 * set by setDaoSession is transient and never stored.
 */
package app.favorites.notice;

import app.favorites.db.DaoSession;
import java.util.List;

/**
 * Row of DBNoticeInfoEntityDao: one field per column, in column order (id first).
 */
public class NoticeInfoEntity {

    /**
     * Boxed so the key can be null; toonmPublishTime and toonmCanBeClosed are primitives and read
     * as 0 and false until set.
     */
    private Long toonmId;
    private String toonmNoticeId;
    private String toonmNoticeTitle;
    private long toonmPublishTime;
    private boolean toonmCanBeClosed;
    private String toonmContent;
    private String toonmContentLink;
    private String toonmHost;
    /**
     * SQLite has no list column, so the DAO must turn this list into a single storable value and
     * back.
     */
    private List<String> toonmImagePartialURLs;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    public NoticeInfoEntity() {
    }

    public NoticeInfoEntity(Long toonmId, String toonmNoticeId, String toonmNoticeTitle, long toonmPublishTime, boolean toonmCanBeClosed, String toonmContent, String toonmContentLink, String toonmHost, List<String> toonmImagePartialURLs) {
        this.toonmId = toonmId;
        this.toonmNoticeId = toonmNoticeId;
        this.toonmNoticeTitle = toonmNoticeTitle;
        this.toonmPublishTime = toonmPublishTime;
        this.toonmCanBeClosed = toonmCanBeClosed;
        this.toonmContent = toonmContent;
        this.toonmContentLink = toonmContentLink;
        this.toonmHost = toonmHost;
        this.toonmImagePartialURLs = toonmImagePartialURLs;
    }

    public Long getToonmId() {
        return toonmId;
    }

    public void setToonmId(Long toonmId) {
        this.toonmId = toonmId;
    }

    public String getToonmNoticeId() {
        return toonmNoticeId;
    }

    public void setToonmNoticeId(String toonmNoticeId) {
        this.toonmNoticeId = toonmNoticeId;
    }

    public String getToonmNoticeTitle() {
        return toonmNoticeTitle;
    }

    public void setToonmNoticeTitle(String toonmNoticeTitle) {
        this.toonmNoticeTitle = toonmNoticeTitle;
    }

    public long getToonmPublishTime() {
        return toonmPublishTime;
    }

    public void setToonmPublishTime(long toonmPublishTime) {
        this.toonmPublishTime = toonmPublishTime;
    }

    /**
     * Bean-style getter for a boolean, so the is prefix joins the field name.
     */
    public boolean isToonmCanBeClosed() {
        return toonmCanBeClosed;
    }

    public void setToonmCanBeClosed(boolean toonmCanBeClosed) {
        this.toonmCanBeClosed = toonmCanBeClosed;
    }

    public String getToonmContent() {
        return toonmContent;
    }

    public void setToonmContent(String toonmContent) {
        this.toonmContent = toonmContent;
    }

    public String getToonmContentLink() {
        return toonmContentLink;
    }

    public void setToonmContentLink(String toonmContentLink) {
        this.toonmContentLink = toonmContentLink;
    }

    public String getToonmHost() {
        return toonmHost;
    }

    public void setToonmHost(String toonmHost) {
        this.toonmHost = toonmHost;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to it changes this
     * entity. The setter likewise keeps the caller's own list.
     */
    public List<String> getToonmImagePartialURLs() {
        return toonmImagePartialURLs;
    }

    public void setToonmImagePartialURLs(List<String> toonmImagePartialURLs) {
        this.toonmImagePartialURLs = toonmImagePartialURLs;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
