// Stand-in of the IDE host's API (native tools): Authentication_ as its callers use it.
package org.netbeans.modules.nativeexecution.support;

public class Authentication_ {
}
