// Stand-in of the IDE host's API (native tools): DLightTargetListener as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public interface DLightTargetListener {
    default void targetStateChanged(org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent event) {  }
}
