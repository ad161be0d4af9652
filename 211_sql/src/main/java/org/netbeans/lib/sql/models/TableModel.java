package org.netbeans.lib.sql.models;

import javax.swing.table.DefaultTableModel;

/** Table model for editing the default values (column - value pairs) of a rowset.
*/
public class TableModel extends DefaultTableModel
{
}
