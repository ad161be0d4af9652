// Stand-in of the IDE host's API (native tools): MakeProjectCustomizerAdaptor as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui;

public abstract class MakeProjectCustomizerAdaptor {
}
