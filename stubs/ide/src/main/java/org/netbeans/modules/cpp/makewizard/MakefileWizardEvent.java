// Stand-in of the IDE host's API (native tools): MakefileWizardEvent as its callers use it.
package org.netbeans.modules.cpp.makewizard;

public class MakefileWizardEvent {
    public String[] getExecutables() { return null; }
}
