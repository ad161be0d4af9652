// Stand-in of the IDE host's API (native tools): CCFSrcNode as its callers use it.
package org.netbeans.modules.cpp.loaders;

public class CCFSrcNode {
}
