package org.netbeans.modules.j2ee.sun.dd.impl.common;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Version;

/**
 * Base of the server descriptor beans of every schema version.
 */
public abstract class SunBaseBean extends BaseBean {

    public SunBaseBean(Vector comparators, Version version) {
        super(comparators, version);
    }
}
