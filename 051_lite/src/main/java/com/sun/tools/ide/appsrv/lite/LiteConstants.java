/*
 * Constants shared by the classes that implement this interface: status codes, resource keys and
 * paths, the name of the per-user support directory, parts of property names and common string
 * values.
 */
package com.sun.tools.ide.appsrv.lite;

public interface LiteConstants {

    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    public static final String RES_ICON_BASE = "IconBase";
    public static final String BUILD_XML = "build.xml";

    // location of LitePlugins in the Resource hierarchy
    public final static String LITE_PLUGIN_SERVICES_RESOURCE_PATH =
	"Services/LitePlugins";
    /**
     * Separator for file-system paths, which depends on the platform; RESOURCE_PATH_SEPARATOR
     * stays "/" for paths in the resource hierarchy such as LITE_PLUGIN_SERVICES_RESOURCE_PATH.
     */
    public final static String FILE_SEPARATOR =
	java.io.File.separator;
    public final static String RESOURCE_PATH_SEPARATOR =
	"/";

    public final static String USER_DIR_SUPPORT_ROOT = ".liteplugins";
    public final static String LITEPLUGIN_INSTANCE_PROPERTY_PREFIX = "instance";
    public final static String DOT = ".";

    public final static String URL = "url";
    public final static String INSTANCE_PREFIX = "InstancePrefix";
    public final static String DISPLAY_NAME = "DisplayName";
    public final static String NAME = "Name";
    public final static String SHORT_NAME = "ShortName";
    public final static String SHORT_DESCRIPTION = "ShortDescription";
    public final static String VALUE_TRUE = "True";
    public final static String VALUE_FALSE = "False";
    public final static String VALUE_AUTO = "Auto";
    public final static String VALUE_EMPTY_STRING = "";
    /**
     * A single zero-length array that every user can share, since an empty array has no elements
     * to change.
     */
    public final static String[] EMPTY_STRING_ARRAY = new String[0];

}
