/*
 * A chat line as the host carries it between users: the sender's name and the text they typed.
 */
package cylero.chat.net;

import cylero.models.Messages.Message;

public class ChatMessage extends Message {
    private final String name;
    private final String text;

    public ChatMessage(final String name, final String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
