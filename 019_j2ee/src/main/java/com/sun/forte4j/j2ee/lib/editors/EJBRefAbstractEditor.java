package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

/**
 * Base property editor for overriding EJB references.
 */
public abstract class EJBRefAbstractEditor extends EJBMPropertyEditorSupport {
    /**
     * Resolved once and cached in the static field. Its bundle supplies the editor's message
     * texts.
     */
    Class ejbRefEditor = ejbRefEditorClass == null ? 
    (ejbRefEditorClass = classForName("com.sun.forte4j.j2ee.lib.editors.EjbRefEditor")) : ejbRefEditorClass;
    static Class ejbRefEditorClass;
    
    public abstract Component getCustomEditor();
    
    protected abstract String getPaintableString();

    /**
     * Indicate that we have a custom editor
     */
    public boolean supportsCustomEditor() {
        // No custom editor is offered when there is nothing to edit.
        if ((getData() == null) || (getData().getData() == null) || (getData().size() == 0))
            return false; // no support for custom editing, when there are no sub-elements
        else 
            return super.supportsCustomEditor();
    }

    
    /**
     * Rewraps getValue() on every call rather than caching. The result may be null.
     */
    EJBRefOverrideData getData() {
        return CreateData(getValue());
    }
    
    abstract EJBRefOverrideData CreateData(Object dataLayer);

    // Class.forName with a missing class rethrown as NoClassDefFoundError
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw (NoClassDefFoundError)
		new NoClassDefFoundError().initCause(e);
	}
    }
}
