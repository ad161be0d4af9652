/*
 * Relays each focus-lost event to sqlTextFocusLost on the CmpSqlEditor given at construction,
 * where all the handling lives.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CmpSqlEditor$1 extends FocusAdapter {
  
    private final CmpSqlEditor $p;
    /**
    * Constructor.
    */
    CmpSqlEditor$1 (CmpSqlEditor p) {
        $p = p;
    }

    public void focusLost (FocusEvent evt) {
      $p.sqlTextFocusLost (evt);
    }
    
}
