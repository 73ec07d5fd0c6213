/*
 * Holds the ten values of one referrer record in public mutable fields, which the constructor sets
 * together and any code may read or overwrite afterwards.
 */
package kl.smxb.base.userdata.referrers;

public class ReferrerBean {
    public String link;
    public String contentId;
    public String type;
    public String adId;
    public String adTime;
    public Long time;
    public Boolean hasAccountInfo;
    public String gaid;
    public String channel;
    public String pixelToken;

    /**
     * Assigns each argument to the field of the same name; the boxed time and hasAccountInfo may
     * be null.
     */
    public ReferrerBean(String link, String contentId, String type, String adId,
                        String adTime, Long time, Boolean hasAccountInfo, String gaid,
                        String channel, String pixelToken) {
        this.link = link;
        this.contentId = contentId;
        this.type = type;
        this.adId = adId;
        this.adTime = adTime;
        this.time = time;
        this.hasAccountInfo = hasAccountInfo;
        this.gaid = gaid;
        this.channel = channel;
        this.pixelToken = pixelToken;
    }
}
