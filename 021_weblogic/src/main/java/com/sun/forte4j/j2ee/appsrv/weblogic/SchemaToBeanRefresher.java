package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Shows a new DB schema in an EJB's property sheet: the table name property, whose choices
 * come from the schema, is put again, so the sheet reads it anew.
 */
public class SchemaToBeanRefresher {

    public static void refresh(Sheet.Set ps) {
        Node.Property table = ps.get("TableNameProperty"); // NOI18N
        if (table != null) {
            ps.put(table);
        }
    }
}
