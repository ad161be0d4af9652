// Stand-in of the IDE host's API: a column of a relation role and the column it joins.
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationMapping {
    String getColumnName();

    String getJoinColumnName();

    boolean isColumnFk();
}
