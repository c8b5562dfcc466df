/*
 * Connects chat to the host: createPlugin builds one ChatWindow and registers its menu under the
 * Social category, getMessages declares ChatMessage as the handled type, and receiveMessage
 * forwards those messages to the window. createPlugin must run before receiveMessage, since
 * chatWindow stays null until then.
 */
package cylero.chat.plugin;

import java.util.List;

import cylero.chat.GUI.ChatMenu;
import cylero.chat.GUI.ChatWindow;
import cylero.chat.net.ChatMessage;
import cylero.models.Menus.MenuCategory;
import cylero.models.Messages.Message;
import cylero.models.Plugin;
import cylero.plugin.Cylero;

public class ChatPlugin extends Plugin {
    private ChatWindow chatWindow;

    @Override
    public void createPlugin(final Cylero cylero) {
        chatWindow = new ChatWindow(cylero);
        cylero.createMenu(MenuCategory.Social, new ChatMenu(chatWindow));
    }

    @Override
    public List<Class<? extends Message>> getMessages() {
        return List.of(
                ChatMessage.class
        );
    }

    @Override
    public void receiveMessage(Message message) {
        // Any other message type is silently ignored.
        if (message instanceof ChatMessage msg) {
            chatWindow.receiveChatMessage(msg);
        }
    }

    @Override
    public String getName() {
        return "Chat";
    }

    @Override
    public String getAuthor() {
        return "Jane Doe";
    }

    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getIdentifier() {
        return "Cylero.Chat.Example";
    }
}
