// Stand-in of the IDE host's API: the server descriptor element PmDescriptors (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface PmDescriptors {
    void setPmDescriptor(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor getPmDescriptor(int index);

    int sizePmDescriptor();

    void setPmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor[] value);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor[] getPmDescriptor();

    int addPmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface);

    int removePmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface);

    void setPmInuse(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse getPmInuse();

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor newPmDescriptor();

    org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse newPmInuse();
}
