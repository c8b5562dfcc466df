/*
 * Stands in for the Cylero host program, which can't be had here: main loads the plug-ins named in
 * its arguments and shows their menus in a window. Messages go as UDP datagrams to, and are
 * received on, the system properties cylero.host (default localhost) and cylero.port (4446).
 */
package cylero.plugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import cylero.models.Menus.MenuCategory;
import cylero.models.Menus.MulticastMenus.MulticastActionMenu;
import cylero.models.Menus.MulticastMenus.MulticastMenu;
import cylero.models.Menus.MulticastMenus.MulticastSubMenu;
import cylero.models.Messages.Message;
import cylero.models.Plugin;

public class Cylero {
    private final JMenuBar menuBar = new JMenuBar();
    private final Map<MenuCategory, JMenu> categoryMenus = new EnumMap<>(MenuCategory.class);
    private final List<Plugin> plugins = new ArrayList<>();

    public static void main(final String[] args) throws Exception {
        final Cylero cylero = new Cylero();
        for (final String name : args) {
            cylero.plugins.add((Plugin) Class.forName(name).getDeclaredConstructor().newInstance());
        }
        SwingUtilities.invokeAndWait(() -> {
            for (final Plugin plugin : cylero.plugins) {
                plugin.createPlugin(cylero);
                System.out.println("Loaded " + plugin.getName() + " " + plugin.getVersion() + " by "
                        + plugin.getAuthor() + " (" + plugin.getIdentifier() + ")");
            }
            final JFrame frame = new JFrame("Cylero");
            frame.setJMenuBar(cylero.menuBar);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        cylero.listen();
    }

    public void createMenu(final MenuCategory category, final MulticastMenu menu) {
        categoryMenus.computeIfAbsent(category, c -> menuBar.add(new JMenu(c.name()))).add(toMenuItem(menu));
    }

    private static JMenuItem toMenuItem(final MulticastMenu menu) {
        if (menu instanceof MulticastSubMenu subMenu) {
            final JMenu item = new JMenu(subMenu.getText());
            subMenu.getMenus().forEach(child -> item.add(toMenuItem(child)));
            return item;
        }
        final JMenuItem item = new JMenuItem(menu.getText());
        item.addActionListener(evt -> ((MulticastActionMenu) menu).onClick());
        return item;
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }

    public void sendUdpMulticast(final Message message) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes); DatagramSocket socket = new DatagramSocket()) {
            out.writeObject(message);
            out.flush();
            socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), address()));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InetSocketAddress address() {
        return new InetSocketAddress(System.getProperty("cylero.host", "localhost"),
                Integer.getInteger("cylero.port", 4446));
    }

    private void listen() throws IOException {
        try (DatagramSocket socket = new DatagramSocket(address())) {
            final byte[] buffer = new byte[65507];
            while (true) {
                final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                try (ObjectInputStream in = new ObjectInputStream(
                        new ByteArrayInputStream(packet.getData(), 0, packet.getLength()))) {
                    final Message message = (Message) in.readObject();
                    SwingUtilities.invokeLater(() -> receive(message));
                } catch (final IOException | ClassNotFoundException | ClassCastException e) {
                    System.err.println("Ignored a datagram that holds no message: " + e);
                }
            }
        }
    }

    private void receive(final Message message) {
        for (final Plugin plugin : plugins) {
            if (plugin.getMessages().contains(message.getClass())) {
                plugin.receiveMessage(message);
            }
        }
    }
}
