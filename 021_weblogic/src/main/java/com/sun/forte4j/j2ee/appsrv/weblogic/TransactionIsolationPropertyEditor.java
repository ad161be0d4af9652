/*
 * Edits a bean's transaction isolation as a pick list of localized labels, stored on the jar
 * descriptor as a TransactionIsolation entry. getTags lists the labels. getAsText maps the first
 * stored entry's level to its label, and setAsText maps a chosen label back to a level and
 * replaces the descriptor's isolation array. All three look up the same keys in
 * WeblogicEjbItem.bundle, which is what keeps the text and the tags in agreement.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

/** 
 * PropertyEditor for transaction-isolation property.
 * @see WeblogicEjbItem
 * @see TransactionIsolation
 */
class TransactionIsolationPropertyEditor extends WeblogicPropertyEditor {

    /** Property which owns this editor. */
    private final TransactionIsolationProperty owner;

    /** Creates new property editor for transaction isolation. */
    TransactionIsolationPropertyEditor(TransactionIsolationProperty owner, BaseBean bean) {
	super(bean);
        this.owner = owner;
    }

    /**
     * No painting and no custom editor, so editing is left to the text from getAsText and the
     * choices from getTags.
     */
    public boolean isPaintable() {
        return false;
    }
    
    public boolean supportsCustomEditor () {
         return false;
    }

    public String getAsText () {
	// Only the first entry of the jar's isolation array is read; its method list is not examined.
	TransactionIsolation isolation = getTransactionIsolation();
	if (isolation != null) {
	    // Each of the five known level names maps to one label; for example,
	    // TRANSACTION_REPEATABLE_READ yields the LBL_TransactionRepeatableRead text.
	    String level = isolation.getIsolationLevel();
	    if (level.equals("TRANSACTION_SERIALIZABLE"))
		return WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable");
	    if (level.equals("TRANSACTION_READ_COMMITTED"))
		return WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted");
	    if (level.equals("TRANSACTION_READ_UNCOMMITTED"))
		return WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted");
	    if (level.equals("TRANSACTION_REPEATABLE_READ"))
		return WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead");
	    if (level.equals("TRANSACTION_READ_COMMITTED_FOR_UPDATE"))
		return WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
	}
	
        // Reached when there is no entry, or when the level matches none of the five names, so an
        // unknown level displays as None.
        return WeblogicEjbItem.bundle.getString("LBL_None");
    }

    public void setAsText(String text) throws IllegalArgumentException {
	
	// Stays null for the None label or for any text that is not one of the five labels, which
	// clears the setting below.
	String level = null;
	if (text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable")))
	    level = "TRANSACTION_SERIALIZABLE";
	else if (text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted")))
	    level = "TRANSACTION_READ_COMMITTED";
	else if (text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted")))
	    level = "TRANSACTION_READ_UNCOMMITTED";
	else if (text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead")))
	    level = "TRANSACTION_REPEATABLE_READ";
	else if (text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate")))
	    level = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
	
	// The whole array is replaced, so any entries already on the descriptor are dropped. For
	// example, choosing the Serializable label leaves exactly one entry, with level
	// TRANSACTION_SERIALIZABLE, while a null level removes them all.
	if (level !=  null) {
	    TransactionIsolation isolation = newTransactionIsolation(level);
	    ((WeblogicEjbJar)dd).setTransactionIsolation(new TransactionIsolation[] {isolation});
	} else {
	    ((WeblogicEjbJar)dd).setTransactionIsolation(null);
	}
	    
    }

    /**
     * Index 0 is the None label, which setAsText treats as clearing. The other five must equal the
     * strings that getAsText returns, so that a chosen tag round-trips.
     */
    public String[] getTags () {
	String[] tags = new String[6];
	tags[0] = WeblogicEjbItem.bundle.getString("LBL_None");
	tags[1] = WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable");
	tags[2] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted");
	tags[3] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted");
	tags[4] = WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead");
	tags[5] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
        return tags;
    }
    /** Creates new TransactionIsolation descriptor for all methods of the bean.
     */
    private TransactionIsolation newTransactionIsolation(String level) {
        // The entry covers all of this bean's methods: the ejb-name comes from the bean element
        // and the method-name is "*".
        TransactionIsolation isolation = new TransactionIsolation();
        isolation.setIsolationLevel(level);
	Method method = new Method();
	// The name is taken from the owning property's bean element, not from dd, which is cast to the
	// jar-level WeblogicEjbJar.
	method.setEjbName(owner.ejbItem.ejbDD.getEjbName());
	method.setMethodName("*");
	isolation.addMethod(method);
	return isolation;
    }

    private TransactionIsolation getTransactionIsolation () {
	// dd is cast to WeblogicEjbJar, matching the ejbItem.dd that TransactionIsolationProperty
	// passes in.
	TransactionIsolation[] isolations = ((WeblogicEjbJar)dd).getTransactionIsolation();
	// An empty array gives null, which getAsText shows as None.
	if (isolations.length > 0)
	    return isolations[0];
	else
	    return null;
    }
}
