// Stand-in of the IDE host's API: Register.
package org.netbeans.modules.debugger;

public class Register {
}
