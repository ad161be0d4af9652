/*
 * A marker interface with no members; TuxedoApplicationNode implements it.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;

public interface TuxedoApplicationRuntimeListenerBackround extends TuxedoApplicationRuntimeListener {
    
}
