// Stand-in of the IDE host's API (native tools): CsmIncludeResolver as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmIncludeResolver {
}
