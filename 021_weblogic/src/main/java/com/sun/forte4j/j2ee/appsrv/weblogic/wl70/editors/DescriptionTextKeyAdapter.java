package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

/** KeyListener used by the descriptionTextArea.
**/
class DescriptionTextKeyAdapter extends java.awt.event.KeyAdapter {
    /**
     * All handling happens in the editor; this class only forwards events.
     */
    private final TransactionLevelEditor editor;

    /** Creates new DescriptionTextKeyAdapter with the given parent
     * editor as an argument.
    **/
    DescriptionTextKeyAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }

    /** Invoked when a key has been typed.
    **/
    public void keyTyped (java.awt.event.KeyEvent evt) {
        // keyPressed is not overridden, so only typed and released keys reach the editor.
        editor.descriptionTextKeyTyped(evt);
    }


    /** Invoked when a key has been released.
    **/
    public void keyReleased (java.awt.event.KeyEvent evt) {
        // Fires after keyTyped for the same keystroke, so the editor gets both events for one key.
        editor.descriptionTextKeyReleased(evt);
    }

}
