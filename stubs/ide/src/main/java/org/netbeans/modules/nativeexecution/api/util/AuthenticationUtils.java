// Stand-in of the IDE host's API (native tools): AuthenticationUtils as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class AuthenticationUtils {
    public static void usePasswordAuthenticationFor(Object env) {  }
}
