/*
 * Holds the Performance Analyzer collect settings for a project configuration and builds the
 * property sheet that edits them. `assign` and `clone` copy the same set of settings, one into
 * this object and one into a fresh instance. `createSheet` lays the settings out in four groups
 * and wires dependent properties. A custom-value field becomes writable only when its selector
 * holds the matching custom constant, and an option's detail fields only when its boolean switch
 * is on.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.BooleanNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.IntNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.SetCanWrite;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringDirectoryNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringNodeProp;

import java.beans.PropertyChangeSupport;

import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.openide.nodes.Sheet;
import org.openide.util.Utilities;

/**
 * Performance Analyzer options and their property sheet.
 */
public class AnalyzerOptions extends AnalyzerOptionsBase {
    /**
     * Identifier returned by both `getId` and the static `getIDString`, so callers without an
     * instance, such as the provider's property page lookup, get the same value.
     */
    public static final String ID = "advancedprofiling";
    
    public AnalyzerOptions(String baseDir, PropertyChangeSupport pcs) {
        super(baseDir, pcs);
    }
    
    public String getId() {
        return ID;
    }
    
    public static String getIDString()
    {
        return ID;
    }
    
    /**
     * Overwrites every setting, including the base directory, with the values of the given object.
     * Anything that is not an `AnalyzerOptions`, null included, fails the `instanceof` test. The
     * method then writes a message to standard error and leaves this object unchanged.
     */
    public void assign(ConfigurationAuxObject profileAuxObject) {
        if (!(profileAuxObject instanceof AnalyzerOptions)) {
            System.err.print("Profile - assign: Profile object type expected - got " + profileAuxObject);
            return;
        }
        // The order of setter calls matches `clone`; when a setting is added to the base class, it
        // must be added to both methods or copies will drift.
        final AnalyzerOptions p = (AnalyzerOptions) profileAuxObject;
        setBaseDir(p.getBaseDir());
        setExperimentName(p.getExperimentName());
        setExperimentDirectory(p.getExperimentDirectory());
        setDataLimit(p.getDataLimit());
        setDataLimitCustom(p.getDataLimitCustom());
        setTimeLimit(p.getTimeLimit());
        setTimeLimitCustom(p.getTimeLimitCustom());
        setArchived(p.getArchived());
        setFollowDescendant(p.getFollowDescendant());
        setSelectPauseSignal(p.getSelectPauseSignal());
        setCustomSelectPauseSignal(p.getCustomSelectPauseSignal());
        setCustomStartPausedResumed(p.getCustomStartPausedResumed());
        setSelectSampleSignal(p.getSelectSampleSignal());
        setCustomSelectSampleSignal(p.getCustomSelectSampleSignal());
        setClockBasedProfiling(p.getClockBasedProfiling());
        setProfilingInterval(p.getProfilingInterval());
        setCustomProfilingInterval(p.getCustomProfilingInterval());
        setSynchronizationWaitTracing(p.getSynchronizationWaitTracing());
        setMinimumDelay(p.getMinimumDelay());
        setCustomMinimumDelay(p.getCustomMinimumDelay());
        setHardwareCounterProfiling(p.getHardwareCounterProfiling());
        setSelectedCounters(p.getSelectedCounters());
        setPeriodicSamples(p.getPeriodicSamples());
        setSampleInterval(p.getSampleInterval());
        setCustomSampleInterval(p.getCustomSampleInterval());
        setHeapTracing(p.getHeapTracing());
        setDataRaceDetection(p.getDataRaceDetection());
        setDeadlockDetection(p.getDeadlockDetection());
        setFunctionInstructionCounts(p.getFunctionInstructionCounts());
        setInstrumentation(p.getInstrumentation());
        setMpiTracing(p.getMpiTracing());
    }
    
