/*
 * Forwards focus-lost events from a component to the given TransactionLevelEditor's
 * descriptionTextFocusLost handler.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DescriptionTextFocusAdapter extends FocusAdapter {
    private final TransactionLevelEditor editor;

    DescriptionTextFocusAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent evt) {
        editor.descriptionTextFocusLost(evt);
    }
}
