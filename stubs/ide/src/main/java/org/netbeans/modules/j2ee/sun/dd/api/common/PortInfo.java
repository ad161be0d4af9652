// Stand-in of the IDE host's API: the server descriptor element PortInfo (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.common;

public interface PortInfo {
    void setServiceEndpointInterface(String value);

    String getServiceEndpointInterface();

    void setWsdlPort(org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort getWsdlPort();

    void setStubProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty getStubProperty(int index);

    int sizeStubProperty();

    void setStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty[] getStubProperty();

    int addStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface);

    int removeStubProperty(org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty valueInterface);

    void setCallProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty getCallProperty(int index);

    int sizeCallProperty();

    void setCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty[] getCallProperty();

    int addCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface);

    int removeCallProperty(org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty valueInterface);

    void setMessageSecurityBinding(org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding getMessageSecurityBinding();

    org.netbeans.modules.j2ee.sun.dd.api.common.WsdlPort newWsdlPort();

    org.netbeans.modules.j2ee.sun.dd.api.common.StubProperty newStubProperty();

    org.netbeans.modules.j2ee.sun.dd.api.common.CallProperty newCallProperty();

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageSecurityBinding newMessageSecurityBinding();
}
