package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that AuthRealmImpl binds.
 */
public interface AuthRealm extends javax.xml.bind.Element {

    String getClassname();

    void setClassname(String value);

    List getProperty();

    String getName();

    void setName(String value);
}
