/*
 * Marks a completion item as an ATMI service name. The class is final with a private constructor,
 * so it is built only through its static factory, which passes all four arguments unchanged to
 * TuxedoCompletionItem.
 */
package com.sun.tools.tuxedo.completion.atmi;

import com.sun.tools.tuxedo.completion.SubstitutionHandler;
import com.sun.tools.tuxedo.completion.TuxedoCompletionItem;

/**
 * A completion proposal of an ATMI service name.
 */
public final class ATMITuxedoCompletionItem extends TuxedoCompletionItem {

    private ATMITuxedoCompletionItem(String name, String text, int offset, SubstitutionHandler handler) {
        super(name, text, offset, handler);
    }

    public static ATMITuxedoCompletionItem service(String name, String text, int offset, SubstitutionHandler handler) {
        return new ATMITuxedoCompletionItem(name, text, offset, handler);
    }
}
