// Stand-in of the IDE host's API: the server descriptor element CmrFieldMapping (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.cmp;

public interface CmrFieldMapping {
    void setCmrFieldName(String value);

    String getCmrFieldName();

    void setColumnPair(int index, org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair getColumnPair(int index);

    int sizeColumnPair();

    void setColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair[] value);

    org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair[] getColumnPair();

    int addColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface);

    int removeColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface);

    void setFetchedWith(org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith getFetchedWith();

    org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair newColumnPair();

    org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith newFetchedWith();
}
