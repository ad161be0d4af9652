// Stand-in of the IDE host's API: the server descriptor element CmpFieldMapping (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.cmp;

public interface CmpFieldMapping {
    void setFieldName(String value);

    String getFieldName();

    void setColumnName(int index, String value);

    String getColumnName(int index);

    int sizeColumnName();

    void setColumnName(String[] value);

    String[] getColumnName();

    int addColumnName(String value);

    int removeColumnName(String value);

    void setReadOnly(boolean value);

    boolean isReadOnly();

    void setFetchedWith(org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith getFetchedWith();

    org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith newFetchedWith();
}
