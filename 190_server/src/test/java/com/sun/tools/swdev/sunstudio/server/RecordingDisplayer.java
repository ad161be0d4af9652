/*
 * Keeps the balloon component of each notification shown through the component form of notify in a
 * static list that tests read and count, and refuses the text-and-action form.
 */
package com.sun.tools.swdev.sunstudio.server;

import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.openide.awt.Notification;
import org.openide.awt.NotificationDisplayer;

/**
 * The notifications the tests' IDE shows: their balloons are kept.
 */
public class RecordingDisplayer extends NotificationDisplayer {

    /**
     * Copy-on-write, so a test thread can read while another thread adds; nothing shown ever
     * clears it, so entries build up for the life of the JVM.
     */
    static final List<JComponent> BALLOONS = new CopyOnWriteArrayList<JComponent>();

    @Override
    public Notification notify(String title, Icon icon, JComponent balloonDetails, JComponent popupDetails, Priority priority) {
        BALLOONS.add(balloonDetails);
        return null;
    }

    @Override
    public Notification notify(String title, Icon icon, String detailsText, ActionListener detailsAction, Priority priority) {
        // Any use of the text form throws, so a test relying on it fails at once.
        throw new UnsupportedOperationException();
    }
}
