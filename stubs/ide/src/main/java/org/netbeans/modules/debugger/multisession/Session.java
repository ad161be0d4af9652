// Stand-in of the IDE host's API: Session.
package org.netbeans.modules.debugger.multisession;

public class Session {
}
