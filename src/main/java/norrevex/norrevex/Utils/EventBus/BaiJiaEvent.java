package norrevex.norrevex.Utils.EventBus;

/**
 * 百家云点播事件: token 视频token, vid 视频id, partnerId, type "baijiayun"
 */
public class BaiJiaEvent {
    /**
     * Set only by the constructor and unchecked, so any field may be null.
     */
    public String token;
    public String vid;
    public String partnerId;
    public String type;

    public BaiJiaEvent(String token, String vid, String partnerId, String type) {
        this.token = token;
        this.vid = vid;
        this.partnerId = partnerId;
        this.type = type;
    }
}
