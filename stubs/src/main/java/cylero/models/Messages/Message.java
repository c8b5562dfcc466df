/*
 * Stands in for the Cylero host's API, which can't be had here: the base of every message. It is
 * Serializable because the host sends messages over UDP.
 */
package cylero.models.Messages;

import java.io.Serializable;

public abstract class Message implements Serializable {
}
