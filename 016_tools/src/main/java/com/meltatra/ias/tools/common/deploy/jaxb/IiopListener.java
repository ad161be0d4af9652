/*
 * JAXB content interface for an IIOP listener: id, address, port and enabled flag as Strings, and
 * an Ssl child. Properties are reached only through the getProperty list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that IiopListenerImpl binds.
 */
public interface IiopListener extends javax.xml.bind.Element {

    List getProperty();

    Ssl getSsl();

    void setSsl(Ssl value);

    java.lang.String getEnabled();

    void setEnabled(java.lang.String value);

    java.lang.String getAddress();

    void setAddress(java.lang.String value);

    java.lang.String getPort();

    void setPort(java.lang.String value);

    java.lang.String getId();

    void setId(java.lang.String value);
}
