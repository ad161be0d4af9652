/*
 * Runs a native executable, reached through a DataObject, in a terminal. The object's primary file
 * gives the binary path. Its stored arguments are quoted, joined and split again into an argv
 * whose first element is the binary. The working directory comes from the BinaryExecSupport
 * cookie's run directory, taken relative to the binary's folder. These values go to a
 * TerminalExecutor, and its task is returned; the DataObject variant reports errors by dialog and
 * returns a null task instead of throwing.
 */
package com.sun.tools.swdev.sunstudio.execution;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.execution.BinaryExecSupport;
import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.netbeans.modules.cpp.utils.IpeUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.execution.ExecInfo;
import org.openide.execution.Executor;
import org.openide.execution.ExecutorTask;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.ExecSupport;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 *
 * Executor that allows user to run Native Executables in a Terminal window
 *
 */
public class NativeTerminalExecutor extends Executor {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 4936475253873948313L;

    /** Bundle for localization */
    public static ResourceBundle bundle = null;

    /**
     * Not supported; always throws.
     */
    public ExecutorTask execute(final ExecInfo info) throws IOException {
	throw new IOException("unimplemented");
    }

    /** Runs the program of the given DataObject in a terminal. */
    public ExecutorTask execute(final DataObject dao) throws IOException {
        FileObject fo = null;

	// C/C++ source objects are not run: they get a null task and no dialog.
	if (dao instanceof CCFSrcObject)
	  return (null);

	fo = dao.getPrimaryFile();
	    
	// Callers must accept a null task here and in the checks below, since each failure is only
	// shown to the user as a message.
	if (fo == null) {
	  DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message
	          ("INTERNAL ERROR: cannot find fo from dao - " + dao));
	  return null;
	}

	String binary = CppUtils.getPath(fo);

	if (binary == null) {
	    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message
	      ("INTERNAL ERROR: cannot find binary from fo - " + fo));
	  return null;
	}


	// install arguments
	String argv[] = ExecSupport.getArguments (
	    new FileEntry((MultiDataObject)dao, dao.getPrimaryFile())
	);

	// Each argument is wrapped in double quotes and followed by a space, so that parseParameters
	// keeps it as one token even when it contains spaces; for example the arguments {a b, c} give
	// the string "a b" "c" followed by a space.
	String argvFlatten = "";
	int i, n = argv.length;

	for (i = 0; i < n; i++)
	    argvFlatten += '"' + argv[i] + '"' + ' ';

	String [] argvParsed = Utilities.parseParameters(argvFlatten);
	// One extra slot is made so that index 0 holds the binary path and the parsed arguments
	// follow, shifted by one.
	String [] runargs = new String[argvParsed.length + 1];
	runargs[0] = binary;
	n = argvParsed.length;
	for (i = 0; i < n; i++)
	    runargs[i+1] = argvParsed[i];

	// The working directory defaults to the binary's own folder, and it stays that way when there
	// is no cookie or its run directory is null or empty.
	String parentFile = IpeUtils.getDirName(binary);
	String useParentFile = parentFile; 

	// The cookie class is resolved by name once and cached in a static field for later calls.
	final BinaryExecSupport bes = (BinaryExecSupport)
		dao.getCookie(binaryExecSupportClass == null ? (binaryExecSupportClass = classForName("org.netbeans.modules.cpp.execution.BinaryExecSupport")) : binaryExecSupportClass);
	if (bes != null) {
	    String runDirectory = bes.getRunDirectory();
	    if (runDirectory != null && runDirectory.length() > 0) {
		// A run directory of "." keeps the binary's folder, a leading separator marks an absolute
		// path, and anything else is appended to the folder; for binary /home/u/prog/a.out, "out"
		// gives /home/u/prog/out and "/tmp" gives /tmp.
		if (runDirectory.equals(".")) {
		    useParentFile = parentFile;
		}
		else if (runDirectory.charAt(0) == File.separatorChar) {
		    useParentFile = runDirectory;
		}
		else {
		    useParentFile = parentFile + File.separator +
						runDirectory;
		}
		File useFile = new File(useParentFile);
		// The resolved path must exist and be a directory; otherwise a localized error naming it
		// is shown and nothing is launched.
		if (!useFile.exists() || !useFile.isDirectory()) {
		    String msg = MessageFormat.format(
			getString("NOT_A_VALID_RUN_DIRECTORY"), // NOI18N
			new Object[] {useFile.getPath()});
            
		    NotifyDescriptor notifyDescriptor = 
			new NotifyDescriptor.Message(
				msg,
				NotifyDescriptor.ERROR_MESSAGE
			);
		    DialogDisplayer.getDefault().notify(notifyDescriptor);
		    return null;
		}
	    }
	}

	// The binary's base name becomes the name of the execution task.
	TerminalExecutor texec = new TerminalExecutor(binary, runargs, 
					useParentFile,
					IpeUtils.getBaseName(binary));

	return texec.execute();
    }

    public String displayName() {
	return getString("ExecutorName");
    }

    /** Get String from bundle.
     */
    private static String getString (String s) {
	// The bundle is loaded on first use and kept in a static field shared by all instances.
	if (bundle == null)
	    bundle = NbBundle.getBundle(nativeTerminalExecutorClass == null ? (nativeTerminalExecutorClass = classForName("com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutor")) : nativeTerminalExecutorClass);
	return bundle.getString (s);
    }
    static Class binaryExecSupportClass;
static Class nativeTerminalExecutorClass;
/**
 * Resolves a class by name and turns the checked ClassNotFoundException into a
 * NoClassDefFoundError, so the inline lookups above need no try block.
 */
static Class classForName(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException exc) {
    throw new NoClassDefFoundError(exc.getMessage());
  }
}
}
