/*
 * An IOException that carries only a message, for packaging failures.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.IOException;

public class PackagingIOException extends IOException{

    public PackagingIOException(String msg) {
        super(msg);
    }
}
