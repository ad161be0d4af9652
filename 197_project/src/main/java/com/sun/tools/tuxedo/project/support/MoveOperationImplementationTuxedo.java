package com.sun.tools.tuxedo.project.support;

import org.netbeans.spi.project.MoveOperationImplementation;

/** A monitor project's move / rename operation. */
public interface MoveOperationImplementationTuxedo extends MoveOperationImplementation {
}
