/*
 * Builds a menu entry labelled Chat whose only child is one ChatMulticastMenu, created once in the
 * constructor for the given window and returned by getMenus each time.
 */
package cylero.chat.GUI;

import java.util.List;

import cylero.models.Menus.MulticastMenus.MulticastMenu;
import cylero.models.Menus.MulticastMenus.MulticastSubMenu;

public class ChatMenu extends MulticastSubMenu {
    ChatMulticastMenu chatMulticastMenu;

    public ChatMenu(ChatWindow chatWindow) {
        this.chatMulticastMenu = new ChatMulticastMenu(chatWindow);
    }

    public String getText() {
        return "Chat";
    }

    public List<MulticastMenu> getMenus() {
        return List.of(chatMulticastMenu);
    }
}
