/*
 * An EventBus message made of two public, mutable strings: the message text and its type.
 */
package sellebex.sellebex.utils.EventBus;

/**
 * EventBus消息：message内容，type类型
 */
public class MessageEvent {

    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
