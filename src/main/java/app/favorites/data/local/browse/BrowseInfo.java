/*
 * Holds the list of content ids recorded for one content type on one host, with a nullable row id
 * and an attachable session reference. It does no processing of the list.
 */
package app.favorites.data.local.browse;

import app.favorites.db.DaoSession;
import java.util.List;

/**
 * Row of DBBrowseInfoDao: one field per column, in column order (id first).
 */
public class BrowseInfo {

    private Long toonid;
    private String tooncontentType;
    private String toonhost;
    /**
     * The list is kept by reference: the constructor and setter store the caller's list, and the
     * getter returns it, so changes on either side are shared.
     */
    private List<String> tooncontentIds;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * All fields start null, the list included, so callers must check before iterating.
     */
    public BrowseInfo() {
    }

    public BrowseInfo(Long toonid, String tooncontentType, String toonhost, List<String> tooncontentIds) {
        this.toonid = toonid;
        this.tooncontentType = tooncontentType;
        this.toonhost = toonhost;
        this.tooncontentIds = tooncontentIds;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getTooncontentType() {
        return tooncontentType;
    }

    public void setTooncontentType(String tooncontentType) {
        this.tooncontentType = tooncontentType;
    }

    public String getToonhost() {
        return toonhost;
    }

    public void setToonhost(String toonhost) {
        this.toonhost = toonhost;
    }

    public List<String> getTooncontentIds() {
        return tooncontentIds;
    }

    public void setTooncontentIds(List<String> tooncontentIds) {
        this.tooncontentIds = tooncontentIds;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
