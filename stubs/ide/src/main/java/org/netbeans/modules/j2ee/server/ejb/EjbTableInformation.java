// Stand-in of the IDE host's API: the table an entity bean maps to.
package org.netbeans.modules.j2ee.server.ejb;

public interface EjbTableInformation {
    String getSchemaName();

    String getTableName();

    EjbColumnInformation[] getColumnInfoList();
}
