/*
 * Registers dbx as an IDE debugger type. It decides which files dbx accepts by MIME type, which
 * dbx command line to run, and how a data object becomes a DbxDebuggerInfo.
 * startDebugger(DataObject, boolean) builds the info through getDbxDebuggerInfo and then hands it
 * to the Debugger registered in the default Lookup. The static helpers getDefault and getArgv let
 * other code find the registered dbx type and get its command as an argv array. debuggerProcess is
 * the one property the user can set; when it is null, DEFAULT_DEBUGGER_PROCESS is used.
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

/**
 * Dbx type of debugger.
 */

public final class DbxDebuggerType extends ProcessDebuggerType
{
    static final long serialVersionUID = 4230558602951232695L;
    static Class debuggerClass;

    /**
     * Property name fired by setDebuggerProcess.
     */
    public static final String PROP_DEBUGGER_PROCESS = "debuggerProcess";     // NOI18N
	/*
	* Fields
	*/
	public static final NbProcessDescriptor DEFAULT_DEBUGGER_PROCESS = new NbProcessDescriptor(getDbxPath(),
                " -g sync,stdio "+"-c \"dbxenv suppress_startup_message 500.0; PS1=\\(dbx\\)\\ \"",
		    DbxDebugger.getText("MSG_DebuggerHint"));

    /**
     * Null means "use the default". The field is not transient, so a user's choice is serialized
     * with the type.
     */
    private NbProcessDescriptor debuggerProcess;

    private void readObject (ObjectInputStream s) throws IOException, ClassNotFoundException {
      s.defaultReadObject ();
    }


	/**
	* Returns path to the dbx executable.
	*/
	static String getDbxPath() {

		// An explicit system property takes priority over the copy installed with the module.
		String dbxPath = System.getProperty("Env-SPRO_DBX_PATH"); 
		if (dbxPath != null) {
			return (dbxPath);
		}
	
        // NetBeans Module
		File dbx = InstalledFileLocator.getDefault().locate("bin/dbx", null, false);
		if (dbx != null) {
			return dbx.getPath();
		}

		// fall back to dbx found on the PATH
		return "dbx";
	}

	// ******************************************************************
	// Properties
	// ******************************************************************
    /**
     * Process that will be executed when debugging is started.
     *
     * @return debugger process
     */
    public NbProcessDescriptor getDebuggerProcess() {
        // Because null falls back to the default, calling setDebuggerProcess(null) restores the
        // default command.
        if (debuggerProcess != null)
            return debuggerProcess;
        else
            return DEFAULT_DEBUGGER_PROCESS;
    }

    /**
     * Setter for debuggerProcess property.
     * @param debugger a new process descriptor
     */
    public void setDebuggerProcess(NbProcessDescriptor debugger) {
        // The old value is read through the getter, so listeners see the effective default rather
        // than null; the new value is fired as stored and may be null.
        NbProcessDescriptor oldValue = getDebuggerProcess();
        debuggerProcess = debugger;
        firePropertyChange(PROP_DEBUGGER_PROCESS, oldValue, debuggerProcess);
    }

    /**
     * Gets the repository path.
     *
     * @return String classpath
     */
    public String getRepositoryPath() {
        // Computed fresh on each call from the filesystems that have DEBUG capability. The
        // matching setter ignores its argument, so this property is effectively read-only.
        return NbClassPath.createRepositoryPath(FileSystemCapability.DEBUG).getClassPath();
    }

    public void setRepositoryPath(String repositoryPath) {
    }

    /**
     * Gets the library path.
     *
     * @return String classpath
     */
    public String getLibraryPath() {
        // Computed fresh from the IDE library path; setLibraryPath below ignores its argument.
        return NbClassPath.createLibraryPath().getClassPath();
    }
    public void setLibraryPath(String libraryPath) {
    }

    // ******************************************************************
    // debugger implementation
    // ******************************************************************

    public String displayName() {
        return DbxDebugger.getText("LAB_CCDebuggerType");
    }

    public HelpCtx getHelpCtx () {
        return new HelpCtx ("Environment_opt_debug_types_dbx");
    }


