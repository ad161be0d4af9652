package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;

/**
 * Finds the standard deployment descriptor of a bean; in the IDE's data model an entity bean's
 * standard data is its descriptor entry.
 */
class DDUtils {

    static EjbStandardData.EntityEjb getDeploymentDescriptor(EjbStandardData.EntityEjb ejb) {
        return ejb;
    }
}
