// Stand-in of the IDE host's API (native tools): MakeAction as its callers use it.
package org.netbeans.modules.cpp.actions;

public class MakeAction {
}
