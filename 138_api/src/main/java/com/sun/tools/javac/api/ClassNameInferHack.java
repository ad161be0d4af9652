package com.sun.tools.javac.api;

import javax.tools.JavaFileObject;

/**
 * Special purpose utility interface for classname inference.
 *
 */
public interface ClassNameInferHack {

    /**
     * Infer an applicable className from a JavaFileObject
     * @param fo the file object
     * @return an array of possible class names
     */
    public String[] inferClassName(JavaFileObject fo);

}
