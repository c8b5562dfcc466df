/*
 * Stands in for the Cylero host's API, which can't be had here: a menu entry that holds the
 * entries returned by getMenus.
 */
package cylero.models.Menus.MulticastMenus;

import java.util.List;

public abstract class MulticastSubMenu extends MulticastMenu {
    public abstract List<MulticastMenu> getMenus();
}
