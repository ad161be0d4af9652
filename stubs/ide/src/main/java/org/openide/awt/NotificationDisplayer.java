// Stand-in of the IDE host's API: balloon notifications; the stand-in writes them to the status line and log.
package org.openide.awt;

import java.awt.event.ActionListener;
import javax.swing.Icon;

public abstract class NotificationDisplayer {

    /** How urgent a notification is. */
    public enum Priority {
        HIGH, NORMAL, LOW, SILENT
    }

    private static NotificationDisplayer instance;

    public static synchronized NotificationDisplayer getDefault() {
        if (instance == null) {
            NotificationDisplayer n = org.openide.util.Lookup.getDefault().lookup(NotificationDisplayer.class);
            instance = n != null ? n : new NotificationDisplayer() {
                @Override
                public Notification notify(String title, Icon icon, String detailsText, ActionListener detailsAction,
                        Priority priority) {
                    StatusDisplayer.getDefault().setStatusText(title + ": " + detailsText);
                    java.util.logging.Logger.getLogger(NotificationDisplayer.class.getName()).info(title + ": " + detailsText);
                    return new Notification() {
                        @Override
                        public void clear() {
                            // Empties the status line even if a later message has replaced this
                            // one, unlike the IDE, where clearing removes only this notification.
                            StatusDisplayer.getDefault().setStatusText("");
                        }
                    };
                }
            };
        }
        return instance;
    }

    public Notification notify(String title, Icon icon, String detailsText, ActionListener detailsAction) {
        return notify(title, icon, detailsText, detailsAction, Priority.NORMAL);
    }

    public abstract Notification notify(String title, Icon icon, String detailsText, ActionListener detailsAction, Priority priority);

    /** A notification whose balloon and popup details are components; the stand-in shows their text. */
    public Notification notify(String title, Icon icon, javax.swing.JComponent balloonDetails, javax.swing.JComponent popupDetails,
            Priority priority) {
        // Drops popupDetails and flattens the balloon component to plain text, where the IDE's
        // displayer shows both components as given.
        return notify(title, icon, text(balloonDetails), null, priority);
    }

    private static String text(java.awt.Component c) {
        if (c instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) c).getText();
        }
        if (c instanceof javax.swing.text.JTextComponent) {
            return ((javax.swing.text.JTextComponent) c).getText();
        }
        StringBuilder b = new StringBuilder();
        if (c instanceof java.awt.Container) {
            for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
                String t = text(k);
                if (!t.isEmpty()) {
                    b.append(b.length() == 0 ? "" : " ").append(t);
                }
            }
        }
        return b.toString();
    }
}
