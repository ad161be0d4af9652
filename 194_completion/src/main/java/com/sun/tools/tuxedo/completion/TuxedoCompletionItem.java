package com.sun.tools.tuxedo.completion;

import javax.swing.text.JTextComponent;

import org.netbeans.spi.editor.completion.CompletionItem;

/**
 * A completion proposal that shows a name and, when chosen, has its substitution handler put the
 * text in place of what was typed.
 */
public class TuxedoCompletionItem implements CompletionItem {

    private final String name;
    private final String text;
    private final int offset;
    private final SubstitutionHandler handler;

    protected TuxedoCompletionItem(String name, String text, int offset, SubstitutionHandler handler) {
        this.name = name;
        this.text = text;
        this.offset = offset;
        this.handler = handler;
    }

    /**
     * A service, shown by its name; text is what the handler inserts, offset the caret when the
     * query ran.
     */
    public static TuxedoCompletionItem service(String name, String text, int offset, SubstitutionHandler handler) {
        return new TuxedoCompletionItem(name, text, offset, handler);
    }

    public CharSequence getInsertPrefix() {
        return name;
    }

    public void defaultAction(JTextComponent component) {
        handler.substituteText(component, offset, text);
    }
}
