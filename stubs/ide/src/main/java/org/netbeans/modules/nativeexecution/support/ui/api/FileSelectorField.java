// Stand-in of the IDE host's API (native tools): FileSelectorField as its callers use it.
package org.netbeans.modules.nativeexecution.support.ui.api;

public class FileSelectorField extends java.awt.Component {
    public Object getDocument() { return null; }
    public String getText() { return null; }
    public void setAutocompletionProvider(Object a0) {  }
    public void setEnabled(boolean a0) {  }
    public Object setText(String a0) { return null; }
}
