package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that ResourcesImpl binds.
 */
public interface Resources extends javax.xml.bind.Element {

    List getContent();
}
