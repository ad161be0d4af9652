// Stand-in of the IDE host's API (native tools): DefaultProjectActionHandlerFactory as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public abstract class DefaultProjectActionHandlerFactory {
}
