/*
 * Stands in for the Cylero host's API, which can't be had here: a menu entry that a plug-in
 * registers, shown by the host with the label from getText.
 */
package cylero.models.Menus.MulticastMenus;

public abstract class MulticastMenu {
    public abstract String getText();
}
