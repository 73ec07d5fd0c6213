/*
 * Holds one item in a user's backpack: its id, type code, name, icon string, count, whether it can
 * be used, and the host it came from, keyed by a nullable row id. All fields are set through the
 * constructor or the setters and read back unchanged. No count or usability rule is enforced here.
 */
package app.favorites.data.local.backpack;

import app.favorites.db.DaoSession;

/**
 * Row of DBBackpackGoodsInfoDao: one field per column, in column order (id first).
 */
public class BackpackGoodsInfo {

    private Long toonid;
    private String toonmGoodsId;
    private int toonmGoodsType;
    private String toonmGoodsName;
    /**
     * The icon is held as a String, not a ThumbnailInfo, so no converter is involved for it.
     */
    private String toonmGoodsIcon;
    /**
     * A plain int with no bounds check, so a negative or zero count is stored as given.
     */
    private int toonmGoodsCount;
    /**
     * Read through getToonmCanUse rather than an is-prefixed getter, unlike the boolean getters of
     * the other entities here.
     */
    private boolean toonmCanUse;
    private String toonmHost;

    /** Set when the row is attached to a session; not stored. */
    private transient DaoSession daoSession;

    /**
     * Leaves count and type at 0, toonmCanUse false and all references null.
     */
    public BackpackGoodsInfo() {
    }

    public BackpackGoodsInfo(Long toonid, String toonmGoodsId, int toonmGoodsType, String toonmGoodsName, String toonmGoodsIcon, int toonmGoodsCount, boolean toonmCanUse, String toonmHost) {
        this.toonid = toonid;
        this.toonmGoodsId = toonmGoodsId;
        this.toonmGoodsType = toonmGoodsType;
        this.toonmGoodsName = toonmGoodsName;
        this.toonmGoodsIcon = toonmGoodsIcon;
        this.toonmGoodsCount = toonmGoodsCount;
        this.toonmCanUse = toonmCanUse;
        this.toonmHost = toonmHost;
    }

    public Long getToonid() {
        return toonid;
    }

    public void setToonid(Long toonid) {
        this.toonid = toonid;
    }

    public String getToonmGoodsId() {
        return toonmGoodsId;
    }

    public void setToonmGoodsId(String toonmGoodsId) {
        this.toonmGoodsId = toonmGoodsId;
    }

    public int getToonmGoodsType() {
        return toonmGoodsType;
    }

    public void setToonmGoodsType(int toonmGoodsType) {
        this.toonmGoodsType = toonmGoodsType;
    }

    public String getToonmGoodsName() {
        return toonmGoodsName;
    }

    public void setToonmGoodsName(String toonmGoodsName) {
        this.toonmGoodsName = toonmGoodsName;
    }

    public String getToonmGoodsIcon() {
        return toonmGoodsIcon;
    }

    public void setToonmGoodsIcon(String toonmGoodsIcon) {
        this.toonmGoodsIcon = toonmGoodsIcon;
    }

    public int getToonmGoodsCount() {
        return toonmGoodsCount;
    }

    public void setToonmGoodsCount(int toonmGoodsCount) {
        this.toonmGoodsCount = toonmGoodsCount;
    }

    public boolean getToonmCanUse() {
        return toonmCanUse;
    }

    public void setToonmCanUse(boolean toonmCanUse) {
        this.toonmCanUse = toonmCanUse;
    }

    public String getToonmHost() {
        return toonmHost;
    }

    public void setToonmHost(String toonmHost) {
        this.toonmHost = toonmHost;
    }

    /**
     * Overwrites any earlier session.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
