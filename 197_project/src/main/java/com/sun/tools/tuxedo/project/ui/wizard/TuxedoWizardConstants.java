/*
 * Defines the string keys under which the Tuxedo wizards store and read properties on a
 * WizardDescriptor, among them the project folder, its FileSystem and the remote execution
 * environment; the private constructor prevents instances.
 */
package com.sun.tools.tuxedo.project.ui.wizard;

public class TuxedoWizardConstants {
    
    public static final String PROPERTY_NAME = "tux-name";
    /**
     * TuxedoWizardUtils stores a FileSystem object under this key and reads it back.
     */
    public static final String PROPERTY_PROJECT_FILESYSTEM = "tux-filesystem";
    public static final String PROPERTY_PROJECT_FOLDER = "tux-projdir";
    public static final String PROPERTY_PROJECT_LOCATION = "tux-projloc";
    public static final String PROPERTY_SET_AS_MAIN = "tux-setAsMain";
    public static final String PROPERTY_HOST_UID = "tux-hostUID";
    public static final String PROPERTY_TOOLCHAIN = "tux-toolchain";
    public static final String PROPERTY_TOOLCHAIN_DEFAULT = "tux-toolchainDefault";
    public static final String PROPERTY_READ_ONLY_TOOLCHAIN = "tux-readOnlyToolchain";
    public static final String PROPERTY_TOOLS_CACHE_MANAGER = "tux-ToolsCacheManager";
    public static final String PROPERTY_ENABLED_APP_CB = "tux-app-cb";
    public static final String PROPERTY_ENABLED_SCA_SERVER_CB = "tux-sca-ser-cb";
    /**
     * Unlike the keys above, this key has no "tux-" prefix; it holds the ExecutionEnvironment set
     * by initializeFileSystem.
     */
    public static final String REMOTE_FILE_ENV = "REMOTE_FILE_ENV";

    private TuxedoWizardConstants() {
    }
}
