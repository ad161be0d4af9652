// Stand-in of the IDE host's API (native tools): SharedSessionStateListener as its callers use it.
package org.netbeans.modules.dlight.management.api;

public class SharedSessionStateListener {
}
