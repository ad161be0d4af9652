// Stand-in of the IDE host's API (native tools): WizardConstants as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.wizard;

public class WizardConstants {
    public static final WizardConstants PROPERTY_BUILD_LOG = new WizardConstants();
    public static final WizardConstants PROPERTY_HOST_UID = new WizardConstants();
    public static final WizardConstants PROPERTY_NAME = new WizardConstants();
    public static final WizardConstants PROPERTY_PROJECT_FOLDER = new WizardConstants();
    public static final WizardConstants PROPERTY_SOURCE_FOLDER_PATH = new WizardConstants();
    public static final WizardConstants PROPERTY_TOOLCHAIN_DEFAULT = new WizardConstants();
    public Object fromMap(Object a0) { return null; }
}
