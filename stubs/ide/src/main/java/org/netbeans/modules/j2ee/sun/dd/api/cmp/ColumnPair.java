// Stand-in of the IDE host's API: the server descriptor element ColumnPair (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.cmp;

public interface ColumnPair {
    void setColumnName(String value);

    String getColumnName();

    void setColumnName2(String value);

    String getColumnName2();
}
