/*
 * Runs inside the installer's JVM as a Java agent and drives its windows from a background thread.
 * After each 300 ms pause it looks at every showing window and tells them apart by whether they
 * hold a text area, a file chooser or an option pane. The first time it sees a window it prints
 * what the window shows, and on every round it clicks the button the argument names, or INSTALL,
 * or OK. Output lines begin with WINDOW, TEXT, BUTTONS or MESSAGE.
 */
package com.sun.tools.extractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Java agent for the installer's child JVM: prints what each window shows and clicks its buttons
 * with the mouse. The argument is ACCEPT,dir or DECLINE.
 */
public class InstallerDriver {
    public static void premain(String arg) {
        // The limit of 2 keeps any commas in the directory inside arg[1], and the daemon thread
        // lets the JVM exit when the installer does.
        Thread t = new Thread(() -> drive(arg.split(",", 2)));
        t.setDaemon(true);
        t.start();
    }

    static void drive(String[] arg) {
        try {
            Robot robot = new Robot();
            Set<Window> seen = new HashSet<>();
            while (true) {
                Thread.sleep(300);
                for (Window w : Window.getWindows()) {
                    if (!w.isShowing()) continue;
                    // A window still showing on a later round is clicked again: a click can land
                    // before the window takes input.
                    boolean first = seen.add(w);
                    // The pause and waitForIdle give a new window time to lay out before its parts
                    // are read and clicked.
                    Thread.sleep(500);
                    robot.waitForIdle();
                    String title = w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle();
                    if (first) System.out.println("WINDOW " + title);
                    JTextArea text = find(w, JTextArea.class);
                    JFileChooser chooser = find(w, JFileChooser.class);
                    JOptionPane pane = find(w, JOptionPane.class);
                    if (text != null) {
                        if (first) {
                            System.out.println("TEXT " + text.getText());
                            System.out.println("BUTTONS " + button(w, "ACCEPT").getText() + " " + button(w, "DECLINE").getText());
                        }
                        // arg[0] is ACCEPT or DECLINE, the label of the button to press.
                        click(robot, button(w, arg[0]), first);
                    } else if (chooser != null) {
                        // The chooser is changed on the event thread and the call waits for it, so
                        // the file is chosen before INSTALL is pressed.
                        SwingUtilities.invokeAndWait(() -> chooser.setSelectedFile(new File(arg[1])));
                        click(robot, button(w, "INSTALL"), first);
                    } else if (pane != null) {
                        if (first) System.out.println("MESSAGE " + pane.getMessage());
                        click(robot, button(w, "OK"), first);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and ends the loop, after which no window is clicked again.
            e.printStackTrace();
        }
    }

    /** A mouse click; when a window is still there on a later round, the button is pressed on the event thread. */
    static void click(Robot robot, AbstractButton c, boolean first) {
        if (!first) {
            SwingUtilities.invokeLater(c::doClick);
            return;
        }
        // Moves the mouse to the centre of the button on screen.
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    static AbstractButton button(Container c, String label) {
        // Searches depth first and returns the first button whose text equals label, or null if
        // none does.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, label) : null;
            if (b != null) return b;
        }
        return null;
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            T t = k instanceof Container ? find((Container) k, type) : null;
            if (t != null) return t;
        }
        return null;
    }
}
