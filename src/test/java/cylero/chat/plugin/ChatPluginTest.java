/*
 * Runs the chat plug-in's jobs as the host joins them: its menu shows the chat window, typed text
 * reaches the host's sendUdpMulticast, and received ChatMessages show in the pane. The windows are
 * real Swing windows, so a display is needed (xvfb-run without one).
 */
package cylero.chat.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cylero.chat.GUI.ChatWindow;
import cylero.chat.net.ChatMessage;
import cylero.models.Menus.MenuCategory;
import cylero.models.Menus.MulticastMenus.MulticastActionMenu;
import cylero.models.Menus.MulticastMenus.MulticastMenu;
import cylero.models.Menus.MulticastMenus.MulticastSubMenu;
import cylero.models.Messages.Message;
import cylero.plugin.Cylero;

/**
 * Tests the chat plug-in against a fake host whose createMenu keeps the action entry the plug-in
 * registers and records its menu path, and whose sendUdpMulticast collects messages instead of
 * sending them. Each test runs on the Swing event thread through invokeAndWait, opens the chat
 * window by clicking that kept entry, and finds widgets by walking the component tree. The window
 * must be opened through openChatWindow first, because show stays null until createPlugin has run.
 */
class ChatPluginTest {
    /**
     * Gets one "category > submenu > entry of count" string per createMenu call; the first test
     * expects exactly one.
     */
    private final List<String> menus = new ArrayList<>();
    private final List<Message> sent = new ArrayList<>();
    private MulticastActionMenu show;
    private final ChatPlugin plugin = new ChatPlugin();
    private final Cylero host = new Cylero() {
        @Override
        public void createMenu(final MenuCategory category, final MulticastMenu menu) {
            // Assumes the plug-in registers a submenu whose first child is an action entry; any
            // other shape throws ClassCastException and fails the test.
            final MulticastSubMenu chat = (MulticastSubMenu) menu;
            show = (MulticastActionMenu) chat.getMenus().get(0);
            menus.add(category + " > " + chat.getText() + " > " + show.getText() + " of " + chat.getMenus().size());
        }

        @Override
        public void sendUdpMulticast(final Message message) {
            sent.add(message);
        }
    };

    /**
     * Disposing every window after each test keeps shownChatWindow, which takes the first visible
     * window, from finding one left over from an earlier test.
     */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    void menuShowsTheSameChatWindowEachTime() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final ChatWindow window = openChatWindow();
            assertEquals(List.of("Social > Chat > Show Chat Window of 1"), menus);
            plugin.receiveMessage(new ChatMessage("Ann", "earlier"));
            // Closing the window as its title-bar button would; the test then expects the same
            // window, with its earlier text, to come back rather than a new one.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            assertFalse(window.isVisible());
            show.onClick();
            assertSame(window, shownChatWindow());
            assertTrue(find(window, JEditorPane.class).getText().contains("earlier"));
        });
    }

    @Test
    void sendButtonAndEnterSendNonBlankInputAndClearIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final ChatWindow window = openChatWindow();
            final JTextArea input = find(window, JTextArea.class);
            // Pressing Enter is simulated by a KEY_TYPED event carrying '\n' sent straight to the
            // text area.
            final Runnable enter = () -> input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_TYPED, 0, 0, 0, '\n'));
            input.setText("hello");
            // Every button labelled Send is clicked, so a second such button would send "hello"
            // twice and fail the checks below.
            components(window).filter(c -> c instanceof JButton button && "Send".equals(button.getText()))
                    .forEach(c -> ((JButton) c).doClick());
            assertEquals("", input.getText());
            // Blank input is not checked for clearing; only the final count of 2 shows that it was
            // not sent.
            input.setText(" \n\t ");
            enter.run();
            input.setText("again");
            enter.run();
            assertEquals("", input.getText());
            final ChatMessage first = (ChatMessage) sent.get(0);
            final ChatMessage second = (ChatMessage) sent.get(1);
            assertEquals(List.of(host.getUserName(), "hello", host.getUserName(), "again", 2),
                    List.of(first.getName(), first.getText(), second.getName(), second.getText(), sent.size()));
        });
    }

    @Test
    void receivedChatMessagesShowEscapedNewestFirstAndOtherTypesAreIgnored() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final JEditorPane pane = find(openChatWindow(), JEditorPane.class);
            plugin.receiveMessage(new ChatMessage("Ann", "a<b"));
            plugin.receiveMessage(new ChatMessage("Bob", "second"));
            plugin.receiveMessage(new Message() { });
            final String shown = pane.getText();
            // (?s) lets .* run across newlines; the pattern needs a date and time before Bob's
            // line, Bob above Ann (newest first), and "a<b" shown as "a&lt;b".
            assertTrue(shown.matches("(?s).*\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d <b>Bob</b>: second<br>"
                    + ".* <b>Ann</b>: a&lt;b<br>.*"), shown);
            // Counts line breaks: "x<br>y<br></body>" splits into three pieces, giving 2, so the
            // anonymous message added no line; this relies on text following the last break, since
            // split drops trailing empty pieces.
            assertEquals(2, shown.split("<br>").length - 1, shown);
        });
    }

    private ChatWindow openChatWindow() {
        plugin.createPlugin(host);
        show.onClick();
        return shownChatWindow();
    }

    private static ChatWindow shownChatWindow() {
        // Throws NoSuchElementException if no window is visible, and ClassCastException if the
        // visible one is not a ChatWindow.
        return (ChatWindow) Arrays.stream(Window.getWindows()).filter(Window::isVisible).findFirst().orElseThrow();
    }

    private static <T> T find(final Container container, final Class<T> type) {
        return components(container).filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static Stream<Component> components(final Container container) {
        // Pre-order walk, so each child comes before its own descendants and find returns the
        // first match in that order.
        return Arrays.stream(container.getComponents()).flatMap(child -> Stream.concat(Stream.of(child),
                child instanceof Container inner ? components(inner) : Stream.empty()));
    }
}
