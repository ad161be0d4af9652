package com.sun.tools.ide.appsrv.lite.base;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Allows extensions to read results captured from Ant output.
 */

public interface LiteResultsProvider {

    /**
     * Return a stream from which the results can be read.
     */
    public InputStream getResults() throws IOException;
}
