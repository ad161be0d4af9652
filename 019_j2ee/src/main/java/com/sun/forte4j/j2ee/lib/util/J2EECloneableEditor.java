package com.sun.forte4j.j2ee.lib.util;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutput;

import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;

/** A read-only CloneableEditor that is never persisted by the
 *  window system.
 */
public class J2EECloneableEditor
extends CloneableEditor 
{
  
    /** Required empty constructor */
    public J2EECloneableEditor () {
	// Externalizable top components need a public no-argument constructor for the window system to
	// recreate them.
	super();
    }

    /** Creates an editor for the given support; it is never persisted. */
    public J2EECloneableEditor(CloneableEditorSupport support) {
	super(support);
	
	// keep the window system from persisting this editor
	putClientProperty("PersistenceType", "Never");
    }


    /** Called when the component is shown; makes the pane read-only. */
    protected void componentShowing() {
	super.componentShowing();
	// This runs after the superclass has shown the pane, and again on every showing, so the pane
	// stays read-only.
	pane.setEditable(false);
    }

    /** We are not serializable.
     * @param out
     * @throws NotSerializableException
     */
    public void writeExternal (ObjectOutput out) 
    throws IOException {
        // Any attempt to externalize this editor fails here. Together with the client property,
        // this keeps it out of saved window state.
        throw new NotSerializableException();
    }
    
}
