/*
 * Holds one message as five string fields read through getters. Each field is null when unset, and
 * the time is kept as text rather than parsed.
 */
package norrevex.norrevex.Entity;

public class LiveMessageEntity {

    private String ava;
    private String nick;
    private String content;
    private String time;
    private String messageType;

    public String getAva() {
        return ava;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getmessageType() {
        return messageType;
    }
}
