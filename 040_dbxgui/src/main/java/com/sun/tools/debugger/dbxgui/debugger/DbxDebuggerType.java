/*
 * Configures and launches dbx for a data object. It supplies the dbx command line, either set by
 * the user or taken from a default descriptor built at class load. getDbxDebuggerInfo turns the
 * object's primary file into a binary name (jar form or local path), then maps .java to .class and
 * a core file to "-", keeping the core path separately. startDebugger passes that info to the
 * Debugger found in the default Lookup. Static helpers find the registered instance of this type
 * and build an argv array from its process descriptor.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.netbeans.modules.cpp.loaders.CoreElfObject;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.netbeans.modules.debugger.support.ProcessDebuggerType;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.execution.ExecInfo;
import org.openide.execution.NbClassPath;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;
import org.openide.modules.InstalledFileLocator;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public final class DbxDebuggerType extends ProcessDebuggerType {

    static final long serialVersionUID = 4230558602951232695L;

    public static final String PROP_DEBUGGER_PROCESS = "debuggerProcess";  // NOI18N

    /**
     * Built once when the class initializes, so getDbxPath is consulted only then; later changes
     * to the property or installation do not alter this default.
     */
    public static final NbProcessDescriptor DEFAULT_DEBUGGER_PROCESS = new NbProcessDescriptor(getDbxPath(),
        " -g sync," + "stdio" +  //NOI18N
        " -c \"dbxenv suppress_startup_message 500.0; PS1=\\(dbx\\)\\ \"",  //NOI18N
        DbxDebugger.getText("MSG_DebuggerHint")); //NOI18N

    /**
     * Stays null until setDebuggerProcess is called, and while null the getter falls back to
     * DEFAULT_DEBUGGER_PROCESS.
     */
    private NbProcessDescriptor debuggerProcess;

    private void readObject(ObjectInputStream oos) throws IOException, ClassNotFoundException {
        oos.defaultReadObject();
    }

    /**
     * Lookup order is the Env-SPRO_DBX_PATH system property, then an installed bin/dbx, then the
     * bare name "dbx".
     */
    static String getDbxPath() {
	String dbxPath = System.getProperty("Env-SPRO_DBX_PATH"); //NOI18N
	if (dbxPath != null) {
	    return dbxPath;
	}
	
	File dbx = InstalledFileLocator.getDefault().locate(
		    "bin/dbx", null, false); //NOI18N
	if (dbx != null) {
	    return dbx.getPath();
	}

	return "dbx"; //NOI18N
    }

    public NbProcessDescriptor getDebuggerProcess() {
        if (debuggerProcess != null) {
            return debuggerProcess;
        } else {
            return DEFAULT_DEBUGGER_PROCESS;
        }
    }

    public void setDebuggerProcess(NbProcessDescriptor debugger) {
        // The old value is read through the getter, so a first change reports the default
        // descriptor as the old value rather than null.
        NbProcessDescriptor oldValue = getDebuggerProcess();
        this.debuggerProcess = debugger;
        firePropertyChange(PROP_DEBUGGER_PROCESS, oldValue, this.debuggerProcess);
    }

    public String getRepositoryPath() {
        return (NbClassPath.createRepositoryPath(FileSystemCapability.DEBUG).getClassPath());
    }

    /**
     * The value is discarded because getRepositoryPath recomputes the path on every call;
     * setLibraryPath below behaves the same way.
     */
    public void setRepositoryPath(String s) {
        // Empty implementation.
    }

    public String getLibraryPath() {
        return (NbClassPath.createLibraryPath().getClassPath());
    }

    public void setLibraryPath(String s) {
        // Empty implementation.
    }

    public String displayName() {
        return DbxDebugger.getText("LAB_CCDebuggerType");
    }

    public HelpCtx getHelpCtx() {
        return (new HelpCtx("Environment_opt_debug_types_dbx"));
    }

    /**
     * Get DebuggerInfo for this DebuggerType for a given object.
     * @param dao the data object for which the DebuggerInfo should be returned
     * @param startBehavior how the debugger should start
     */
    public DbxDebuggerInfo getDbxDebuggerInfo(DataObject dao, int startBehavior) {
	DbxDebuggerInfo ipeinfo;
	FileObject fo = null;

	// Source objects are refused with a message, and returning null tells startDebugger to stop
	// quietly.
	if (dao instanceof CCFSrcObject) {
	    DialogDisplayer.getDefault().notify(
		new NotifyDescriptor.Message(
		DbxDebugger.getText("CantDebugSrcs")));
	    return null;
	}

	if (dao != null) {
	    fo = dao.getPrimaryFile();
	}

	if (fo == null) {
	    DialogDisplayer.getDefault().notify(
	      new NotifyDescriptor.Message(
		DbxDebugger.getText("CannotFindFO")));
	    return null;
	}

	// Let's see if we test for a binary that is contained in a jar file.
	String binaryName = null;
	try {
	    // For a file inside a jar, the name becomes "jar:" + absolute jar path + "!" + package
	    // path, e.g. jar:/opt/a.jar!dir/prog. Any exception here is printed and the local path
	    // below is used instead.
	    if (fo.getFileSystem() instanceof JarFileSystem) {
			JarFileSystem fs = (JarFileSystem)fo.getFileSystem();
			File file = fs.getJarFile();
			if (file != null) {
				String jar = file.getAbsolutePath();
				binaryName = "jar:" + jar + "!" +
							    fo.getPackageNameExt(File.separatorChar, '.');
			}
		}
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

	if (binaryName == null)
	    binaryName = CppUtils.getPath(fo);

	// CppUtils.getPath returning null means the file has no local path, so the user is told and
	// nothing is returned.
	if (binaryName == null) {
	    DialogDisplayer.getDefault().notify(
	      new NotifyDescriptor.Message(
		DbxDebugger.getText("CTL_LocalFileOnly")));
	    return null;
	}
	
	// Debug the compiled class instead of the java source
	if (binaryName.endsWith(".java")) {
	    // Drops the five characters of ".java", e.g. /src/Foo.java becomes /src/Foo.class.
	    binaryName = binaryName.substring(0, binaryName.length() - 5) + ".class";
	}

	String[] argv = null;
	String processName = null;
	if (binaryName != null) {
	    // The process name is the text after the last separator, e.g. /bin/prog gives prog, or the
	    // whole name when there is no separator.
	    int sep = binaryName.lastIndexOf(File.separatorChar);
	    if (sep != -1)
		processName = binaryName.substring(sep+1);
	    else
		processName = binaryName;
	}

	// if core then use it
	String corefile = null;
	// This runs after processName is set, so for a core file processName still names the core
	// path, while the binary becomes "-".
	if (dao instanceof CoreElfObject) {
	    corefile = binaryName;
	    binaryName = "-";
	}
	
	ipeinfo = new DbxDebuggerInfo(startBehavior,
					     dao, binaryName, -1L, corefile, binaryName,
					     argv, binaryName,
					     getDebuggerProcess(), getRepositoryPath(),
					     getLibraryPath(), processName);

	return ipeinfo;
    }

    public void startDebugger(DataObject dao, boolean stopOnMain)
	    throws DebuggerException {

		// Start behaviour 1 is used when stopping on main and 2 otherwise.
		int startBehavior = 2;
		if (stopOnMain) {
	        startBehavior = 1;
		}

	DbxDebuggerInfo ipeinfo = getDbxDebuggerInfo(dao, startBehavior );
	// Null means the user was already notified inside getDbxDebuggerInfo.
	if (ipeinfo == null) {
	    return;
	}
            
            ((Debugger)Lookup.getDefault().
                  lookup((debuggerClass == null) ?
                       (debuggerClass = DbxDebuggerType.loadClass("org.openide.debugger.Debugger")) :
                       debuggerClass)
            ).startDebugger(ipeinfo);
		
    }

    /**
     * Filled by loadClass on the first start and reused afterwards.
     */
    static Class debuggerClass;
    
    /**
     * Only the DataObject overload starts dbx; this overload just prints a message and a stack
     * trace.
     */
    public void startDebugger(ExecInfo info, boolean stopOnMain)
	    throws DebuggerException {
	    System.out.println("INTERNAL ERROR. THIS FUNCTION SHOULD NOT BE CALLED BY THE IDE!");
	    Thread.dumpStack();
    }

    /**
     * Returns the first registered DbxDebuggerType, or the platform default type when none is
     * registered.
     */
    public static DebuggerType getDefault() {
        Enumeration enumeration = debuggerTypes();
        while (enumeration.hasMoreElements()) {
            DebuggerType ret = (DebuggerType)enumeration.nextElement();
            if (ret instanceof DbxDebuggerType)
                return ret;
        }
        return DebuggerType.getDefault();
    }

    public static String[] getArgv() {
        DebuggerType dt = getDefault();
        String processName;
        String arguments;
        if (dt instanceof DbxDebuggerType) {
            DbxDebuggerType idt = (DbxDebuggerType)dt;
            processName = idt.getDebuggerProcess().getProcessName();
            arguments = idt.getDebuggerProcess().getArguments();
        }
        else {
            processName = DEFAULT_DEBUGGER_PROCESS.getProcessName();
            arguments = DEFAULT_DEBUGGER_PROCESS.getArguments();
        }
        // Arguments are split like a command line and prefixed with the process name, e.g. "dbx"
        // with "-g x" gives {"dbx", "-g", "x"}.
        String args[] = Utilities.parseParameters(arguments);
        String call[] = new String[args.length+1];
        call[0] = processName;
        System.arraycopy(args,0,call,1,args.length);
        return call;
    }

    public boolean supportsDebuggingOf(DataObject obj) {
	// A null MIME type yields false; otherwise only the listed C, C++, Fortran, ELF, core and Java
	// types are accepted.
	String mimetype = obj.getPrimaryFile().getMIMEType();
	if (mimetype != null) {
	    return (mimetype.equals("text/x-c++") || // NOI18N
		    mimetype.equals("text/x-c") || // NOI18N
		    mimetype.equals("text/x-fortran") || // NOI18N
		    mimetype.equals("application/x-executable+elf") || // NOI18N
		    mimetype.equals("application/x-core+elf") ||  // NOI18N
		    mimetype.equals("elf/generic") || // NOI18N
		    mimetype.equals("text/x-java") // NOI18N
	    );
	}

	return false;
    }
    
    
      /**
     * Load a class and throw an error if it doesn't exist.
     * This method should be used in conjunction with a local cache for the
     * class. For example:<P>
     * <code>
     *   static Class foonClass;<br>
     *   ...<br>
     *   foonClass = MyClass.loadClass("org.foo.Foo");<br>
     *   ...<br>
     *   foonClass.newInstance();<br>
     * </code><P>
     */
    static Class loadClass(String className) {
        // Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no
        // checked-exception handling.
        try {
                return Class.forName(className);
        } 
        catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
    }
    
}
