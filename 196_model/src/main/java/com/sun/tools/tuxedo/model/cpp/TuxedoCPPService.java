/*
 * Declares an SCA service whose interface is a Cpp interface.
 */
package com.sun.tools.tuxedo.model.cpp;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

/**
 * A Cpp service.
 */
public interface TuxedoCPPService  extends TuxedoSCAService {

    CppInterface getInterface();
}
