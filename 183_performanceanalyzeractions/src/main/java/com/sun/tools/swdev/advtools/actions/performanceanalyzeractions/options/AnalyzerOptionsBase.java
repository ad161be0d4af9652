/*
 * Holds one project configuration's data-collection settings: experiment name and directory, data
 * and time limits, archiving, descendant following, pause and sample signals, profiling intervals,
 * tracing switches and instrumentation. Each setting is a typed option object, and multi-choice
 * settings pair an IntOption with public int index constants and an array of localized labels read
 * from the resource bundle when the class loads. The constructor stores the base directory and
 * change support, then runs initialize, which builds every option with its default and clears the
 * change flag. The configuration framework gets the property sheet from the subclass's createSheet
 * and reads and writes XML through AnalyzerOptionsXMLCodec.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.BooleanOption;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.IntOption;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.StringOption;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.netbeans.modules.cnd.api.utils.IpeUtils;
import org.netbeans.modules.cnd.api.xml.XMLDecoder;
import org.netbeans.modules.cnd.api.xml.XMLEncoder;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Subclasses provide the property sheet through createSheet, while the option fields, their
 * defaults, listener registration and the persistence hooks are shared here.
 */
public abstract class AnalyzerOptionsBase implements ConfigurationAuxObject {

    /**
     * Dirty flag reported by hasChanged; initialize resets it through clearChanged, so freshly
     * built defaults never count as unsaved.
     */
    private boolean needSave = false;

    private String baseDir;

    /**
     * Supplied by whoever constructs the options and may be null, in which case adding and
     * removing listeners does nothing.
     */
    private PropertyChangeSupport pcs = null;

    public String getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(String baseDir) {
        // The path must be non-null and absolute; this is only checked when assertions are
        // enabled, and a relative path would make getExperimentDirectoryFullPath resolve against
        // the wrong root.
        assert baseDir != null && IpeUtils.isPathAbsolute(baseDir);
        this.baseDir = baseDir;
    }

    private StringOption experimentName;

    public StringOption getExperimentName() {
        return experimentName;
    }

    public void setExperimentName(StringOption experimentName) {
        this.experimentName = experimentName;
    }

    private StringOption experimentDirectory;

    public StringOption getExperimentDirectory() {
        return experimentDirectory;
    }

    public void setExperimentDirectory(StringOption experimentDirectory) {
        this.experimentDirectory = experimentDirectory;
    }

    public String getExperimentDirectoryFullPath() {
        // Resolves the experiment directory option's current text against baseDir through
        // IpeUtils, so with the default value the result is built from baseDir and
        // nbproject/private/experiments.
        return IpeUtils.toAbsolutePath(getBaseDir(), getExperimentDirectory().getValue());
    }

    private IntOption dataLimit;
    /**
     * Each constant is an index into dataLimitNames and must stay in step with it, for example
     * DATA_LIMIT_CUSTOM 2 selects the Value_Custom label, after which dataLimitCustom holds the
     * user's limit text.
     */
    public static int DATA_LIMIT_DEFAULT = 0;
    public static int DATA_LIMIT_UNLIMITED = 1;
    public static int DATA_LIMIT_CUSTOM = 2;

    /**
     * Labels are fetched from the bundle once, during class initialization; their order defines
     * the meaning of the DATA_LIMIT constants above.
     */
    public static String[] dataLimitNames = new String[]{
        getString("Value_Default"),
        getString("Value_Unlimited"),
        getString("Value_Custom")
    };

    public IntOption getDataLimit() {
        return dataLimit;
    }

    public void setDataLimit(IntOption dataLimit) {
        this.dataLimit = dataLimit;
    }

    private StringOption dataLimitCustom;

    public StringOption getDataLimitCustom() {
        return dataLimitCustom;
    }

    public void setDataLimitCustom(StringOption dataLimitCustom) {
        this.dataLimitCustom = dataLimitCustom;
    }

    private IntOption timeLimit;
    /**
     * Indices into timeLimitNames: 0 is the unlimited label and 1 the custom label, which makes
     * timeLimitCustom relevant.
     */
    public static int TIME_LIMIT_UNLIMITED = 0;
    public static int TIME_LIMIT_CUSTOM = 1;

