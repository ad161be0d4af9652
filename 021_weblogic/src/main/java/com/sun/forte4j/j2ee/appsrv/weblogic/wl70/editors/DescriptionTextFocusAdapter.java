package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

/** FocusListener used by the descriptionTextArea.
**/
class DescriptionTextFocusAdapter extends java.awt.event.FocusAdapter {
    /**
     * All handling happens in the editor; this class only forwards the event.
     */
    private final TransactionLevelEditor editor;

    /** Creates new DescriptionTextFocusAdapter with the given parent
     * editor as argument.
    **/
    DescriptionTextFocusAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }

    /** Invoked when a component loses the keyboard focus.
    **/
    public void focusLost (java.awt.event.FocusEvent evt) {
        // Only focus loss is forwarded; focus gain keeps FocusAdapter's empty default.
        editor.descriptionTextFocusLost(evt);
    }

}
