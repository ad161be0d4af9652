/*
 * Node action that runs the application server's command-line verifier on the archive behind the
 * selected node. enable accepts the first node only when its DataObject cookie is an AsmDataObject
 * or an EJBModuleDataObject. performAction requires the default app instance to be an
 * IServerInstanceBean, resolves the EAR path or builds an EJB JAR and copies it into a temporary
 * directory, then launches the verifier from the install home and streams its output into an
 * output tab. The static Class fields are loaded lazily by name and cached for bundle and cookie
 * lookups.
 */
package com.meltatra.ias.tools.forte.verifier;

import com.meltatra.ias.tools.common.deploy.IServerInstanceBean;
import com.meltatra.ias.tools.forte.Installer;
import com.meltatra.ias.tools.forte.util.TempDirManager;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

public class VerifierAction extends NodeAction{
    
    /**
     * Only nodes[0] is examined; other selected nodes are ignored.
     */
    protected void performAction(Node[] nodes){
	try {
	ServerInstance defaultsi = ((ServerRegistryImpl)ServerRegistry.getServerRegistry()).getDefaultAppInstance();
	if (defaultsi instanceof IServerInstanceBean == false) {
	    DialogDisplayer.getDefault().notify(
		new NotifyDescriptor.Message(NbBundle.getMessage(verifierActionClass == null ? (verifierActionClass = loadClass("com.meltatra.ias.tools.forte.verifier.VerifierAction")) : verifierActionClass, "MSG_CannotVerify"),
						NotifyDescriptor.ERROR_MESSAGE)
	    ); 
	    return;
	}
	// The cached Class is loaded on first use and reused afterwards.
	DataObject ado	= (DataObject) nodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass);
	String	   dname	= "";
	if(ado == null)
	    return;
	if(ado instanceof AsmDataObject) {
		AsmDataObject asmdo = (AsmDataObject)ado;
		// If the EAR for the current server is not on disk, the action ends silently with no
		// message.
		dname = asmdo.getEarFilePathName(Installer.getServer());
		File f = new File(dname);
		if(!f.exists()){ 
		    return;
		}
	}
	else if(ado instanceof EJBModuleDataObject){
	     EJBModuleDataObject asmdo = (EJBModuleDataObject)ado;

		try{
                // Writes the module's EJB JAR, which is then looked up as the sibling of the
                // primary file with extension "ejbjar".
                asmdo.writeEJBJar(false, Installer.getServer(), null, new ClassClosure());

		FileObject primaryFile = asmdo.getPrimaryEntry().getFile();
		FileObject fo = FileUtil.findBrother(primaryFile, "ejbjar");
		FileObject newfo = null;
		if (fo == null) {
		    DialogDisplayer.getDefault().notify(
			new NotifyDescriptor.Message(NbBundle.getMessage(verifierActionClass == null ? (verifierActionClass = loadClass("com.meltatra.ias.tools.forte.verifier.VerifierAction")) : verifierActionClass, "ERR1_createEjbJar")+primaryFile,
						NotifyDescriptor.ERROR_MESSAGE)
	    		); 
     		    return;
		}
		try{
			TempDirManager tdm = new TempDirManager();
			FileSystem fs = tdm.getFileSystem();
			// The copy gets a "jar" extension in a fresh temporary directory, so the verifier
			// receives a file named like a normal JAR.
			newfo = FileUtil.copyFile(fo, fs.getRoot(), fo.getName(), "jar");
		} catch (IOException e) {
		    DialogDisplayer.getDefault().notify(
			new NotifyDescriptor.Message(NbBundle.getMessage(verifierActionClass == null ? (verifierActionClass = loadClass("com.meltatra.ias.tools.forte.verifier.VerifierAction")) : verifierActionClass, "ERR2_createEjbJar")+primaryFile,
						NotifyDescriptor.ERROR_MESSAGE)
	    		); 
		    return;
		}
                // Converts the copied FileObject to a java.io.File so an absolute local path can
                // be passed on the command line.
                dname = NbClassPath.toFile(newfo).getAbsolutePath();
		}
		catch(Exception e){
		    e.printStackTrace();
		    DialogDisplayer.getDefault().notify(
			new NotifyDescriptor.Message(e.toString(), NotifyDescriptor.ERROR_MESSAGE));
		    return;
		}
	}
	else
	    return;
	// Builds, for example, "<home>/bin/verifier", and on Windows, where the separator is a
	// backslash, "<home>\bin\verifier.bat".
	String cmd = Installer.getIASHome() + File.separator +  "bin" + File.separator + "verifier";
	if(File.separator.equals("\\")) {
	    cmd += ".bat";
	}
	Runtime rt = Runtime.getRuntime();
	// Passing an array keeps a path containing spaces as one argument, because exec(String[]) does
	// not split it.
	String[] arr = {cmd, "-u", dname};
	Process child = rt.exec(arr);
        
	// The true flag asks for a new output tab rather than reusing one with the same name.
	InputOutput io = IOProvider.getDefault().getIO(NbBundle.getMessage(verifierActionClass == null ? (verifierActionClass = loadClass("com.meltatra.ias.tools.forte.verifier.VerifierAction")) : verifierActionClass, "LBL_OutputTabName"), true);
        OutputWriter ow = io.getOut(); 

	// The child's error stream is drained to System.err on a separate thread. Each byte of
	// standard output goes both to System.err and to the output tab.
	final InputStream childError = child.getErrorStream();
	// Reading the error stream concurrently keeps the child from blocking on a full error pipe
	// while standard output is read below.
	new Thread() {
	    public void run() {
		try {
		    int ec;
		    while ((ec = childError.read()) != -1) {
			System.err.print((char)ec);
		    }
		    childError.close();
		} catch (IOException ioe) {
		    ioe.printStackTrace();
		}
	    }
	}.start();
	InputStream childInput = child.getInputStream();
	int c;       
	// Blocks the calling thread until the child closes its standard output; each byte is treated
	// as one character.
	while ((c = childInput.read()) != -1) {
		System.err.print((char)c);
		ow.print((char)c);
	}
	childInput.close();
	ow.flush();
	}
	catch(IOException e){
	    e.printStackTrace();
	    DialogDisplayer.getDefault().notify(
		new NotifyDescriptor.Message(e.toString(), NotifyDescriptor.ERROR_MESSAGE));
	    return;
	}
    }
    
    /**
     * Enabled only for a non-empty selection whose first node has an EAR or EJB module data
     * object.
     */
    protected boolean enable(Node[] nodes){
	if(nodes == null)
	    return false;
	if(nodes.length <= 0)
	    return false;
	DataObject ado = (DataObject)
	    nodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = loadClass("org.openide.loaders.DataObject")) : dataObjectClass);
	if(ado == null) {
	    return false;
	}
	else if(ado instanceof AsmDataObject){
	    return true;
	}
	else if(ado instanceof EJBModuleDataObject) {
	    return true;
	}
	else {
	    return false;
	}
    }
    
	
     public String getName() {
        return NbBundle.getMessage(verifierActionClass == null ? (verifierActionClass = loadClass("com.meltatra.ias.tools.forte.verifier.VerifierAction")) : verifierActionClass, "LBL_VerifierAction");
    }
    
    /** Icon resource for the action. */
    protected String iconResource() {
        // Classpath resource path used as the action's icon.
        return "com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad.gif";
    }
 
    
    /** Help context where to find more about the action.
    * @return the help context for this action
    */
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    
	/**
	 * Both caches start null and are filled by loadClass on first use.
	 */
	static Class verifierActionClass;
	static Class dataObjectClass;




    /** Look up a class by name. */
    static Class loadClass(String className) {
        try {
        return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
        throw new NoClassDefFoundError(notFound.getMessage());
        }
    }
}
