// Stand-in of the IDE host's API (native tools): CppEditorActivationPerformer as its callers use it.
package org.netbeans.modules.cpp.loaders;

public interface CppEditorActivationPerformer {
}
