// Stand-in of the IDE host's API: the server descriptor element SunApplicationClient (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.client;

public interface SunApplicationClient {
    void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index);

    int sizeEjbRef();

    void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef();

    int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index);

    int sizeResourceRef();

    void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef();

    int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index);

    int sizeResourceEnvRef();

    void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef();

    int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index);

    int sizeServiceRef();

    void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef();

    int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index);

    int sizeMessageDestinationRef();

    void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef();

    int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface);

    int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef valueInterface);

    void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index);

    int sizeMessageDestination();

    void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination();

    int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    void setJavaWebStartAccess(org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess getJavaWebStartAccess();

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination();

    org.netbeans.modules.j2ee.sun.dd.api.client.JavaWebStartAccess newJavaWebStartAccess();

    void setVersion(java.math.BigDecimal value);

    java.math.BigDecimal getVersion();

    int getStatus();

    boolean isEventSource(org.netbeans.modules.j2ee.sun.dd.api.RootInterface rootDD);
}
