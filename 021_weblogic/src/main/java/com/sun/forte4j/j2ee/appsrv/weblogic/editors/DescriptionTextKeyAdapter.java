/*
 * Forwards key-typed and key-released events from a component to the matching description-text
 * handlers of the given TransactionLevelEditor. Key-pressed events are ignored.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DescriptionTextKeyAdapter extends KeyAdapter {
    private final TransactionLevelEditor editor;

    DescriptionTextKeyAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }

    public void keyTyped(KeyEvent evt) {
        editor.descriptionTextKeyTyped(evt);
    }

    public void keyReleased(KeyEvent evt) {
        editor.descriptionTextKeyReleased(evt);
    }
}
