// Stand-in of the IDE host's API: ties Swing menu items and buttons to actions; menu text helpers.
package org.openide.awt;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Actions {

    public static String cutAmpersand(String text) {
        if (text == null) {
            return null;
        }
        int i = Mnemonics.findMnemonicAmpersand(text);
        String s = i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
        return s.replace("&&", "&");
    }

    public static void setMenuText(AbstractButton item, String text, boolean useMnemonic) {
        if (useMnemonic) {
            Mnemonics.setLocalizedText(item, text);
        } else {
            item.setText(cutAmpersand(text));
        }
    }

    /** The accelerator of the action as text, or null. */
    public static String findKey(Action action) {
        Object k = action.getValue(Action.ACCELERATOR_KEY);
        return k instanceof KeyStroke ? org.openide.util.Utilities.keyToString((KeyStroke) k) : null;
    }

    public static void connect(JMenuItem item, Action action, boolean popup) {
        item.setAction(action);
        Object name = action.getValue(Action.NAME);
        setMenuText(item, name == null ? "" : name.toString(), !popup);
        if (popup) {
            item.setIcon(null);
        }
    }

    /** A toolbar button: the action's icon, tooltip and state; its own text (a drop-down's arrow) stays, not the action's name. */
    public static void connect(AbstractButton button, Action action) {
        String text = button.getText();
        button.setHideActionText(true);
        button.setAction(action);
        button.setText(text);
    }
}
