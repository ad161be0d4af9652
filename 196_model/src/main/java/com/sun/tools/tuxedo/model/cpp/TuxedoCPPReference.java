package com.sun.tools.tuxedo.model.cpp;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;

/**
 * A Cpp reference.
 */
public interface TuxedoCPPReference extends TuxedoSCAReference {
    
}
