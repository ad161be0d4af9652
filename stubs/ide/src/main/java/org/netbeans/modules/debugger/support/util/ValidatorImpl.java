// Stand-in of the IDE host's API: ValidatorImpl.
package org.netbeans.modules.debugger.support.util;

public class ValidatorImpl {
}
