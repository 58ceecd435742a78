/*
 * The constructor fills the MessageEvent superclass and all three fields from the same two
 * arguments, so data and value start out equal.
 */
package sellebex.sellebex.Utils.event;

import sellebex.sellebex.utils.EventBus.MessageEvent;

/**
 * 旧版EventBus消息。它是 MessageEvent 的子类，所以新旧两版的订阅者都能收到；
 * 两版共用含义的消息（Login、Hide、payzf、immediately、finish_wx、download_completed、网络变化）都用它发。
 * data/value 同 message，tag 同 type。
 */
public class EventMessage extends MessageEvent {

    public String data;
    public String value;
    public String tag;

    public EventMessage(String data, String tag) {
        super(data, tag);
        this.data = data;
        this.value = data;
        this.tag = tag;
    }
}
