/*
 * Plain EventBus payload that pairs a type string, which subscribers branch on, with a message
 * text.
 */
package norrevex.norrevex.Utils.EventBus;

/**
 * EventBus消息: type区分事件, message携带内容
 */
public class MessageEvent {
    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
