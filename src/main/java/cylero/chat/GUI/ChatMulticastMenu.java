/*
 * A menu action that makes the chat window it was given visible; the same window object is reused,
 * so messages already shown in it stay.
 */
package cylero.chat.GUI;

import cylero.models.Menus.MulticastMenus.MulticastActionMenu;

public class ChatMulticastMenu extends MulticastActionMenu {
    ChatWindow chatWindow;

    public ChatMulticastMenu(ChatWindow chatWindow) {
        this.chatWindow = chatWindow;
    }

    @Override
    public String getText() {
        return "Show Chat Window";
    }

    @Override
    public void onClick() {
        chatWindow.setVisible(true);
    }
}
