/*
 * Exposes the JVM setup of a bound element: classpath and native library path prefixes and
 * suffixes, compiler and debug options, java home and preprocessor settings. Each is one raw
 * String, so option lists and path lists are not split into entries here, and the debug flag is
 * not a boolean. Remaining child content comes back as a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that JavaConfigImpl binds.
 */
public interface JavaConfig extends javax.xml.bind.Element {

    String getClasspathSuffix();

    void setClasspathSuffix(String value);

    String getNativeLibraryPathSuffix();

    void setNativeLibraryPathSuffix(String value);

    String getBytecodePreprocessors();

    void setBytecodePreprocessors(String value);

    String getJavacOptions();

    void setJavacOptions(String value);

    String getClasspathPrefix();

    void setClasspathPrefix(String value);

    String getRmicOptions();

    void setRmicOptions(String value);

    String getJavaHome();

    void setJavaHome(String value);

    String getNativeLibraryPathPrefix();

    void setNativeLibraryPathPrefix(String value);

    String getDebugEnabled();

    void setDebugEnabled(String value);

    String getDebugOptions();

    void setDebugOptions(String value);

    List getContent();

    String getServerClasspath();

    void setServerClasspath(String value);

    String getEnvClasspathIgnored();

    void setEnvClasspathIgnored(String value);
}
