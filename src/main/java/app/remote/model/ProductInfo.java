/*
 * A plain holder with public fields, so an unset sequence or level reads 0, which is the comic
 * kind and the open level.
 */
package app.remote.model;

/**
 * One entry of the recent-history strip: the content's id (name), its kind (sequence: 0 comic,
 * 2 video), its access level (0 open), the image host, the title (code) and the cover path
 * (meta.street).
 */
public class ProductInfo {
    public String name;
    public int sequence;
    public int level;
    public String host;
    public String code;
    public AddressInfo meta;
}
