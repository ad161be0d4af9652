package com.sun.forte4j.j2ee.lib.ui;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.apache.xerces.util.XMLChar;
import org.openide.explorer.ExplorerPanel;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 *  This class contains methods that are generally useful in forte j2ee 
 *  applications.
 **/
public abstract class UtilityMethods {
    /**
     * Messages for this class are looked up once, when the class loads, from the bundle that
     * belongs to UtilityMethods.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle( UtilityMethods.class );
    
    // string constants for deployment descriptor XML tags
    public static final String TAG_DESCRIPTION = new String("description");
    /**
     * Each tag constant is a separate String object, so compare tag names with equals, never with
     * ==.
     */
    public static final String TAG_DISPLAY_NAME = new String("display-name");
    public static final String TAG_EJB_CLASS = new String("ejb-class");
    public static final String TAG_EJB_CLIENT_JAR = new String("ejb-client-jar" );
    public static final String TAG_EJB_JAR = new String("ejb-jar" );
    public static final String TAG_EJB_LINK = new String("ejb-link");
    public static final String TAG_EJB_NAME = new String("ejb-name" );
    public static final String TAG_EJB_REF_NAME = new String("ejb-ref-name");
    public static final String TAG_EJB_REF_TYPE = new String("ejb-ref-type");
    public static final String TAG_ENV_ENTRY_NAME = new String("env-entry-name");
    public static final String TAG_ENV_ENTRY_TYPE = new String("env-entry-type");
    public static final String TAG_ENV_ENTRY_VALUE = new String("env-entry-value");
    public static final String TAG_FIELD_NAME = new String("field-name");
    public static final String TAG_HOME = new String("home");
    public static final String TAG_LARGE_ICON = new String("large-icon");
    public static final String TAG_LOCAL = new String("local");	
    public static final String TAG_LOCAL_HOME = new String("local-home");	
    public static final String TAG_METHOD_INTF = new String("method-intf");
    public static final String TAG_METHOD_NAME = new String("method-name");
    public static final String TAG_METHOD_PARAM = new String("method-param");
    public static final String TAG_PERSISTENCE_TYPE = new String("persistence-type");
    public static final String TAG_PRIMKEY_FIELD = new String("primkey-field");
    public static final String TAG_PRIM_KEY_CLASS = new String("prim-key-class");
    public static final String TAG_REENTRANT = new String("reentrant");
    public static final String TAG_REMOTE = new String("remote");
    public static final String TAG_RES_AUTH = new String("res-auth");
    public static final String TAG_RES_ENV_REF_NAME = new String("resource-env-ref-name");
    public static final String TAG_RES_ENV_TYPE = new String("resource-env-ref-type");
    public static final String TAG_RES_REF_NAME = new String("res-ref-name");
    public static final String TAG_RES_SHARING_SCOPE = new String("res-sharing-scope");	
    public static final String TAG_RES_TYPE = new String("res-type");	
    public static final String TAG_ROLE_LINK = new String("role-link"); 	
    public static final String TAG_ROLE_NAME = new String("role-name");
    public static final String TAG_SESSION_TYPE = new String("session-type");
    public static final String TAG_SMALL_ICON = new String("small-icon");
    public static final String TAG_TRANSACTION_TYPE = new String("transaction-type");
    public static final String TAG_TRANS_ATTRIBUTE = new String("trans-attribute");
    
    /**
     * The context codes 1 to 10 are distinct, so callers can tell the contexts apart by value
     * alone.
     */
    public static final int CONTEXT_EJBMODULE = 1;
    public static final int CONTEXT_WEBMODULE = 2;
    public static final int CONTEXT_EJB_IN_EJBMODULE = 3;
    public static final int CONTEXT_WEB_MODULE_IN_APP = 4;
    public static final int CONTEXT_EJBMODULE_IN_APP = 5;
    public static final int CONTEXT_EJB_IN_EJBMODULE_IN_APP = 6;
    public static final int CONTEXT_APPLICATION = 7;
    public static final int CONTEXT_CONNECTOR = 8;
    public static final int CONTEXT_APPCLIENT = 9;
    public static final int CONTEXT_APPCLIENT_IN_APP = 10;	
    
    private static final String _TAG_SEPARATOR = new String(" - ");
    private static final String _TAG_LEFT = new String("<");
    private static final String _TAG_RIGHT = new String(">");
    
    /**
     * LOCAL_REF and REMOTE_REF are distinct so a reference kind can be told apart by value.
     */
    public static final int LOCAL_REF = 1;
    public static final int REMOTE_REF = 2;
    
    public static final String ICON_PLEASE_WAIT = "com/sun/forte4j/j2ee/lib/resources/wait";
    public static final String ASSEMBLY_TOOL = "ias-assembly-tool";
    
