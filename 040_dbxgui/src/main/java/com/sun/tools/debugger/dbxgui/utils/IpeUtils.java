package com.sun.tools.debugger.dbxgui.utils;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.openide.cookies.LineCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.text.Line;
import org.openide.util.Lookup;

/** Static helpers of the debugger GUI. */
public final class IpeUtils {

    private IpeUtils() {
    }

    /**
     * Sets a label's text. An '&amp;' in the text marks the next character as the mnemonic; it
     * is removed from the text, and with setMnemonic the label gets that mnemonic.
     */
    public static void setLabelText(JLabel label, String text, boolean setMnemonic) {
        int i = text.indexOf('&');
        if (i < 0 || i == text.length() - 1) {
            label.setText(text);
            return;
        }
        label.setText(text.substring(0, i) + text.substring(i + 1));
        if (setMnemonic) {
            label.setDisplayedMnemonic(text.charAt(i + 1));
            label.setDisplayedMnemonicIndex(i);
        }
    }

    /** Escapes the characters that XML attribute values and text may not hold as they are. */
    public static String stringToXML(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break; // NOI18N
            case '<': sb.append("&lt;"); break; // NOI18N
            case '>': sb.append("&gt;"); break; // NOI18N
            case '"': sb.append("&quot;"); break; // NOI18N
            case '\'': sb.append("&apos;"); break; // NOI18N
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The file object of a file on disk, or null if there is none. Every file on disk can be
     * reached here, so nothing has to be mounted first and <code>mount</code> changes nothing.
     */
    public static FileObject findFileObject(String path, boolean mount) {
        if (path == null)
            return null;
        return FileUtil.toFileObject(new File(path));
    }

    /** The line of the object's text with the number lineNumber, counted from 1; null with no text. */
    public static Line lineNumberToLine(DataObject dao, int lineNumber) {
        LineCookie lc = dao.getCookie(LineCookie.class);
        if (lc == null || lc.getLineSet() == null)
            return null;
        return lc.getLineSet().getOriginal(lineNumber - 1);
    }

    /** Whether two strings are equal; two nulls are. */
    public static boolean sameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The IDE's clipboard, else the system's. */
    public static Clipboard getClipboard() {
        Clipboard c = Lookup.getDefault().lookup(Clipboard.class);
        return c != null ? c : Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    /**
     * Lets Tab and Shift-Tab move the focus out of a table, as in the other fields of a dialog,
     * instead of moving between the table's cells.
     */
    public static void correctJTableActionMap(JTable table) {
        table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
    }

    /** The value of an environment variable, or null. */
    public static String getenv(String name) {
        return System.getenv(name);
    }

    /** The folder part of a path ("/tmp/a" of "/tmp/a/b.c"), or null if it has none. */
    public static String getDirName(String path) {
        int i = path.lastIndexOf('/');
        if (i < 0)
            return null;
        return i == 0 ? "/" : path.substring(0, i); // NOI18N
    }

    /** The last part of a path ("b.c" of "/tmp/a/b.c"). */
    public static String getBaseName(String path) {
        if (path == null)
            return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Gives a component the focus once it is shown. */
    public static void requestFocus(final JComponent c) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                c.requestFocus();
            }
        });
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").startsWith("Linux"); // NOI18N
    }

    /** Whether this is Solaris on Intel. */
    public static boolean is_intelS2() {
        String arch = System.getProperty("os.arch"); // NOI18N
        return System.getProperty("os.name").startsWith("SunOS") && // NOI18N
            (arch.equals("x86") || arch.equals("amd64") || arch.equals("i386")); // NOI18N
    }

    /**
     * Quotes an argument for the debugger's shell when it is empty or holds blanks or characters
     * the shell treats specially; a plain one is returned as it is.
     */
    public static String quoteIfNecessary(String s) {
        boolean plain = s.length() > 0;
        for (int i = 0; plain && i < s.length(); i++) {
            char c = s.charAt(i);
            plain = !Character.isWhitespace(c) && "\"'\\$`*?[]<>|&;(){}~#!".indexOf(c) < 0; // NOI18N
        }
        if (plain)
            return s;
        StringBuffer sb = new StringBuffer("\""); // NOI18N
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ("\"\\$`".indexOf(c) >= 0) // NOI18N
                sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
