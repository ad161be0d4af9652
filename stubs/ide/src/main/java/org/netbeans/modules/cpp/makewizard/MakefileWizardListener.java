// Stand-in of the IDE host's API (native tools): MakefileWizardListener as its callers use it.
package org.netbeans.modules.cpp.makewizard;

public interface MakefileWizardListener {
}
