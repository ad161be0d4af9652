/*
 * Drop-down editor for the transaction isolation level of the item's EJB jar, shown as localized
 * labels from the item's bundle. Reading takes the jar's first isolation entry and maps its level
 * string to a label. Writing maps a label back to a level, then either replaces all entries with
 * one new entry or clears them. Painting and the custom editor are turned off, so editing goes
 * through text and tags.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;

import org.netbeans.modules.schema2beans.BaseBean;

class Wl70EjbItem$42 extends WeblogicPropertyEditor {

    private final Wl70EjbItem$41 parent;

    public boolean isPaintable() {
        return false;
    }
    
    public boolean supportsCustomEditor() {
        return false;
    }
    
    public String getAsText() {
        TransactionIsolation isolation = getTransactionIsolation();
        if (isolation != null) {
            String level = isolation.getIsolationLevel();
            // Only the first isolation entry is read. A level outside the five known strings, or
            // no entry at all, shows as None.
            if (level.equals("TRANSACTION_SERIALIZABLE")) {
                return Wl70EjbItem.bundle.getString("LBL_TransactionSerializable");
            } else if (level.equals("TRANSACTION_READ_COMMITTED")) {
                return Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted");
            } else if (level.equals("TRANSACTION_READ_UNCOMMITTED")) {
                return Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted");
            } else if (level.equals("TRANSACTION_REPEATABLE_READ")) {
                return Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead");
            } else if (level.equals("TRANSACTION_READ_COMMITTED_FOR_UPDATE")) {
                return Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
            }
        }
        return Wl70EjbItem.bundle.getString("LBL_None");
    }
    
    public void setAsText(String text) throws IllegalArgumentException {
        String level = null;
        // Text is compared with the bundle strings, so it must match the getTags labels exactly.
        // For example, choosing the read-committed label stores TRANSACTION_READ_COMMITTED.
        if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionSerializable"))) {
            level = "TRANSACTION_SERIALIZABLE";
        } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted"))) {
            level = "TRANSACTION_READ_COMMITTED";
        } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted"))) {
            level = "TRANSACTION_READ_UNCOMMITTED";
        } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead"))) {
            level = "TRANSACTION_REPEATABLE_READ";
        } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate"))) {
            level = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
        }
        
        // any other text (including "None") removes the isolation setting
        if (level != null) {
            TransactionIsolation isolation = newTransactionIsolation(level);
            // Any existing entries are replaced by this single one, so entries after the first are
            // dropped.
            parent.outer.ejbJar.setTransactionIsolation(new TransactionIsolation[] { isolation });
        } else {
            parent.outer.ejbJar.setTransactionIsolation(null);
        }
        
    }
    
    public String[] getTags() {
        // Six tags: None first, then the five levels in the same order that setAsText tests them.
        String [] tags = new String[6];
        tags[0] = Wl70EjbItem.bundle.getString("LBL_None");
        tags[1] = Wl70EjbItem.bundle.getString("LBL_TransactionSerializable");
        tags[2] = Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted");
        tags[3] = Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted");
        tags[4] = Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead");
        tags[5] = Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
        return tags;
    }
    
    private TransactionIsolation newTransactionIsolation(String level) {
        TransactionIsolation isolation = new TransactionIsolation();
        isolation.setIsolationLevel(level);
        Method method = new Method();
        // The method is tied to the item's bean by its EJB name and uses "*" as its method name,
        // so the level is applied to all of the bean's methods.
        method.setEjbName(parent.outer.ejbDD.getEjbName());
        method.setMethodName("*");
        isolation.addMethod(method);
        return isolation;        
    }
    
    private TransactionIsolation getTransactionIsolation() {
        // The jar must return an array rather than null. An empty array means no isolation level
        // is set.
        TransactionIsolation[] isolations = parent.outer.ejbJar.getTransactionIsolation();
        if (isolations.length > 0) {
            return isolations[0];
        }
        return null;
    }
    
    Wl70EjbItem$42(Wl70EjbItem$41 parent, BaseBean dd) {
        super(dd);
        this.parent = parent;
    }
}
