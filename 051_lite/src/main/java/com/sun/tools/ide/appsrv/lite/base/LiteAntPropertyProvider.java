package com.sun.tools.ide.appsrv.lite.base;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.openide.nodes.Node;

/**
 * Supplies Ant properties used when running Ant targets.
 */

public interface LiteAntPropertyProvider extends Node.Cookie {

    /**
     * Add this provider's properties to the given Ant properties.
     */
    public void pushAntProperties(Properties properties) throws IllegalAccessException, InvocationTargetException;

    /**
     * Add the given property when pushing Ant properties.
     */
    public void pushProperty(Properties properties, String name, String value);

}