    /**
     * Passes the base directory through the constructor and null for the `PropertyChangeSupport`,
     * then copies the same settings as `assign`. The copy therefore has no change-support object
     * of its own.
     */
    public Object clone() {
        final AnalyzerOptions p = new AnalyzerOptions(getBaseDir(), null);
        p.setExperimentName(getExperimentName());
        p.setExperimentDirectory(getExperimentDirectory());
        p.setDataLimit(getDataLimit());
        p.setDataLimitCustom(getDataLimitCustom());
        p.setTimeLimit(getTimeLimit());
        p.setTimeLimitCustom(getTimeLimitCustom());
        p.setArchived(getArchived());
        p.setFollowDescendant(getFollowDescendant());
        p.setSelectPauseSignal(getSelectPauseSignal());
        p.setCustomSelectPauseSignal(getCustomSelectPauseSignal());
        p.setCustomStartPausedResumed(getCustomStartPausedResumed());
        p.setSelectSampleSignal(getSelectSampleSignal());
        p.setCustomSelectSampleSignal(getCustomSelectSampleSignal());
        p.setClockBasedProfiling(getClockBasedProfiling());
        p.setProfilingInterval(getProfilingInterval());
        p.setCustomProfilingInterval(getCustomProfilingInterval());
        p.setSynchronizationWaitTracing(getSynchronizationWaitTracing());
        p.setMinimumDelay(getMinimumDelay());
        p.setCustomMinimumDelay(getCustomMinimumDelay());
        p.setHardwareCounterProfiling(getHardwareCounterProfiling());
        p.setSelectedCounters(getSelectedCounters());
        p.setPeriodicSamples(getPeriodicSamples());
        p.setSampleInterval(getSampleInterval());
        p.setCustomSampleInterval(getCustomSampleInterval());
        p.setHeapTracing(getHeapTracing());
        p.setDataRaceDetection(getDataRaceDetection());
        p.setDeadlockDetection(getDeadlockDetection());
        p.setFunctionInstructionCounts(getFunctionInstructionCounts());
        p.setInstrumentation(getInstrumentation());
        p.setMpiTracing(getMpiTracing());
        return p;
    }
    
