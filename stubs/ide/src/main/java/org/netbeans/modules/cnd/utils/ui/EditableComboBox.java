// Stand-in of the IDE host's API (native tools): EditableComboBox as its callers use it.
package org.netbeans.modules.cnd.utils.ui;

public class EditableComboBox extends java.awt.Component {
    public void actionPerformed(Object a0) {  }
    public void addActionListener(Object a0) {  }
    public Object addChangeListener(Object a0) { return null; }
    public Object addItemListener(Object a0) { return null; }
    public Object getEditor() { return null; }
    public Object getModel() { return null; }
    public Object getSelectedItem() { return null; }
    public String getText() { return null; }
    public void removeAllItems() {  }
    public void setEditable(boolean a0) {  }
    public void setEnabled(boolean a0) {  }
    public void setMaximumRowCount(int a0) {  }
    public void setModel(Object a0) {  }
    public void setSelectedIndex(int a0) {  }
    public void setText(String a0) {  }
}
