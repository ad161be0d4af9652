// Stand-in of the IDE host's API (native tools): IteratorExtension as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.wizard;

public interface IteratorExtension {
}
