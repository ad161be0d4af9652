package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/**
 * Extended interface of  {@link javax.xml.namespace.NamespaceContext}.
 * 
 */
public interface NamespaceContext2
    extends NamespaceContext
{


    /**
     * Returns a prefix bound to the specified URI.
     * 
     * @return
     *     null if not found.
     */
    public String declareNamespace(String namespaceUri, String suggestion, boolean requirePrefix);

}
