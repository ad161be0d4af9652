/*
 * Exposes a bound service element made of child elements: one Orb, one SslClientConfig, and its
 * listeners held in a raw List that the compiler does not type-check.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

/**
 * Content interface of the element that IiopServiceImpl binds.
 */
public interface IiopService extends javax.xml.bind.Element {

    com.sun.tools.profiler.discovery.jaxb.server.Orb getOrb();

    void setOrb(com.sun.tools.profiler.discovery.jaxb.server.Orb value);

    java.util.List getIiopListener();

    com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig getSslClientConfig();

    void setSslClientConfig(com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig value);
}
