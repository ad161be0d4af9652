// Stand-in of the IDE host's API: sets a label's or button's text, taking "&" as the mnemonic marker.
package org.openide.awt;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public final class Mnemonics {

    private Mnemonics() {
    }

    /** The index of the mnemonic "&" in the text, or -1; "&&" and "& " are no markers. */
    static int findMnemonicAmpersand(String text) {
        int i = -1;
        while ((i = text.indexOf('&', i + 1)) >= 0) {
            if (i + 1 < text.length() && text.charAt(i + 1) != ' ' && text.charAt(i + 1) != '&') {
                return i;
            }
            if (i + 1 < text.length() && text.charAt(i + 1) == '&') {
                i++;
            }
        }
        return -1;
    }

    public static void setLocalizedText(AbstractButton item, String text) {
        int i = text == null ? -1 : findMnemonicAmpersand(text);
        if (i < 0) {
            item.setText(text);
            return;
        }
        item.setText(text.substring(0, i) + text.substring(i + 1));
        item.setMnemonic(Character.toUpperCase(text.charAt(i + 1)));
        item.setDisplayedMnemonicIndex(i);
    }

    public static void setLocalizedText(JLabel item, String text) {
        int i = text == null ? -1 : findMnemonicAmpersand(text);
        if (i < 0) {
            item.setText(text);
            return;
        }
        item.setText(text.substring(0, i) + text.substring(i + 1));
        item.setDisplayedMnemonic(Character.toUpperCase(text.charAt(i + 1)));
        item.setDisplayedMnemonicIndex(i);
    }
}