    public static String[] timeLimitNames = new String[]{
        getString("Value_Unlimited"),
        getString("Value_Custom")
    };

    public IntOption getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(IntOption timeLimit) {
        this.timeLimit = timeLimit;
    }

    private StringOption timeLimitCustom;

    public StringOption getTimeLimitCustom() {
        return timeLimitCustom;
    }

    public void setTimeLimitCustom(StringOption timeLimitCustom) {
        this.timeLimitCustom = timeLimitCustom;
    }

    /**
     * Indices into archiveNames, in the same order as the labels below; initialize picks
     * ARCHIVED_ON, index 1.
     */
    private IntOption archived;
    public static int ARCHIVED_OFF = 0;
    public static int ARCHIVED_ON = 1;
    public static int ARCHIVED_COPY = 2;

    private static String[] archiveNames = new String[]{
        getString("Value_Off"),
        getString("Value_On"),
        getString("Value_Copy")
    };

    public IntOption getArchived() {
        return archived;
    }

    public void setArchived(IntOption archived) {
        this.archived = archived;
    }

    /**
     * Indices into followDescendantNames, where 0, 1 and 2 map to the off, on and all labels; the
     * constant names are used exactly as spelled when other code refers to them.
     */
    private IntOption followDescendant;
    public static int FOLLOW_DECENDANT_OFF = 0;
    public static int FOLLOW_DECENDAN_ON = 1;
    public static int FOLLOW_DECENDAN_ALL = 2;

    private static String[] followDescendantNames = new String[]{
        getString("Value_Off"),
        getString("Value_On"),
        getString("Value_All")
    };

    public IntOption getFollowDescendant() {
        return followDescendant;
    }

    public void setFollowDescendant(IntOption followDescendant) {
        this.followDescendant = followDescendant;
    }

    /**
     * Indices into selectPauseSignalNames; choosing SELECT_PAUSE_SIGNAL_CUSTOM, index 4, makes the
     * custom signal text and the start paused or resumed choice apply.
     */
    private IntOption selectPauseSignal;
    public static int SELECT_PAUSE_SIGNAL_OFF = 0;
    public static int SELECT_PAUSE_SIGNAL_USR1 = 1;
    public static int SELECT_PAUSE_SIGNAL_USR2 = 2;
    public static int SELECT_PAUSE_SIGNAL_PROF = 3;
    public static int SELECT_PAUSE_SIGNAL_CUSTOM = 4;

    /**
     * Besides labelling the choices, entry USR1 seeds the default text of customSelectPauseSignal
     * in initialize.
     */
    private static String[] selectPauseSignalNames = new String[]{
        getString("Value_Off"),
        getString("Value_USR1"),
        getString("Value_USR2"),
        getString("Value_PROF"),
        getString("Value_Custom")
    };


    public IntOption getSelectPauseSignal() {
        return selectPauseSignal;
    }

    public void setSelectPauseSignal(IntOption selectPauseSignal) {
        this.selectPauseSignal = selectPauseSignal;
    }

    private StringOption customSelectPauseSignal;

    public StringOption getCustomSelectPauseSignal() {
        return customSelectPauseSignal;
    }

    public void setCustomSelectPauseSignal(StringOption customSelectPauseSignal) {
        this.customSelectPauseSignal = customSelectPauseSignal;
    }

    private IntOption customStartPausedResumed;
    /**
     * Indices into customSelectPauseSignalNames, whose two labels are start paused at 0 and start
     * resumed at 1.
     */
    public static int CUSTOM_START_PAUSED = 0;
    public static int CUSTOM_START_RESUMED = 1;

    private static String[] customSelectPauseSignalNames = new String[]{
        getString("Value_StartPaused"),
        getString("Value_StartResumed")
    };

    public IntOption getCustomStartPausedResumed() {
        return customStartPausedResumed;
    }

    public void setCustomStartPausedResumed(IntOption customStartPausedResumed) {
        this.customStartPausedResumed = customStartPausedResumed;
    }

    private IntOption selectSampleSignal;
    /**
     * Same five positions as the pause signal constants, with index 4 meaning a custom signal
     * given in customSelectSampleSignal.
     */
    public static int SELECT_SAMPLE_SIGNAL_OFF = 0;
    public static int SELECT_SAMPLE_SIGNAL_USR1 = 1;
    public static int SELECT_SAMPLE_SIGNAL_USR2 = 2;
    public static int SELECT_SAMPLE_SIGNAL_PROF = 3;
    public static int SELECT_SAMPLE_SIGNAL_CUSTOM = 4;

