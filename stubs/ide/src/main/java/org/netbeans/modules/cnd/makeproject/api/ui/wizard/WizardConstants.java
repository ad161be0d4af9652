// Stand-in of the IDE host's API (native tools): WizardConstants as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.wizard;

public class WizardConstants {
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_BUILD_LOG = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_HOST_UID = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_NAME = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_PROJECT_FOLDER = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_SOURCE_FOLDER_PATH = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public static final org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_TOOLCHAIN_DEFAULT = new org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants();
    public Object fromMap(Object a0) { return null; }
}
