package com.sun.forte4j.j2ee.lib.editors;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.netbeans.modules.jarpackager.ContentMember;
import org.openide.loaders.DataObject;

/**
 * Shows a member of the archive's content as the path of its data object's primary file, with the
 * data object's icon.
 */
public class ContentMemberTableRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof ContentMember) {
            DataObject dobj = ((ContentMember) value).getDataObject();
            setText(dobj.getPrimaryFile().getPackageNameExt('/', '.'));
            setIcon(new javax.swing.ImageIcon(dobj.getNodeDelegate().getIcon(java.beans.BeanInfo.ICON_COLOR_16x16)));
        }
        return this;
    }
}