    private static String[] selectSampleSignalNames = new String[]{
        getString("Value_Off"),
        getString("Value_USR1"),
        getString("Value_USR2"),
        getString("Value_PROF"),
        getString("Value_Custom")
    };

    public IntOption getSelectSampleSignal() {
        return selectSampleSignal;
    }

    public void setSelectSampleSignal(IntOption selectSampleSignal) {
        this.selectSampleSignal = selectSampleSignal;
    }

    private StringOption customSelectSampleSignal;

    public StringOption getCustomSelectSampleSignal() {
        return customSelectSampleSignal;
    }

    public void setCustomSelectSampleSignal(StringOption customSelectSampleSignal) {
        this.customSelectSampleSignal = customSelectSampleSignal;
    }

    private BooleanOption clockBasedProfiling;

    public BooleanOption getClockBasedProfiling() {
        return clockBasedProfiling;
    }

    public void setClockBasedProfiling(BooleanOption clockBasedProfiling) {
        this.clockBasedProfiling = clockBasedProfiling;
    }

    private IntOption profilingInterval;
    /**
     * Indices into profilingIntervalNames; PROFILING_INTERVAL_CUSTOM, index 3, means the interval
     * comes from customProfilingInterval, which defaults to the text 10.
     */
    public static int PROFILING_INTERVAL_NORMAL = 0;
    public static int PROFILING_INTERVAL_HIGH = 1;
    public static int PROFILING_INTERVAL_LOW = 2;
    public static int PROFILING_INTERVAL_CUSTOM = 3;

    private static String[] profilingIntervalNames = new String[]{
        getString("Value_Normal"),
        getString("Value_High"),
        getString("Value_Low"),
        getString("Value_Custom")
    };

    public IntOption getProfilingInterval() {
        return profilingInterval;
    }

    public void setProfilingInterval(IntOption profilingInterval) {
        this.profilingInterval = profilingInterval;
    }

    private StringOption customProfilingInterval;

    public StringOption getCustomProfilingInterval() {
        return customProfilingInterval;
    }

    public void setCustomProfilingInterval(StringOption customProfilingInterval) {
        this.customProfilingInterval = customProfilingInterval;
    }

    private BooleanOption synchronizationWaitTracing;

    public BooleanOption getSynchronizationWaitTracing() {
        return synchronizationWaitTracing;
    }

    public void setSynchronizationWaitTracing(BooleanOption synchronizationWaitTracing) {
        this.synchronizationWaitTracing = synchronizationWaitTracing;
    }
    // minimum delay
    private IntOption minimumDelay;
    /**
     * Indices into minimumDelaygNames, calibrate 0, all 1 and custom 2, the last using the text in
     * customMinimumDelay.
     */
    public static int MINIMUM_DELAY_CALIBRATE = 0;
    public static int MINIMUM_DELAY_ALL = 1;
    public static int MINIMUM_DELAY_CUSTOM = 2;

    private static String[] minimumDelaygNames = new String[]{
        getString("Value_Calibrate"),
        getString("Value_All"),
        getString("Value_Custom")
    };

    public IntOption getMinimumDelay() {
        return minimumDelay;
    }

    public void setMinimumDelay(IntOption minimumDelay) {
        this.minimumDelay = minimumDelay;
    }

    private StringOption customMinimumDelay;

    public StringOption getCustomMinimumDelay() {
        return customMinimumDelay;
    }

    public void setCustomMinimumDelay(StringOption customMinimumDelay) {
        this.customMinimumDelay = customMinimumDelay;
    }

    private BooleanOption hardwareCounterProfiling;

    public BooleanOption getHardwareCounterProfiling() {
        return hardwareCounterProfiling;
    }

    public void setHardwareCounterProfiling(BooleanOption hardwareCounterProfiling) {
        this.hardwareCounterProfiling = hardwareCounterProfiling;
    }

    /**
     * Counter selection is kept as a single free-form string and starts empty.
     */
    private StringOption selectedCounters;

