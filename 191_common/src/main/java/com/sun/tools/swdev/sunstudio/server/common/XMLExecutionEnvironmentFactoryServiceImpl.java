package com.sun.tools.swdev.sunstudio.server.common;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.spi.ExecutionEnvironmentFactoryService;

/**
 * Supply encoding/decoding methods to/from XMLExecutionEnvironment URI
 *
 */
@org.openide.util.lookup.ServiceProvider(service = org.netbeans.modules.nativeexecution.spi.ExecutionEnvironmentFactoryService.class)
public class XMLExecutionEnvironmentFactoryServiceImpl implements ExecutionEnvironmentFactoryService {

    /**
     * Not supported
     */
    @Override
    public ExecutionEnvironment getLocal() {
        // null tells callers that this provider has no local environment.
        return null;
    }

    /**
     * Same as {@link #fromUniqueID(java.lang.String) } for XMLExecutionEnvironmentFactoryServiceImpl
     *
     * @param uri passed directly on to {@link #fromUniqueID(java.lang.String) }
     * @return what {@link #fromUniqueID(java.lang.String)} returns
     */
    @Override
    public ExecutionEnvironment createNew(String uri) {
        return fromUniqueID(uri);
    }

    /**
     * Not supported.
     */
    @Override
    public ExecutionEnvironment createNew(String user, String host) {
        return null;
    }

    /**
     * Not implemented.
     */
    @Override
    public ExecutionEnvironment createNew(String user, String host, int port) {
        return null;
    }

    /**
     *
     * @return URI that is result of passing executionEnvironment to XMLExecutionEnvironment.encode()
     */
    @Override
    public String toUniqueID(ExecutionEnvironment executionEnvironment) {
        // Only XMLExecutionEnvironment instances are encoded; any other environment gives null.
        if (executionEnvironment instanceof XMLExecutionEnvironment) {
            return XMLExecutionEnvironment.encode((XMLExecutionEnvironment) executionEnvironment);
        } else {
            return null;
        }
    }

    /**
     *
     * @param uri
     * @return XMLExecutionEnvironment constructed from URI
     */
    @Override
    public synchronized ExecutionEnvironment fromUniqueID(String uri) {
        ExecutionEnvironment result = null;
        try {
            // Any exception, such as IllegalArgumentException for a URI without the pseudo prefix
            // or one thrown for a null URI, leaves the result null instead of propagating.
            result = XMLExecutionEnvironment.decode(uri);
        } catch (Exception ex) {
        }
        return result;

    }
}
