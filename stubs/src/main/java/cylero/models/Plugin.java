/*
 * Stands in for the Cylero host's API, which can't be had here: the base of every plug-in, with
 * only the members that the chat plug-in overrides.
 */
package cylero.models;

import java.util.List;

import cylero.models.Messages.Message;
import cylero.plugin.Cylero;

public abstract class Plugin {
    public abstract void createPlugin(Cylero cylero);

    public abstract List<Class<? extends Message>> getMessages();

    public abstract void receiveMessage(Message message);

    public abstract String getName();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract String getIdentifier();
}
