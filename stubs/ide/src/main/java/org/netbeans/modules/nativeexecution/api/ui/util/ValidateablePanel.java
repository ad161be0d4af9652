// Stand-in of the IDE host's API (native tools): ValidateablePanel as its callers use it.
package org.netbeans.modules.nativeexecution.api.ui.util;

public abstract class ValidateablePanel extends javax.swing.JPanel {
    public Object addPropertyChangeListener(String a0, Object a1) { return null; }
    public void addValidationListener(Object a0) {  }
    public void applyChanges(Object a0) {  }
    public String getProblem() { return null; }
    public boolean hasProblem() { return false; }
    public Object setBorder(Object a0) { return null; }
    public void setEnabled(boolean a0) {  }
}
