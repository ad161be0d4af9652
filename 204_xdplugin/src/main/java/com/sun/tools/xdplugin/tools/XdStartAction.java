/*
 * Menu action that opens the selected xd file in the xdesigner program. It is enabled only when
 * exactly one node with an ExecutionSupport cookie is selected. On invocation it takes the node's
 * XdSrcObject and starts the program with -f and the file's name. The program runs in the folder
 * that holds the file.
 */
package com.sun.tools.xdplugin.tools;

import com.sun.tools.xdplugin.loaders.XdSrcObject;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.utils.CppUtils;
import org.openide.ErrorManager;
import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;
import org.openide.execution.ExecutorTask;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.ExecutionSupport;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public class XdStartAction extends CookieAction  {

    static final long serialVersionUID = 100000L;

    private static ExecutorTask task = null;
    private static Executor exec = null;
    private static ExecInfo info = null;
    /**
     * Static and shared, and set again by each constructor; getName reads it.
     */
    private static ResourceBundle resBundle = null;

    public XdStartAction(){
	super();
        resBundle = NbBundle.getBundle(XdStartAction.class);
    }

    /**
     * Exactly-one mode guarantees a single node. If that node has no XdSrcObject cookie, nothing
     * happens.
     */
    public void performAction(Node[] activatedNodes){
        Object o = activatedNodes[0].getCookie(XdSrcObject.class);
        if (o != null && (o instanceof XdSrcObject)) {
            FileObject fo = ((DataObject)o).getPrimaryFile();
            String file = fo.getNameExt();
            // The file is passed by name only, so the working directory must be its folder for the
            // program to find it.
            File dir = new File(CppUtils.getPath(fo.getParent()));
            String[] cmdargs = { xdPath(), "-f", file }; // NOI18N
            try {
                // The process is not waited on and its output is not read. A failure to find the
                // program is reported to the user.
                Runtime.getRuntime().exec(cmdargs, (String[])null, dir); //NOI18N
	    } catch(IOException ioe) {
                // cannot find xdesigner
                ErrorManager.getDefault().notify(ErrorManager.USER, ioe);
	    } catch(Exception ex) {
		// ignored
	    }
        }
    }

    /**
     * For example, spro.home set to /opt/tools gives /opt/tools/bin/xdesigner. When it is unset,
     * the bare name is resolved through the system search path.
     */
    private static String xdPath() {
        String spro_home = System.getProperty("spro.home");
        if (spro_home != null) {
            return spro_home + "/bin/xdesigner";
        } else {
            return "xdesigner";
        }
    }

    protected Class[] cookieClasses(){
	// Enablement depends on the ExecutionSupport cookie, which XdSrcObject.init adds.
	return new Class[] { ExecutionSupport.class };
    }

    protected int mode(){
	return CookieAction.MODE_EXACTLY_ONE;
    }

    public String getName(){
	return resBundle.getString("MENU_XdStartActionName");
    }

    public HelpCtx getHelpCtx(){
	return new HelpCtx(XdStartAction.class);
    }

    protected String iconResource () {
	return "com/sun/tools/xdplugin/loaders/XdSrcIcon.gif";
    }
}
