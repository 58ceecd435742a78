/*
 * Holds the four strings of a playback request as public fields set by the constructor, which
 * receivers read directly.
 */
package sellebex.sellebex.Utils.event;

/**
 * 百家云播放消息
 */
public class BaijiaPlayEvent {

    public String token;
    public String videoId;
    public String partnerId;
    public String videoType;

    public BaijiaPlayEvent(String token, String videoId, String partnerId, String videoType) {
        this.token = token;
        this.videoId = videoId;
        this.partnerId = partnerId;
        this.videoType = videoType;
    }
}
