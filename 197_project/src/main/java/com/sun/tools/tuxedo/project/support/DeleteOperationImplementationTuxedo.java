package com.sun.tools.tuxedo.project.support;

import org.netbeans.spi.project.DeleteOperationImplementation;

/**
 * A monitor project's delete operation, which first says whether the project may go (and tells the
 * user why not).
 */
public interface DeleteOperationImplementationTuxedo extends DeleteOperationImplementation {

    boolean canDelete();
}
