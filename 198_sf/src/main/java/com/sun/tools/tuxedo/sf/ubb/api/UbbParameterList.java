package com.sun.tools.tuxedo.sf.ubb.api;

import java.io.IOException;
import java.util.List;

/**
 * Common view of containers that hold parameters directly, implemented by UbbNode and
 * UbbResourcesSection. addParameter rejects a key that is already present with UbbException.
 */
public interface UbbParameterList extends Iterable<UbbParameter> {

    /**
     * @return unmodifiable List of parameters.
     */
    public List<UbbParameter> getParameters();
    
    /**
     * @param key Key of parameter to return
     *
     * @return parameter with given key or null; please check result to not null
     *               before use it.
     */
    public UbbParameter getParameter(final UbbKey key);

    /**
     * Adds parameter if there is no parameter with such key yet.
     *
     * @param key parameter key to add
     * @param value parameter value to add
     * @param comments comment for the parameter
     * @return added parameter
     * @throws UbbException if internal error in source processing occured
     * @throws IOException when too complex model or any other I/O error occured
     */
    UbbParameter addParameter(UbbKey key, Object value,
            CharSequence comments) throws UbbException, IOException;

}
