/*
 * Stands in for the Cylero host's API, which can't be had here: a menu entry whose onClick the
 * host calls when the user chooses it.
 */
package cylero.models.Menus.MulticastMenus;

public abstract class MulticastActionMenu extends MulticastMenu {
    public abstract void onClick();
}
