// Stand-in of the IDE host's API: Controller.
package org.netbeans.modules.debugger;

public interface Controller {
}
