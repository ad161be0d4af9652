package com.sun.forte4j.j2ee.lib.dataobject;

/**
 * A module's data object (of the modules that build on this library) that knows which files its
 * archive takes in.
 */
public interface J2eeDataObject {

    /** The files of the module's archive, as its list of includes and excludes. */
    String getCalculatedFileList();
}
