/*
 * Exposes a bound element that names a profiler: name, classpath, native library path and enabled
 * flag as raw strings, with the remaining child content in a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that ProfilerImpl binds.
 */
public interface Profiler extends javax.xml.bind.Element {

    String getNativeLibraryPath();

    void setNativeLibraryPath(String value);

    String getEnabled();

    void setEnabled(String value);

    String getName();

    void setName(String value);

    String getClasspath();

    void setClasspath(String value);

    List getContent();
}
