// Stand-in of the IDE host's API (native tools): Time as its callers use it.
package org.netbeans.modules.dlight.api.storage.types;

public class Time {
}
