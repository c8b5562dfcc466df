/*
 * Stands in for the Cylero host's API, which can't be had here: the top-level menus that a plug-in
 * can register under, of which the chat plug-in uses Social.
 */
package cylero.models.Menus;

public enum MenuCategory {
    Social
}
