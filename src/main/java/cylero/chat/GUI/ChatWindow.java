/*
 * Shows a chat dialog with received messages in an HTML pane at the top and an input area below.
 * Typed text is sent on Enter or the Send button: sendMessage wraps it with the user name from
 * Cylero in a ChatMessage and hands it to UDP multicast. Incoming ChatMessage objects are
 * timestamped, escaped and prepended to the pane, so the newest appears first.
 */
package cylero.chat.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import cylero.chat.net.ChatMessage;
import cylero.models.Messages.Message;
import cylero.plugin.Cylero;

public class ChatWindow extends JDialog {

    // Variables declaration - do not modify
    private JButton sendButton;
    private JEditorPane messagePane;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JTextArea inputArea;
    // End of variables declaration

    private final Cylero cylero;

    public ChatWindow(final Cylero cylero) {
        this.cylero = cylero;
        initComponents();
    }

    private void initComponents() {
        // Closing only hides the dialog, so the menu action can show it again with earlier
        // messages still in the pane.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle("Chat Window");
        setBounds(new Rectangle(0, 0, 800, 600));
        getContentPane().setLayout(new BorderLayout(5, 5));
        setPreferredSize(new Dimension(800, 600));
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        messagePane = new JEditorPane();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        inputArea = new JTextArea();
        jPanel2 = new JPanel();
        sendButton = new JButton();

        // About 500 of the 600 pixels go to the message pane, leaving the rest for the input area
        // and Send button.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // The HTML content type lets the b and br tags added in receiveChatMessage render instead
        // of appearing as text.
        messagePane.setContentType("text/html"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        inputArea.setColumns(20);
        inputArea.setRows(5);
        inputArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                if (evt.getKeyChar() == '\n') {
                    sendMessage();
                }
            }
        });
        sendButton.setText("Send");

        jScrollPane1.setViewportView(messagePane);

        jScrollPane2.setViewportView(inputArea);

        jSplitPane1.setTopComponent(jScrollPane1);

        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        sendButton.addActionListener(evt -> {
            sendMessage();
        });

        jPanel2.add(sendButton);

        jPanel1.add(jPanel2, BorderLayout.PAGE_END);

        // In a vertical split the right component sits at the bottom, so the input panel goes
        // below the messages.
        jSplitPane1.setRightComponent(jPanel1);

        getContentPane().add(jSplitPane1, BorderLayout.CENTER);

        pack();
    }

    private void sendMessage() {
        // Blank or whitespace-only input is ignored, but non-blank text is sent untrimmed.
        if (inputArea.getText().trim().isEmpty()) {
            return;
        }
        final ChatMessage message = new ChatMessage(cylero.getUserName(), inputArea.getText());
        sendChatMessage(message);
        inputArea.setText("");
    }

    public void sendChatMessage(final Message message) {
        cylero.sendUdpMulticast(message);
    }

    public void receiveChatMessage(final ChatMessage message) {
        // The timestamp is taken when this window receives the message, with hh giving hours 01 to
        // 12.
        final SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        final Date date = new Date();
        // Name and text are escaped before being placed in markup; for example name Ann and text
        // a<b give a line ending in <b>Ann</b>: a&lt;b<br>.
        receiveChatMessage(dt.format(date) + " <b>" + escapeHtml(message.getName()) + "</b>: " + escapeHtml(message.getText()) + "<br>");
    }

    public void receiveChatMessage(final String message) {
        // Each call rewrites the whole pane with the new line placed before the existing content.
        messagePane.setText(message + messagePane.getText());
    }

    // Received text is shown in an HTML pane, so markup characters are escaped
    private static String escapeHtml(final Object value) {
        // The ampersand is replaced first so the ampersands in the later entities are not escaped
        // a second time; a null value becomes the text null.
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
