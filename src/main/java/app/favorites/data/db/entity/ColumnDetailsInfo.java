/*
 * Holds the content ids listed under one column for one host, with a nullable row id. It is a
 * plain holder with a no-argument constructor, an all-field constructor, and no logic.
 */
package app.favorites.data.db.entity;

import java.util.List;

/**
 * Row of DBColumnDetailsInfoDao: one field per column, in column order (id first).
 */
public class ColumnDetailsInfo {

    private Long toonid;
    private String toonmColumnId;
    private String toonmHost;
    /**
     * The list reference is kept as passed, so items the caller later adds or removes show up here
     * too.
     */
    private List<String> toonmContentIds;

    public ColumnDetailsInfo() {
    }

    public ColumnDetailsInfo(Long toonid, String toonmColumnId, String toonmHost, List<String> toonmContentIds) {
        this.toonid = toonid;
        this.toonmColumnId = toonmColumnId;
        this.toonmHost = toonmHost;
        this.toonmContentIds = toonmContentIds;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToonmColumnId() {
        return toonmColumnId;
    }

    public void setToonmColumnId(String toonmColumnId) {
        this.toonmColumnId = toonmColumnId;
    }

    public String getToonmHost() {
        return toonmHost;
    }

    public void setToonmHost(String toonmHost) {
        this.toonmHost = toonmHost;
    }

    /**
     * Returns the live list, which is null after the no-argument constructor until a list is set.
     */
    public List<String> getToonmContentIds() {
        return toonmContentIds;
    }

    public void setToonmContentIds(List<String> toonmContentIds) {
        this.toonmContentIds = toonmContentIds;
    }
}