    	/**
	* Builds the debugger info for the given data object, or notifies
	* the user and returns null if it cannot be debugged.
	*/
	public DbxDebuggerInfo getDbxDebuggerInfo(
                 DataObject dao,
                 int startBehavior) {
        FileObject fo = null;

        // Source objects cannot be debugged directly: the user is told and null is returned. A
        // null dao fails this instanceof test and is handled by the next check.
        if (dao instanceof CCFSrcObject) {
          DialogDisplayer.getDefault().notify(
                      new NotifyDescriptor.Message(DbxDebugger.getText("CantDebugSrcs")));
          return null;
        }

        // A null data object, or one without a primary file, ends with the CannotFindFO message.
        if (dao != null) {
            fo = dao.getPrimaryFile();
        }
        if (fo == null) {
          DialogDisplayer.getDefault().notify(
                      new NotifyDescriptor.Message(DbxDebugger.getText("CannotFindFO")));
          return null;
        }


        String binaryName = null;
        JarFileSystem fs;
        try {
          // A file inside a jar becomes "jar:<absolute jar path>!<entry path>". For example,
          // com/acme/Main.class inside /opt/app.jar gives "jar:/opt/app.jar!com/acme/Main.class"
          // on a '/' separator system. Any exception is printed, and the code falls through to the
          // plain path.
          if (fo.getFileSystem() instanceof JarFileSystem) {
            fs = (JarFileSystem) fo.getFileSystem();
            File file = fs.getJarFile();
            if (file != null) {
              String jar = file.getAbsolutePath();
              binaryName = "jar:" + jar + "!" + fo.getPackageNameExt(File.separatorChar, '.');
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }

        if (binaryName == null) {
          // Otherwise the local path from CppUtils is used. If it is still null, the file is not
          // on local disk and the user gets CTL_LocalFileOnly.
          binaryName = CppUtils.getPath(fo);
        }
        if (binaryName == null) {
          DialogDisplayer.getDefault().notify(
                      new NotifyDescriptor.Message(DbxDebugger.getText("CTL_LocalFileOnly")));
          return null;
        }

        // A Java source name is mapped to its compiled class beside it: "Main.java" becomes
        // "Main.class".
        if (binaryName.endsWith(".java")) {
          binaryName = binaryName.substring(0, binaryName.length() - 5) + ".class";
        }

        String argv[] = null;

        String processName = null;
        if (binaryName != null) {
            // The process name is the last path component: "/tmp/a.out" gives "a.out", and a name
            // without a separator is used whole.
            int sep = binaryName.lastIndexOf(File.separatorChar);
            if (sep != -1) {
                processName = binaryName.substring(sep + 1);
            } else {
                processName = binaryName;
            }
        }

        String corefile = null;
        // For a core file, the path moves to corefile and the executable becomes "-". For example,
        // "/tmp/core" gives corefile "/tmp/core" and executable "-". The process name was already
        // taken from the core path above.
        if (dao instanceof CoreElfObject) {
          corefile = binaryName;
          binaryName = "-";
        }

        // The same binary name is passed as executable, class name and stop class name; argv stays
        // null and pid is -1.
        DbxDebuggerInfo ipeinfo = new DbxDebuggerInfo(startBehavior,
                                                      dao,
                                                      binaryName,
                                                      -1, // No pid
                                                      corefile, // Corefile
                                                      binaryName,
                                                      argv,
                                                      binaryName,
                                                      getDebuggerProcess(),
                                                      getRepositoryPath(),
                                                      getLibraryPath(),
                                                      processName
                                                      );
        return ipeinfo;
    }


    /**
     * Starts a debugger for given data object.
     *
     * @param dao data object
     * @exception DebuggerException if the debugger cannot be started
     */
    public void startDebugger(DataObject dao, boolean stopOnMain) throws DebuggerException {
        // The startup behavior code is 1 when stopOnMain is set and 2 otherwise; it is only stored
        // in the info.
        int startBehavior = 2;
        if (stopOnMain)
            startBehavior = 1;

        DbxDebuggerInfo ipeinfo = getDbxDebuggerInfo(dao, startBehavior);
        // A null info means the user has already been notified, so nothing is started.
        if (ipeinfo == null) {
            return;
        }

	    ((Debugger)Lookup.getDefault().lookup((debuggerClass == null) ? (debuggerClass = loadClass("org.openide.debugger.Debugger")) : debuggerClass)).startDebugger(ipeinfo);
    }

    // Not used; debugging is started through startDebugger(DataObject, boolean).
    public void startDebugger(
        ExecInfo info, boolean stopOnMain)
        throws DebuggerException {

        // INTERNAL ERROR
	    System.out.println("INTERNAL ERROR. THIS FUNCTION SHOULD NOT BE CALLED BY THE IDE!");
        // Prints an error line and the current stack trace, and starts nothing.
        Thread.dumpStack();
    }

    ////////////////////////////////////////////////////////////////////////////

    public static DebuggerType getDefault() {
        // Prefer a registered dbx debugger type.
        for (Enumeration each = DebuggerType.debuggerTypes();
            each.hasMoreElements();) {
            // The first DbxDebuggerType in enumeration order wins.
            DebuggerType ret = (DebuggerType) each.nextElement();
            if (ret instanceof DbxDebuggerType) {
                return ret;
            }
        }
        // Otherwise return the general default.
        return DebuggerType.getDefault();
    }

    public static String[] getArgv() {
        String processName;
        String arguments;

        // When no dbx type is registered, getDefault returns some other type, and the else branch
        // falls back to DEFAULT_DEBUGGER_PROCESS.
        DebuggerType dt = getDefault();
        if (dt instanceof DbxDebuggerType) {
            DbxDebuggerType idt = (DbxDebuggerType) dt;
            processName = idt.getDebuggerProcess().getProcessName();
            arguments = idt.getDebuggerProcess().getArguments();
        } else {
            processName = DEFAULT_DEBUGGER_PROCESS.getProcessName();
            arguments = DEFAULT_DEBUGGER_PROCESS.getArguments();
        }

        // Utilities.parseParameters splits the argument string, honoring quotes. The result puts
        // the process name first, for example "dbx", "-g", "sync,stdio", "-c", followed by the
        // quoted command.
        String[] args = Utilities.parseParameters(arguments);
        String[] call = new String[args.length + 1];
        call[0] = processName;
        System.arraycopy(args, 0, call, 1, args.length);
        return call;
    }

    public boolean supportsDebuggingOf(DataObject obj) {
        // Accepts C, C++, Fortran and Java sources as well as ELF executables and core files. A
        // null MIME type gives false.
        String mimetype = obj.getPrimaryFile().getMIMEType();
        if (mimetype != null) {
            return (mimetype.equals("text/x-c++") || // NOI18N
                    mimetype.equals("text/x-c") || // NOI18N
                    mimetype.equals("text/x-fortran") || // NOI18N
                    // executables and core files:
                    mimetype.equals("application/x-executable+elf") || // NOI18N
                    mimetype.equals("application/x-core+elf") || // NOI18N
                    mimetype.equals("elf/generic") || // NOI18N
                    mimetype.equals("text/x-java") // NOI18N
                   );
        } else {
            return false;
        }
    }


        /**
         * Lazy-lookup helper: a missing class becomes NoClassDefFoundError.
         */
        static Class loadClass(String className) {
		try {
			return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
