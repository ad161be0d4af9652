/*
 * Installs a DocumentFilter that sends inserts and removals through replace. replace builds the
 * text the edit would leave and applies the edit only if isPort accepts that text.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes only a port number, 1 to 65535: an edit that would leave anything else
 * in it is refused. It may be empty.
 */
public final class PortTextField extends JTextField {

    public PortTextField() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {

            @Override
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                replace(fb, offset, 0, string, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String old = fb.getDocument().getText(0, fb.getDocument().getLength());
                // For example, "6553" with "6" typed at the end gives "65536", above 65535, so the
                // edit is refused; a null text stands for a removal.
                String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length); // NOI18N
                if (isPort(result)) {
                    super.replace(fb, offset, length, text, attrs);
                }
            }

            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                // A removal is a replacement with nothing, so deleting the "1" of "10" would leave
                // "0" and is refused.
                replace(fb, offset, length, null, null);
            }
        });
    }

    private static boolean isPort(String text) {
        // The pattern allows at most five digits, so parseInt can't overflow, and a leading zero
        // is refused.
        return text.isEmpty() || (text.matches("[1-9][0-9]{0,4}") && Integer.parseInt(text) <= 65535); // NOI18N
    }
}
