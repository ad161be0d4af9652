/*
 * Static helpers that hide the implementation classes behind the cpp model interfaces: one builds
 * a C++ component implementation from a location and implementation header, the other a C++
 * interface from an interface header file.
 */
package com.sun.tools.tuxedo.model.support;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.impl.CppInterfaceImpl;
import com.sun.tools.tuxedo.model.impl.TuxedoSCACppCIImpl;

import org.openide.filesystems.FileObject;

public class TuxedoSCACppSupport {

    public static TuxedoSCACppComponentImplementation createImplementation(String location, FileObject implementationHeaderFile) {
        return new TuxedoSCACppCIImpl(location, implementationHeaderFile);
    }

    public static CppInterface createCppInterface(FileObject interfaceHeaderFile) {
        return new CppInterfaceImpl(interfaceHeaderFile);
    }
}
