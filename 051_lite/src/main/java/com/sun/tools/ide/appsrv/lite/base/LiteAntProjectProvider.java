package com.sun.tools.ide.appsrv.lite.base;

import org.apache.tools.ant.module.api.AntProjectCookie;

/**
 * Provides the Ant project on which targets are run.
 */

public interface LiteAntProjectProvider extends LiteAntPropertyProvider {

    /**
     * Return the antProjectCookie for the underlying Ant build file.
     */
    public AntProjectCookie antProjectCookie();
}
