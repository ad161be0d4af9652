// Stand-in of the IDE host's API (native tools): WizardConstants, the keys of a new-project wizard's properties; each
// constant reads its own key of a map of them.
package org.netbeans.modules.cnd.makeproject.api.ui.wizard;

public class WizardConstants {
    public static final WizardConstants PROPERTY_BUILD_LOG = new WizardConstants("buildLog"); // NOI18N
    public static final WizardConstants PROPERTY_HOST_UID = new WizardConstants("hostUID"); // NOI18N
    public static final WizardConstants PROPERTY_NAME = new WizardConstants("name"); // NOI18N
    public static final WizardConstants PROPERTY_PROJECT_FOLDER = new WizardConstants("projdir"); // NOI18N
    public static final WizardConstants PROPERTY_SOURCE_FOLDER_PATH = new WizardConstants("sourceFolderPath"); // NOI18N
    public static final WizardConstants PROPERTY_TOOLCHAIN_DEFAULT = new WizardConstants("toolchainDefault"); // NOI18N
    private final String key;
    private WizardConstants(String key) { this.key = key; }
    public Object fromMap(Object map) { return ((java.util.Map<?, ?>) map).get(key); }
}
