// Stand-in of the IDE host's API: the column a persistent field maps to.
package org.netbeans.modules.j2ee.server.ejb;

public interface EjbColumnInformation {
    String getFieldName();

    String getColumnName();
}
