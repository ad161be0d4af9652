// Stand-in of the IDE host's API (native tools): MakefileWizard as its callers use it.
package org.netbeans.modules.cpp.makewizard;

public class MakefileWizard {
    public static void addMakefileWizardListener(Object listener) {  }
}
