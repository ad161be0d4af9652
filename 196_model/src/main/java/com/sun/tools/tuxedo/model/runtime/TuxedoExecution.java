/*
 * Builds native process builders that run Tuxedo utilities with an application's runtime
 * environment, and runs them to a collected exit status. newTuxedoUtilProcessBuilder adds the
 * executable path on top of newTuxedoProcessBuilder. execute drains stdout and stderr on a shared
 * pool and waits for the exit code, and ExitStatus merges the process's error lines with failures
 * met while collecting. isSupportedPlatform connects to a host whose information is not yet known.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public final class TuxedoExecution {
	public static final Logger LOG = Logger.getLogger(TuxedoExecution.class.getName());
	public static final String TUXEDO_INSTALLATION_DIR = "TUXDIR"; // NOI18N
	public static final String APPLICATION_DIR = "APPDIR"; // NOI18N
	public static final String TUXCONFIG = "TUXCONFIG"; // NOI18N

	/**
	 * Pool of up to 10 threads; each execute call uses two of them, one per output stream.
	 */
	private static final RequestProcessor RP = new RequestProcessor("TuxedoExecution", 10); // NOI18N

	/**
	 * Returns null when the configuration has no Tuxedo instance or the application has no runtime
	 * environment; otherwise returns a builder for the configured execution environment holding
	 * every runtime variable.
	 */
	public static NativeProcessBuilder newTuxedoProcessBuilder(
			TuxedoApplication app) {

		TuxedoApplicationConfiguration configuration = app
				.getConfiguration();
		TuxedoInstance tuxInst = configuration.getTuxedoInstance();
		if (tuxInst == null) {
			return null;
		}
		Map<String, String> runtimeEnvironment = app.getRuntimeEnvironment();
		if (runtimeEnvironment == null) {
			return null;
		}
		ExecutionEnvironment env = configuration
				.getExecutionEnvironment();
		final NativeProcessBuilder npb = NativeProcessBuilder
				.newProcessBuilder(env);
		npb.getEnvironment().putAll(runtimeEnvironment);
		return npb;
	}

	public static NativeProcessBuilder newTuxedoUtilProcessBuilder(TuxedoApplication application, String cmd) {
		final NativeProcessBuilder npb = newTuxedoProcessBuilder(application);
		if (npb == null) {
			LOG.log(Level.FINE, "{0}: will not start in not ready execution environment", cmd);
			return null;
		}
		TuxedoApplicationConfiguration cfg = application.getConfiguration();
		// The separator comes from the target host's file system, so a remote host gets its own;
		// for instance directory /opt/tux and '/', cmd tmloadcf gives /opt/tux/bin/tmloadcf.
		char fileSeparatorChar = FileSystemProvider.getFileSeparatorChar(cfg.getExecutionEnvironment());
		npb.setExecutable(cfg.getTuxedoInstance().getDirectory()+fileSeparatorChar+"bin"+fileSeparatorChar+cmd);
		return npb;
	}

	public static ExitStatus execute(NativeProcessBuilder npb) {
		final Process process;
		try {
			process = npb.call();
		} catch (IOException ex) {
			// -200 marks a process that could not be started; the IOException message becomes the
			// only error line.
			return new ExitStatus(-200, null, null, Collections.singletonList(ex.getMessage()));
		}

		List<String> errorExRes = new ArrayList<String>();
                
		List<String> outputRes = null;
		List<String> errorRes = null;
		// Stays -1 if waitFor fails, so such a status is never OK.
		int rc = -1;
		
		// Both streams are read at the same time so a process blocked writing a full stderr pipe
		// cannot stall the stdout reader; waitFor runs only after both readers have finished.
		Future<List<String>> outputReadTask = RP.submit(new Callable<List<String>>() {
			public List<String> call() throws Exception {
				return ProcessUtils.readProcessOutput(process);
			}
		});
		Future<List<String>> errorReadTask = RP.submit(new Callable<List<String>>() {
			public List<String> call() throws Exception {
				return ProcessUtils.readProcessError(process);
			}
		});
		
		// A failed reader leaves its list null, which ExitStatus turns into an empty list, and its
		// exception message is kept in errorExRes.
		try {
			outputRes = outputReadTask.get();
		} catch (Exception ex) {
			errorExRes.add(ex.getMessage());
		}

		try {
			errorRes = errorReadTask.get();
		} catch (Exception ex) {
			errorExRes.add(ex.getMessage());
		}

		try {
			rc = process.waitFor();
		} catch (Exception ex) {
			errorExRes.add(ex.getMessage());
		}

		return new ExitStatus(rc, outputRes, errorRes, errorExRes);
	}

	/**
	 * Checks only connectivity: with host information already available it returns true at once;
	 * otherwise it connects on the DLight executor, blocks for the result, and returns false when
	 * connecting failed with an IOException or a cancellation.
	 */
	public static boolean isSupportedPlatform(final ExecutionEnvironment execEnv) {
                if (!HostInfoUtils.isHostInfoAvailable(execEnv)) {
			Future<Boolean> connectionTask = DLightExecutorService.submit(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					try {
						ConnectionManager.getInstance().connectTo(execEnv);
						return true;
					} catch (IOException ex) {
						Exceptions.printStackTrace(ex);
					} catch (ConnectionManager.CancellationException ex) {
						Exceptions.printStackTrace(ex);
					}
					return false;
				}
			}, "TuxedoExecution.connectTo " + execEnv.toString());
			
			try {
				if (connectionTask.get()) {
					return true;
				}
				//If connection false don't start execution
				return false;
			} catch (InterruptedException ex) {
				Exceptions.printStackTrace(ex);
			} catch (ExecutionException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
		return true;
	}

        /**
	 * Immutable class which represents exit status for tuxedo process
	 */
	public final static class ExitStatus {
		private final int rc;
		private final List<String> output;
		private final List<String> error;

		private ExitStatus(int rc, List<String> output, List<String> error, List<String> errorExRes) {
			this.rc = rc;
			// A null output becomes an empty list, so getOutput never returns null.
			this.output = (output == null) ? Collections.<String>emptyList() : output;

			// Collected failures follow the process's own error lines: error ["a"] with errorExRes
			// ["x"] gives ["a", "x"]; with no error lines, errorExRes is used as it is.
			if (errorExRes == null || errorExRes.isEmpty()) {
				this.error = (error == null) ? Collections.<String>emptyList() : error;
			} else {
				if (error == null || error.isEmpty()) {
					this.error = errorExRes;
				} else {
					this.error = new ArrayList<String>(error);
					this.error.addAll(errorExRes);
				}
			}
		}

		public List<String> getError() {
			return Collections.unmodifiableList(error);
		}

		public List<String> getOutput() {
			return Collections.unmodifiableList(output);
		}

		public int getExitCode() {
			return rc;
		}

		/**
		 * Only exit code 0 counts as success; the -1 and -200 codes from execute are failures.
		 */
		public boolean isOK() {
			return rc == 0;
		}
	}

}
