/*
 * An EventBus message made of a public message string and a public on/off push flag.
 */
package sellebex.sellebex.utils.EventBus;

/**
 * EventBus消息：message内容，ispush开关
 */
public class PushEvent {

    public String message;
    public boolean ispush;

    public PushEvent(String message, boolean ispush) {
        this.message = message;
        this.ispush = ispush;
    }
}
