/*
 * Relays key-typed and key-released events to sqlTextKeyTyped and sqlTextKeyReleased on the
 * CmpSqlEditor given at construction; key presses keep KeyAdapter's empty default.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CmpSqlEditor$2 extends KeyAdapter {
  
    private final CmpSqlEditor $p;
    /**
    * Constructor.
    */
    CmpSqlEditor$2 (CmpSqlEditor p) {
        $p = p;
    }

    public void keyTyped (KeyEvent evt) {
      $p.sqlTextKeyTyped (evt);
    }

    public void keyReleased (KeyEvent evt) {
      $p.sqlTextKeyReleased (evt);
    }
    
}