    /**
     * a convenience method to format the descriptor string to 
     * include the XML tag which is likely to be updated.
     * @param tooltip descriptor string
     * @param tag XML structure tag which describes the bean property
     * @return a formatted tool tip
     */
    public static String getToolTipWithTag( String tooltip, String tag ) {
	// A null or empty tag returns the tooltip unchanged, even a null one. For example ("Name",
	// "ejb-name") gives "Name - <ejb-name>", and (null, "ejb-name") gives "<ejb-name>".
	if( (tag == null) || (tag.length() == 0) ) {
	    return tooltip;
	} else if ( (tooltip == null) || (tooltip.length() == 0) ) {
	    return( new StringBuffer(_TAG_LEFT)
		    .append(tag)
		    .append(_TAG_RIGHT)
		    .toString() );
	} else {
	    return( new StringBuffer(tooltip)
		    .append(_TAG_SEPARATOR)
		    .append(_TAG_LEFT)
		    .append(tag)
		    .append(_TAG_RIGHT)
		    .toString() );
	}
    }
    
    /**
     * generates an error message for an invalid environment entry value.
     * @param displayName localized name of the env entry
     * @param type fully qualified class name of the expected type of the value
     * @param value invalid value which is offered
     */
    
    public static String getValueValidErrorMessage(String displayName, String type, String value) {
	// The pattern picks its arguments by index: {0} is the display name, {1} the offered value and
	// {2} the type. Keep this array order in step with the bundle text.
	return MessageFormat.format(bundle.getString("MSG_INV_ENV_TYPE"),
						    new Object[] { displayName, 
							    value, type } );
    }
    
    /** checks whether the value can be converted to a particular target type.
     *  @param type fully qualified class name of the type to check for
     *  @param value string value to check for conversion
     */
    public static boolean isValueValidForType(String type, String value) {
	
	// for character, any one character is valid
	if( type.equals("java.lang.Character") ) {
	    // Character has no String constructor, so it is checked on its own. Exactly one character
	    // is valid; null or any other length is not.
	    if( (value != null) && (value.length() == 1) ) return( true );
	    else return( false );
	}
	
	// the value is valid if the type can be constructed from the string
	try {
	    // The type must not be null, since it is dereferenced above. The value is valid only if
	    // the named class has a public (String) constructor that accepts it. For example,
	    // "java.lang.Integer" with "12" gives true, while "1x" gives false because the constructor
	    // throws. A null value also ends in false, through the catch below.
	    Class valueType = Class.forName(type);
	    Constructor vcons = valueType.getConstructor( new Class[] { value.getClass() } );
	    vcons.newInstance( new Object[] { value } );
	}
	catch (ClassNotFoundException e) {
	    return( false );
	}
	catch (Exception ex) {
	    return( false );
	}
	return( true );
    }
    
    /** Determines whether the string is a valid nmtoken.
     *	@param token string to verify as nmtoken
     */
    public static boolean isNmtoken ( String token ) {
	// The token check itself is done by the Xerces XMLChar rules.
	return( XMLChar.isValidNmtoken(token) );
    }
    
    /** Obtains the opened Filesystems TopComponent, or null if there is none.
     *  @return the Filesystems ExplorerPanel TopComponent
     */
    public static ExplorerPanel getFilesystemsPanel() {
	// Only components that are already opened are searched. The first one named exactly
	// "Filesystems" that is also an ExplorerPanel wins.
	Iterator it = TopComponent.getRegistry().getOpened().iterator();
	
	String TC_NAME = "Filesystems";
	
	while( it.hasNext() ) {
	    TopComponent tc = (TopComponent)it.next();

	    if( ( tc != null ) && TC_NAME.equals(tc.getName()) && ( tc instanceof ExplorerPanel ) ) {
		return( (ExplorerPanel)tc );
	    }
	}
	// not found
	return( null );
    }
    
    /** A convenience method to get the currently activated nodes.
     *  @return array of activated nodes, never null.
     */
    public static Node[] getSelectedNodes() {
        // The registry may return null. It is replaced by an empty array so that callers can
        // always iterate over the result.
        Node[] nodes = WindowManager.getDefault().getRegistry().getActivatedNodes();
        if (nodes == null) {
            nodes = new Node[0];
        }
        return nodes;
    }
    public static boolean isAssemblyTool() {
	// A missing property defaults to "", so this is true only when the edition equals
	// "ias-assembly-tool" exactly.
	String s = System.getProperty("com.sun.forte4j.j2ee.edition", "");
	return s.equals(ASSEMBLY_TOOL);
    }
}
