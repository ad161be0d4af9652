// Stand-in of the IDE host's API: the services of a debugger session, by folder and type.
package org.netbeans.spi.debugger;

public interface ContextProvider {

    <T> T lookupFirst(String folder, Class<T> service);
}
