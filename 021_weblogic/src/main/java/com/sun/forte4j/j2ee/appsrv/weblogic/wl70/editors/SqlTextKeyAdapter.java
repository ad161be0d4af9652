/*
 * Key listener that forwards each key-typed and key-released event it receives to the matching
 * method on the given CmpSqlEditor; key-pressed events fall through to KeyAdapter's empty default.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

class SqlTextKeyAdapter extends java.awt.event.KeyAdapter {
    
    private final CmpSqlEditor editor;
    
    SqlTextKeyAdapter(CmpSqlEditor editor) {
        this.editor = editor;
    }
    
    public void keyTyped(java.awt.event.KeyEvent evt) {
        editor.sqlTextKeyTyped(evt);
    }
    
    public void keyReleased(java.awt.event.KeyEvent evt) {
        editor.sqlTextKeyReleased(evt);
    }
    
}
