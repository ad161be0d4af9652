/*
 * Focus listener that forwards each focus-lost event it receives to the given CmpSqlEditor's
 * sqlTextFocusLost; focus-gained events do nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

class SqlTextFocusAdapter extends java.awt.event.FocusAdapter {
    
    private final CmpSqlEditor editor;
    
    SqlTextFocusAdapter(CmpSqlEditor editor) {
        this.editor = editor;
    }
    
    public void focusLost(java.awt.event.FocusEvent evt) {
        editor.sqlTextFocusLost(evt);
    }
    
}
