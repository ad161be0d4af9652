// Stand-in of the IDE host's API (native tools): WizardConstants as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.wizard;

public class WizardConstants {
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_BUILD_LOG;
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_HOST_UID;
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_NAME;
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_PROJECT_FOLDER;
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_SOURCE_FOLDER_PATH;
    public static org.netbeans.modules.cnd.makeproject.api.ui.wizard.WizardConstants PROPERTY_TOOLCHAIN_DEFAULT;
    public Object fromMap(Object a0) { return null; }
}