    /**
     * Builds four groups: General, Collect Experiment, Data to Collect and Thread Analysis. The
     * locals `inp`, `snp` and `bnp` are reused for each new property. Every
     * `enablePropertiesIfValue` or `enablePropertiesIfTrue` call must come after its controlling
     * and dependent properties are created and before those variables are reassigned, or the link
     * attaches to the wrong property. The boolean second argument of the Int and Boolean
     * properties is true everywhere except hardware counter profiling, which follows the operating
     * system check.
     */
    protected Sheet createSheet() {
        final Sheet sheet = new Sheet();
        Sheet.Set set;
        
        // General
        set = new Sheet.Set();
        set.setName("General");
        set.setDisplayName(getString("GroupGeneral"));
        set.setShortDescription(getString("GroupGeneralTooltip"));
        set.put(new StringNodeProp(getExperimentName(),
                "ExperimentName",
                getString("ExperimentName"),
                getString("ExperimentNameHelp")));
        // The directory property also receives the base directory, alongside the stored experiment
        // directory value.
        set.put(new StringDirectoryNodeProp(getExperimentDirectory(),
                getBaseDir(),
                "ExperimentDirectory",
                getString("ExperimentDirectory"),
                getString("ExperimentDirectoryHelp")));
        sheet.put(set);
        
        // Collect Experiment
        set = new Sheet.Set();
        set.setName("CollectExperiment");
        set.setDisplayName(getString("GroupCollectExperiment"));
        set.setShortDescription(getString("GroupCollectExperimentTooltip"));
        IntNodeProp inp;
        StringNodeProp snp;
        set.put(inp = new IntNodeProp(getDataLimit(),true,
                "DataLimit",
                getString("DataLimit"),
                getString("DataLimitHelp")));
        set.put(snp = new StringNodeProp(getDataLimitCustom(),
                "CustomDataLimitCustom",
                getString("CustomDataLimit"),
                getString("CustomDataLimitHelp")));
        // The custom data limit string is writable only while the data limit selector holds
        // `DATA_LIMIT_CUSTOM`; any other choice leaves it read-only.
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp }, DATA_LIMIT_CUSTOM);
        set.put(inp = new IntNodeProp(getTimeLimit(),true,
                "TimeLimit",
                getString("TimeLimit"),
                getString("TimeLimitHelp")));
        set.put(snp = new StringNodeProp(getTimeLimitCustom(),
                "CustomTimeLimit",
                getString("CustomTimeLimit"),
                getString("CustomTimeLimitHelp")));
        // Same pattern for time limit: the custom time text is editable only when the selector
        // equals `TIME_LIMIT_CUSTOM`.
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp }, TIME_LIMIT_CUSTOM);
        set.put(new IntNodeProp(getArchived(),true,
                "ArchivedCopiedIntoExperiment",
                getString("ArchivedCopiedIntoExperiment"),
                getString("ArchivedCopiedIntoExperimentHelp")));
        set.put(new IntNodeProp(getFollowDescendant(),true,
                "FollowDescendantProcesses",
                getString("FollowDescendantProcesses"),
                getString("FollowDescendantProcessesHelp")));
        set.put(inp = new IntNodeProp(getSelectPauseSignal(),true,
                "SelectPauseSignal",
                getString("SelectPauseSignal"),
                getString("SelectPauseSignalHelp")));
        set.put(snp = new StringNodeProp(getCustomSelectPauseSignal(),
                "CustomSelectPauseSignal",
                getString("CustomSelectPauseSignal"),
                getString("CustomSelectPauseSignalHelp")));
        // A second int variable is needed because `inp` must still point at the pause signal
        // selector when the link below is made.
        IntNodeProp inp2;
        set.put(inp2 = new IntNodeProp(getCustomStartPausedResumed(),true,
                "CustomStartPausedResumed",
                getString("CustomStartPausedOrResumed"),
                getString("CustomStartPausedOrResumedHelp")));
        // One selector controls two dependents: choosing `SELECT_PAUSE_SIGNAL_CUSTOM` enables both
        // the custom signal text and the start paused/resumed choice.
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp, inp2 }, SELECT_PAUSE_SIGNAL_CUSTOM);
        set.put(inp = new IntNodeProp(getSelectSampleSignal(),true,
                "SelectSampleSignal",
                getString("SelectSampleSignal"),
                getString("SelectSampleSignalHelp")));
        set.put(snp = new StringNodeProp(getCustomSelectSampleSignal(),
                "CustomSelectSampleSignal",
                getString("CustomSelectSampleSignal"),
                getString("CustomSelectSampleSignalHelp")));
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp }, SELECT_SAMPLE_SIGNAL_CUSTOM);
        sheet.put(set);
        
        // Data to Collect
        set = new Sheet.Set();
        set.setName("DatatoCollect");
        set.setDisplayName(getString("GroupDataToCollect"));
        set.setShortDescription(getString("GroupDataToCollectTooltip"));
        BooleanNodeProp bnp;
        set.put(bnp = new BooleanNodeProp(getClockBasedProfiling(),true,
                "ClockBasedProfiling",
                getString("ClockBasedProfiling"),
                getString("ClockBasedProfilingHelp")));
        set.put(inp = new IntNodeProp(getProfilingInterval(),true,
                "ProfilingInterval",
                getString("ProfilingInterval"),
                getString("ProfilingIntervalHelp")));
        set.put(snp = new StringNodeProp(getCustomProfilingInterval(),
                "CustomProfilingInterval",
                getString("CustomProfilingInterval"),
                getString("CustomProfilingIntervalHelp")));
        // Two-level chain. Clock profiling on makes the interval selector writable, and that
        // selector in turn enables the custom interval text only at `PROFILING_INTERVAL_CUSTOM`.
        bnp.enablePropertiesIfTrue(new SetCanWrite[] { inp });
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp }, PROFILING_INTERVAL_CUSTOM);
        set.put(bnp = new BooleanNodeProp(getSynchronizationWaitTracing(),true,
                "SynchronizationWaitTracing",
                getString("SynchronizationWaitTracing"),
                getString("SynchronizationWaitTracingHelp")));
        set.put(inp = new IntNodeProp(getMinimumDelay(),true,
                "MinimumDelay",
                getString("MinimumDelay"),
                getString("MinimumDelayHelp")));
        set.put(snp = new StringNodeProp(getCustomMinimumDelay(),
                "getCustomMinimumDelay",
                getString("CustomMinimumDelay"),
                getString("CustomMinimumDelayHelp")));
        // Synchronization wait tracing gates both the minimum delay selector and its custom text
        // directly. Unlike the interval pairs, the custom delay is not tied to a particular
        // selector value.
        bnp.enablePropertiesIfTrue(new SetCanWrite[] { snp, inp });
        // Example: on Linux the flag becomes false and is passed to the hardware counter property,
        // while every other OS keeps it true.
        boolean hardwareCounterProfilingEnabled = true;
        if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
            hardwareCounterProfilingEnabled = false;
        }
        set.put(bnp = new BooleanNodeProp(getHardwareCounterProfiling(), hardwareCounterProfilingEnabled,
                "HardwareCounterProfiling",
                getString("HardwareCounterOverflowProfiling"),
                getString("HardwareCounterOverflowProfilingHelp")));
        set.put(snp = new StringNodeProp(getSelectedCounters(),
                "SelectedCounters",
                getString("SelectedCounters"),
                getString("SelectedCountersHelp")));
        // The selected counters text depends only on the hardware counter switch.
        bnp.enablePropertiesIfTrue(new SetCanWrite[] { snp });
        set.put(bnp = new BooleanNodeProp(getPeriodicSamples(),true,
                "PeriodicSamples",
                getString("PeriodicSamples"),
                getString("PeriodicSamplesHelp")));
        set.put(inp = new IntNodeProp(getSampleInterval(),true,
                "SampleInterva",
                getString("SampleInterval"),
                getString("SampleIntervalHelp")));
        set.put(snp = new StringNodeProp(getCustomSampleInterval(),
                "CustomSampleInterval",
                getString("CustomSampleInterval"),
                getString("CustomSampleIntervalHelp")));
        // Periodic samples gates the sample interval selector, which then gates the custom sample
        // interval at `SAMPLE_INTERVAL_CUSTOM`.
        bnp.enablePropertiesIfTrue(new SetCanWrite[] { inp });
        inp.enablePropertiesIfValue(new SetCanWrite[] { snp }, SAMPLE_INTERVAL_CUSTOM);
        // Heap tracing has no dependents; `bnp` is simply overwritten by the next property.
        set.put(bnp = new BooleanNodeProp(getHeapTracing(),true,
                "HeapTracing",
                getString("HeapTracing"),
                getString("HeapTracingHelp")));
        set.put(bnp = new BooleanNodeProp(getFunctionInstructionCounts(),true,
                "FunctionInstructionCounts",
                getString("FunctionInstructionCounts"),
                getString("FunctionInstructionCountsHelp")));
        set.put(inp = new IntNodeProp(getInstrumentation(),true,
                "Instrumentation",
                getString("Instrumentation"),
                getString("InstrumentationHelp")));
        // The instrumentation selector is writable only while function instruction counts is on.
        bnp.enablePropertiesIfTrue(new SetCanWrite[] { inp });
        // MPI tracing, like heap tracing, controls no other property.
        set.put(bnp = new BooleanNodeProp(getMpiTracing(),true,
                "MPITracing",
                getString("MPITracing"),
                getString("MPITracingHelp")));
        sheet.put(set);
        
        // Thread Analysis
        set = new Sheet.Set();
        set.setName("ThreadAnalysis");
        set.setDisplayName(getString("GroupThreadAnalysis"));
        set.setShortDescription(getString("GroupThreadAnalysisTooltip"));
        set.put(bnp = new BooleanNodeProp(getDataRaceDetection(),true,
                "DataRaceDetection",
                getString("DataRaceDetection"),
                getString("DataRaceDetectionHelp")));
        set.put(bnp = new BooleanNodeProp(getDeadlockDetection(),true,
                "DeadlockDetection",
                getString("DeadlockDetection"),
                getString("DeadlockDetectionHelp")));
        sheet.put(set);
        
        return sheet;
    }
    
    
}