    public StringOption getSelectedCounters() {
        return selectedCounters;
    }

    public void setSelectedCounters(StringOption selectedCounters) {
        this.selectedCounters = selectedCounters;
    }

    private BooleanOption periodicSamples;

    public BooleanOption getPeriodicSamples() {
        return periodicSamples;
    }

    public IntOption getSampleInterval() {
        return sampleInterval;
    }

    public void setSampleInterval(IntOption sampleInterval) {
        this.sampleInterval = sampleInterval;
    }

    private IntOption sampleInterval;
    /**
     * Indices into periodicSamplesNames, so 0 is the normal label and 1 the custom label that uses
     * customSampleInterval.
     */
    public static int SAMPLE_INTERVAL_NORMAL = 0;
    public static int SAMPLE_INTERVAL_CUSTOM = 1;

    private static String[] periodicSamplesNames = new String[]{
        getString("Value_Normal"),
        getString("Value_Custom")
    };

    private StringOption customSampleInterval;

    public StringOption getCustomSampleInterval() {
        return customSampleInterval;
    }

    public void setCustomSampleInterval(StringOption customSampleInterval) {
        this.customSampleInterval = customSampleInterval;
    }

    public void setPeriodicSamples(BooleanOption periodicSamples) {
        this.periodicSamples = periodicSamples;
    }

    private BooleanOption heapTracing;

    public BooleanOption getHeapTracing() {
        return heapTracing;
    }

    public void setHeapTracing(BooleanOption heapTracing) {
        this.heapTracing = heapTracing;
    }

    private BooleanOption dataRaceDetection;

    public BooleanOption getDataRaceDetection() {
        return dataRaceDetection;
    }

    public void setDataRaceDetection(BooleanOption dataRaceDetection) {
        this.dataRaceDetection = dataRaceDetection;
    }

    private BooleanOption deadlockDetection;

    public BooleanOption getDeadlockDetection() {
        return deadlockDetection;
    }

    public void setDeadlockDetection(BooleanOption deadlockDetection) {
        this.deadlockDetection = deadlockDetection;
    }

    private BooleanOption functionInstructionCounts;

    public BooleanOption getFunctionInstructionCounts() {
        return functionInstructionCounts;
    }

    public void setFunctionInstructionCounts(BooleanOption functionInstructionCounts) {
        this.functionInstructionCounts = functionInstructionCounts;
    }

    private IntOption instrumentation;
    /**
     * Indices into instrumentationNames, with 0 for on and 1 for static.
     */
    public static int INSTRUMENTATION_ON = 0;
    public static int INSTRUMENTATION_STATIC = 1;

    private static String[] instrumentationNames = new String[]{
        getString("Value_On"),
        getString("Value_Static")
    };

    public IntOption getInstrumentation() {
        return instrumentation;
    }

    public void setInstrumentation(IntOption instrumentation) {
        this.instrumentation = instrumentation;
    }
    
    // Thread analysis values
    private static String[] threadAnalyzisValues = new String[]{
            getString("Value_Off"),
            getString("Value_All"),
            getString("Value_Custom")
        };

    /**
     * Holds one of the threadAnalyzisValues labels as text rather than an index; it starts as the
     * first label.
     */
    private StringOption threadAnalyzis;

    private BooleanOption mpiTracing;

    public BooleanOption getMpiTracing() {
        return mpiTracing;
    }

    public void setMpiTracing(BooleanOption mpiTracing) {
        this.mpiTracing = mpiTracing;
    }

    /**
     * baseDir is assigned directly, so the absolute-path assertion in setBaseDir is not applied
     * here; initialize runs last so every option exists before the object is used.
     */
    protected AnalyzerOptionsBase(String baseDir, PropertyChangeSupport pcs) {
        this.baseDir = baseDir;
        this.pcs = pcs;
        initialize();
    }

