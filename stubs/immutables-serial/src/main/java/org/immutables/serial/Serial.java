/*
 * Stand-in for the Immutables serialization annotations, which are not served: only the
 * serial-version annotation that the value classes carry.
 */
package org.immutables.serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public @interface Serial {

    @Target(ElementType.TYPE)
    @interface Version {
        long value();
    }
}
