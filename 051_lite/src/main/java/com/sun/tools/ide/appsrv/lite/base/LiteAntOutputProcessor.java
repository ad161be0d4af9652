package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.module.api.AntTargetExecutor;
import org.openide.util.RequestProcessor;
import org.openide.util.Task;
import org.openide.util.TaskListener;

// Extensions subclass LiteAntOutputProcessor and implement the abstract method.

/**
 * Simplifies sending Ant output to a processor and invoking Ant targets as well
 * as capturing relevant results.
 */
public abstract class LiteAntOutputProcessor implements Runnable, LiteTaskProvider, LiteResultsProvider,
TaskListener {
    /**
     * DEBUG also selects the Ant logging level in createAntTargetExecutor, so enabling it changes
     * how much output run() reads.
     */
    private static final boolean _DEBUG = Boolean.TRUE.booleanValue();
    private static final boolean DEBUG = false || Debug.isAllowed(LiteAntOutputProcessor.class);
    /**
     * The trace switches take effect only when DEBUG is on for this class.
     */
    private static final boolean TRACE = DEBUG && Debug.isAllowed("traceLiteAntOutput");
    private static final boolean TRACE_DEFAULT_PROPS = DEBUG && Debug.isAllowed("traceDefaultAntProperties");
    
    private String name = null;
    /**
     * Counters kept by run(): a line is "read" while processLine keeps returning true and "sunk"
     * after it returns false.
     */
    private int read = 0;
    private int sunk = 0;
    private boolean success = false;
    private LiteAntProjectProvider provider = null;
    private PipedInputStream processorInput = null;
    private PipedOutputStream actualAntLog = null;
    private BufferedReader antOutputReader = null;
    private Properties extraProperties = null;
    private String[] targets = null;
    private PipedInputStream resultsForRead = null;
    private Writer resultsForWrite = null;
    private boolean autoSpoolingResults = false;
    private RequestProcessor.Task task = null;
    
    /**
     * Create a new LiteAntOutputProcessor instance. Results of the output can be retrieved
     * by calling getResults, Ant output lines can be intercepted by overriding processLine,
     * and extra Ant properties can be added before the targets are run.
     * <p>
     * @param provider the LiteAntProjectProvider that supplies the Ant project and its properties.
     * <p>
     * @param extraProperties 
     *              the extraProperties (if any) are extra Ant properties that the extension wishes to
     *              add to the provider's Ant properties to be used before targets are invoked.
     * <p>
     * @param targets 
     *              the Ant target names to invoke when the request processor task runs.
     * <p>
     * @param name
     *              the name of the output processor, used as an identifier.
     * <p>
     */
    public LiteAntOutputProcessor(LiteAntProjectProvider provider, Properties extraProperties, String[] targets, String name) {
        if (DEBUG) Debug.verboseWithin(this, "constructor", name);
        this.name = name;
        this.provider = provider;
        this.extraProperties = extraProperties;
        this.targets = targets;
    }
    
    /**
     * Return the RequestProcessor that is used to run Ant output processing.
     */
    public static RequestProcessor requestProcessor() {
        // Every processor shares the default RequestProcessor rather than owning one.
        return RequestProcessor.getDefault();
    }
    
    /**
     * Lazily create the pipes that carry the Ant output and the request processor task
     * that processes it.
     */
    protected synchronized RequestProcessor.Task ensureTask() throws IOException {
        // Pipes and task are built once per instance, so later calls return the same task and the
        // same connected pipes.
        if (this.task != null) return this.task;
        this.actualAntLog = new PipedOutputStream();
        // Connecting here pairs the Ant logger's stream with the reader used in run(); the pipe's
        // buffer is bounded, so the writing side waits whenever run() falls behind.
        this.processorInput = new PipedInputStream(actualAntLog);
        this.antOutputReader = new BufferedReader(new InputStreamReader(processorInput));
        // The task is created but not started; it runs this object's run() only when scheduled.
        this.task = requestProcessor().create(this);
        // Registering this instance is what causes the abstract taskFinished to be called when
        // run() ends.
        this.task.addTaskListener(this);
        return this.task;
    }
    
    /**
     * Get the underlying RequestProcessor.Task, creating it if needed.
     * Returns null if it could not be created.
     */
    public RequestProcessor.Task getTask() {
        try {
            return this.ensureTask();
        } catch (IOException ioe) {
            // A failure is only reported; callers then get null and must check for it.
            Debug.debugNotify(ioe);
        }
        return null;
    }
    
    /**
     * Return if the Ant output reported a successful build.
     */
    public boolean isSuccess() {
        return this.success;
    }
    
    /**
     * Called when the request processor task has finished; subclasses handle completion here.
     */
    public abstract void taskFinished(final Task finishedTask);
    
    /**
     * Lazily create the pipe that carries results to the reader returned by getResults.
     */
    protected synchronized Writer ensureResultsOutput() throws IOException {
        if (null != this.resultsForWrite) return this.resultsForWrite;
        // The Ant pipes and task are created first, so asking for results alone also prepares the
        // run.
        ensureTask();
        PipedOutputStream resultsPipe = new PipedOutputStream();
        this.resultsForWrite = new OutputStreamWriter(resultsPipe);
        // Whatever run() writes is read back from this end; once the pipe's buffer fills, the
        // writer waits until a reader drains it.
        this.resultsForRead = new PipedInputStream(resultsPipe);
        return this.resultsForWrite;
    }
    
    /**
     * Return the writer used to output string results, or null if none was created.
     */
    protected Writer getResultsOutput() throws IOException {
        return this.resultsForWrite;
    }
    
    /**
     * Return an input stream with Ant "results" that are intended for use by the extension.
     */
    public InputStream getResults() throws IOException {
        this.ensureResultsOutput();
        return this.resultsForRead;
    }
    /**
     * Get the stream the Ant logger writes to. 
     * Lazily construct the task if needed.
     */
    protected OutputStream getActualAntLog() throws IOException {
        // If task creation failed, the failure has already been reported and this returns null.
        this.getTask();
        return this.actualAntLog;
    }
    
    /**
     * Get the name of the processor.
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * Get the LiteAntProjectProvider that is used by this Ant output processor.
     */
    public LiteAntProjectProvider getProvider() {
        return this.provider;
    }
    
    /**
     * Return the targets that will be invoked on this build project.
     */
    public String[] getTargets() {
        return this.targets;
    }
    
    /**
     * Return the number of lines read by this object's request processor run so far.
     */
    public int getNumLinesRead() {
        return this.read;
    }
    
    /**
     * Return the number of lines sunk by this object's request processor run so far.
     */
    public int getNumLinesSunk() {
        return this.sunk;
    }
    
    /**
     * Return the extra, caller provided Ant properties.
     */
    public Properties getExtraProperties() {
        return this.extraProperties;
    }
    
    /**
     * Return if the processor will autoSpool the results.
     */
    public boolean isAutoSpoolingResults() {
        return this.autoSpoolingResults;
    }
    
    /**
     * Set if the processor should autoSpool the results.
     */
    public void setAutoSpoolingResults(boolean doAutoSpool) {
        this.autoSpoolingResults = doAutoSpool;
    }
    
    /**
     * Process an Ant output result line. Returns whether the read output after processing
     * the line should continue. Extensions can override this hook to look for relevant
     * Ant output occurring during target invocation.
     * <p>
     * @return true if the request processor should continue reading Ant output.
     * <br>false if the request processor should stop reading lines and enter a mode
     * where all remaining Ant output is sunk.
     */
    protected boolean processLine(String line) throws IOException {
        /* Extensions opt into and opt out of Ant results */
        if (this.isAutoSpoolingResults())
            this.setAutoSpoolingResults(!line.startsWith("LITE_RESULTS_DISABLED"));
        else
            this.setAutoSpoolingResults(line.startsWith("LITE_RESULTS_ENABLED"));
        try {
            // Lines are kept only if getResults was called before they arrived; until then spooled
            // lines are dropped.
            if (this.getResultsOutput() != null && isAutoSpoolingResults())
                this.getResultsOutput().write(line + "\n");
        } catch (IOException ioe) {
            Debug.debugNotify(ioe);
            this.setAutoSpoolingResults(false);
            // After a write failure spooling stops, and a later getResults call builds a new pipe
            // instead of reusing the broken one.
            this.resultsForWrite = null;
        }
        // The base hook never asks to stop, so all lines count as read unless a subclass returns
        // false.
        return true;
    }
    
    /**
     * Invoke the Ant targets associated with this processor.
     */
    protected void invokeAntTargets() throws IOException {
        if (DEBUG) Debug.verboseBegin(this, "invokeAntTargets", this.getName());
        AntTargetExecutor executor = LiteAntOutputProcessor.createAntTargetExecutor(this.getProvider(), this.getActualAntLog(), this.getExtraProperties());
        if (executor == null)
            throw new IOException("Ant target executor could not be created for " + this.getName());
        executor.execute(this.getProvider().antProjectCookie(), this.getTargets());
    }
    
    /**
     * Run the Ant targets for this Ant output processor and process the output until the build ends.
     */
    public void run() {
        if (DEBUG) Debug.verboseBegin(this, "run", this.getName());
        
        try {
            this.invokeAntTargets();
            // Reading starts only once execute has returned.
            String line = this.antOutputReader.readLine();
            boolean reading = true;
            while (line != null) {
                if (TRACE) {
                    Debug.out.println("LiteAnt[" + (reading ? "reading" : "sinking") + "]{" + this.getName() + "} " + line);
                }
                if (reading) {
                    this.read++;
                    reading = processLine(line);
                } else
                    this.sunk++;
                // The build summary line ends the loop in both reading and sinking modes. If the
                // stream ends without one, success stays false.
                if (line.startsWith("BUILD SUCCESSFUL")) {
                    this.success = true;
                    break;
                } else if (line.startsWith("BUILD FAILED")) {
                    this.success = false;
                    break;
                }
                line = this.antOutputReader.readLine();
            }
        } catch (IOException ioe) {
            Debug.debugNotify(ioe);
        } finally {
            // Closing the writer gives readers of getResults end of stream once run() has
            // finished.
            try {
                if (this.getResultsOutput() != null)
                    this.getResultsOutput().close();
            } catch (IOException ioe) {
                Debug.debugNotify(ioe);
            }
        }
        if (DEBUG) Debug.verboseEnd(this, "run", this.getName() + " " + this.getNumLinesRead() + " lines read " + this.getNumLinesSunk() + " lines sunk");
    }
    
    /**
     * Return the ant target executor to be used for ant operations, with the extra
     * and provider properties added. Returns null if the provider fails to push its properties.
     */
    public static AntTargetExecutor createAntTargetExecutor(LiteAntPropertyProvider provider, OutputStream output, Properties extraProperties) {
        if (DEBUG) Debug.verboseBegin(LiteAntOutputProcessor.class, "createAntTargetExecutor");
        final AntTargetExecutor.Env env = new AntTargetExecutor.Env();
        // debug verbosity when debugging, otherwise normal
        if (DEBUG)
            env.setVerbosity(4);
        else
            env.setVerbosity(2);
        Properties properties = env.getProperties();
        // This shows only the environment's default properties, before any extras or provider
        // values are added.
        if (TRACE_DEFAULT_PROPS) {
            for (Enumeration enumeration1 = properties.keys(); enumeration1.hasMoreElements(); ) {
                final String name = (String)enumeration1.nextElement();
                final String value = properties.getProperty(name);
                Debug.verboseWithin(LiteAntOutputProcessor.class, "createAntTargetExecutor", "name=" + name + " value=" + value);
            }
        }
        // Extra properties are added before the provider pushes its own, so the provider sees them
        // and can replace entries with the same name.
        if (extraProperties != null)
            for (Enumeration enumeration = extraProperties.keys(); enumeration.hasMoreElements(); ) {
                final String name = (String)enumeration.nextElement();
                final String value = extraProperties.getProperty(name);
                Debug.verboseWithin(LiteAntOutputProcessor.class, "createAntTargetExecutor", "extra name=" + name + " value=" + value);
                properties.put(name, value);
            }
        
        /* Let the provider add its own properties */
        try {
            provider.pushAntProperties(properties);
        } catch (Exception exc) {
            Debug.debugNotify(exc);
            // A null executor means no properties were applied and nothing will run.
            return null;
        }
        env.setProperties(properties);
        env.setLogger(output);
        return AntTargetExecutor.createTargetExecutor(env);
    }
}