    /**
     * Replaces every option with a new object holding its default, so option references fetched
     * through the getters before this call keep their old values and are no longer part of these
     * options.
     */
    public void initialize() {
        experimentName = new StringOption("");
        experimentDirectory = new StringOption("nbproject/private/experiments");
        dataLimit = new IntOption(DATA_LIMIT_DEFAULT, dataLimitNames);
        dataLimitCustom = new StringOption("");
        timeLimit = new IntOption(TIME_LIMIT_UNLIMITED, timeLimitNames);
        timeLimitCustom = new StringOption("");
        archived = new IntOption(ARCHIVED_ON, archiveNames);
        followDescendant = new IntOption(FOLLOW_DECENDANT_OFF, followDescendantNames);

        selectPauseSignal = new IntOption(SELECT_PAUSE_SIGNAL_OFF, selectPauseSignalNames);
        // The custom signal option holds label text, not an index: it starts as the localized USR1
        // label taken from the pause signal names.
        customSelectPauseSignal = new StringOption(selectPauseSignalNames[SELECT_PAUSE_SIGNAL_USR1]);
        customStartPausedResumed = new IntOption(CUSTOM_START_PAUSED, customSelectPauseSignalNames);
        selectSampleSignal = new IntOption(SELECT_SAMPLE_SIGNAL_OFF, selectPauseSignalNames);
        customSelectSampleSignal = new StringOption(selectSampleSignalNames[SELECT_SAMPLE_SIGNAL_USR1]);
        clockBasedProfiling = new BooleanOption(true);
        profilingInterval = new IntOption(PROFILING_INTERVAL_NORMAL, profilingIntervalNames);
        // Custom values are kept as strings; the defaults are 10 for the profiling interval, 0 for
        // the minimum delay and 1 for the sample interval.
        customProfilingInterval = new StringOption("10");
        synchronizationWaitTracing = new BooleanOption(false);
        minimumDelay = new IntOption(MINIMUM_DELAY_CALIBRATE, minimumDelaygNames);
        customMinimumDelay = new StringOption("0");
        hardwareCounterProfiling = new BooleanOption(false);
        selectedCounters = new StringOption("");
        periodicSamples = new BooleanOption(true);
        sampleInterval = new IntOption(SAMPLE_INTERVAL_NORMAL, periodicSamplesNames);
        customSampleInterval = new StringOption("1");
        heapTracing = new BooleanOption(false);
        dataRaceDetection = new BooleanOption(false);
        deadlockDetection = new BooleanOption(false);
        functionInstructionCounts = new BooleanOption(false);
        instrumentation = new IntOption(INSTRUMENTATION_ON, instrumentationNames);
        // Index 0 of threadAnalyzisValues, the off label, is the default thread analysis setting.
        threadAnalyzis = new StringOption(threadAnalyzisValues[0]);
        mpiTracing = new BooleanOption(false);

        // Must come after all options are built so the defaults leave the options marked as
        // unchanged.
        clearChanged();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Without a change support object the listener is dropped, so a caller cannot rely on
        // being notified.
        if (pcs != null) {
            pcs.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (pcs != null) {
            pcs.removePropertyChangeListener(l);
        }
    }

    public boolean shared() {
        // Reports to the configuration framework that these options are not shared.
        return false;
    }

    public Sheet getSheet() {
        // Delegates to the subclass on every call rather than caching a sheet.
        return createSheet();
    }

    protected abstract Sheet createSheet();

    public boolean hasChanged() {
        return needSave;
    }

    public void clearChanged() {
        needSave = false;
    }

    /* cloning */
    public AnalyzerOptionsBase cloneProfile() {
        // Casts whatever clone returns; with the base clone below the result is null when
        // assertions are off, so a real copy depends on a subclass overriding clone.
        return (AnalyzerOptionsBase) clone();
    }

    @Override
    public Object clone() {
        // With assertions enabled this throws AssertionError; otherwise execution continues and
        // null is returned.
        assert false;
        return null;
    }

    protected static String getString(String s) {
        // Static so the label arrays can call it during class initialization; keys are looked up
        // in the bundle belonging to AnalyzerOptions' package, and an absent key raises
        // MissingResourceException.
        return NbBundle.getMessage(AnalyzerOptions.class, s);
    }
    ///////////////////////////////////////////////////////////////////////////
    // XML persistence

    public XMLDecoder getXMLDecoder() {
        // Decoding and encoding use the same codec class, each time as a new instance bound to
        // these options.
        return new AnalyzerOptionsXMLCodec(this);
    }

    public XMLEncoder getXMLEncoder() {
        return new AnalyzerOptionsXMLCodec(this);
    }
}
