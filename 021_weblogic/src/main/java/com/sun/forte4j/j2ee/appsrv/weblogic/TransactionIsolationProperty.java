/*
 * Puts transaction isolation on the sheet. Editing goes through TransactionIsolationPropertyEditor
 * on the whole-jar descriptor ejbItem.dd rather than on the bean element.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Exposes DD's transaction-isolation for the bean.
 *
 * @see WeblogicEjbItem
 * @see TransactionIsolation
 */
class TransactionIsolationProperty extends PropertySupport.ReadWrite {

    /**
     * Package-private rather than private because the editor reads owner.ejbItem.ejbDD to name the
     * bean in the isolation entry it builds.
     */
    final WeblogicEjbItem ejbItem;

    /** Creates new TransactionIsolationProperty */
    TransactionIsolationProperty(WeblogicEjbItem ejbItem,
				String name,
				Class type,
				String displayName,
				String description) {
        super(name, type, displayName, description);
        this.ejbItem = ejbItem;
    }
    
    /**
     * Returns null; the editor reads and writes the isolation level on the descriptor itself.
     */
    public Object getValue () {
	return null;
    }

    public void setValue (Object val) {
    }

    public PropertyEditor getPropertyEditor() {
        return new TransactionIsolationPropertyEditor(this, ejbItem.dd);
    }
    
}
