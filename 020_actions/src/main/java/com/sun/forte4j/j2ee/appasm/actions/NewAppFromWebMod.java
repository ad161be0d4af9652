/*
 * Offers a node action that opens the dialog for creating a J2EE application from selected
 * modules, using the application factory found in the default lookup. The action is enabled only
 * while such a factory is registered and at least one node is selected. Performing it takes the
 * first node's data object, proposes an initial application name, hands all selected nodes to the
 * factory and then sets a status message. A name is proposed only when the data object's primary
 * file is named WEB-INF; any other file yields an empty name.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

/** Action that pulls up a dialog to create a new J2EE Application from a 
 * J2EE Module. 
 * 
 */
public class NewAppFromWebMod extends NodeAction {

    private static final String WEBINF = "WEB-INF";
    /**
     * Matches any single character that is not an underscore, ASCII letter or digit; each match is
     * replaced by an underscore when the name is built.
     */
    private static final String ASM_VALID_NAME_REGEX_NEG = "[^_A-Za-z0-9]";


    // Innerclass cache:
    static Class newAppFromWebModClass;

    /** Returns a singleton instance of the action.
    */
    public static NewAppFromWebMod get() {
        return (NewAppFromWebMod) get(newAppFromWebModClass == null ? (newAppFromWebModClass = NewAppFromWebMod.classForName("com.sun.forte4j.j2ee.appasm.actions.NewAppFromWebMod")) : newAppFromWebModClass);
    }

    // Innerclass cache:
    static Class applicationFactoryClass;
    /**
     * The lookup runs on every call, so enable reflects whether a factory is registered at that
     * moment; the result may be null.
     */
    private NewApplicationFromModuleAction.ApplicationFactory getCreator() {
        return (NewApplicationFromModuleAction.ApplicationFactory) Lookup.getDefault().lookup(applicationFactoryClass == null ? (applicationFactoryClass = NewAppFromWebMod.classForName("com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction$ApplicationFactory")) : applicationFactoryClass);
    }

    /** Enabled only if a creator is available and some nodes are selected.
    */
    protected boolean enable(Node[] nodes) {
        return (getCreator () != null && nodes.length > 0);
    }

  /** Creates a new app from the selected nodes. */
    protected void performAction (Node[] activatedNodes) {
	// Only the first selected node supplies the data object used for naming; the factory still
	// receives every selected node.
	DataObject dObj = (DataObject) 
	    activatedNodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = NewAppFromWebMod.classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        NewApplicationFromModuleAction.ApplicationFactory factory = getCreator();
        if (dObj == null || factory == null) {
            return;
        }
        factory.newApplication_GUI(activatedNodes, createInitialAppName (dObj));
 	// Set once newApplication_GUI returns normally.
 	StatusDisplayer.getDefault().setStatusText (AsmBundle.getString("MSG_J2ee_App_Created"));
    }

    private String createInitialAppName( DataObject dob ) {
	String key;
	FileObject fileObject = dob.getPrimaryFile();
	key = fileObject.getNameExt();
	// Example: a web module whose file system name is "/work/shop-web" gives the suffix
	// "shop-web", sanitized to "shop_web". The localized prefix is put in front, and the result is
	// made unique among appasm files in the folder that holds WEB-INF.
	if( key.equals( WEBINF) ) {
	    try {
		FileSystem fs = fileObject.getFileSystem();
		key = Assemblee.getFileSysName(fs);
	    } catch( Exception e ) {
		e.printStackTrace();
		// A failure to resolve the file system becomes an unchecked exception with a localized
		// message, which ends performAction before the dialog opens.
		throw new RuntimeException(NbBundle.getMessage(assembleeClass == null ? (assembleeClass = NewAppFromWebMod.classForName("com.sun.forte4j.j2ee.lib.appasm.Assemblee")) : assembleeClass, "CantFindWebModuleFileSystem_msg"));
	    }
	    // Use the part after the last '/' and replace
	    // invalid characters with _
	    String nameSuffix =  key.substring( key.lastIndexOf( '/' ) + 1 );
	    Pattern pat = Pattern.compile( ASM_VALID_NAME_REGEX_NEG );
	    Matcher mat = pat.matcher( nameSuffix );
	    nameSuffix = mat.replaceAll( "_" );
            return FileUtil.findFreeFileName(dob.getFolder().getPrimaryFile(),
		AsmBundle.getString("ApplicationDefaultNamePrefix_Underscore") + nameSuffix, "appasm");
	}
	// Any primary file other than WEB-INF gets an empty initial name.
	return new String(""); // NOI18N
    }

  /** Help context for this action.
  * @return the help context for this action
  */
  public HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  }

    public String getName () {
        return AsmBundle.getString("LBL_NewAppFromWebMod");
    }

    // Innerclass cache:
    static Class dataObjectClass;
    static Class assembleeClass;

    /**
     * Resolves a class by name for the lazily filled class caches, turning a missing class into an
     * error instead of a checked exception.
     */
    static Class classForName(
        String className)
    {
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
