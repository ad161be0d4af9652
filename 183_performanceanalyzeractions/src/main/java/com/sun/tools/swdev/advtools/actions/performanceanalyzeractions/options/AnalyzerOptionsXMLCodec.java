/*
 * Reads and writes one AnalyzerOptionsBase as an XML element whose tag is that object's id, so one
 * codec can serve different options subclasses. Decoding expects start, then endElement once per
 * child element, then end. start checks the version against 1, endElement sends each known child
 * name to the matching option setter, and end resets the options' changed state once all values
 * are in. Encoding writes only options whose getModified is true, between an opening tag that
 * carries the version and a closing tag. The options object given to the constructor is the only
 * state, and both directions use it.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import org.netbeans.modules.cnd.api.xml.VersionException;
import org.netbeans.modules.cnd.api.xml.XMLDecoder;
import org.netbeans.modules.cnd.api.xml.XMLEncoder;
import org.netbeans.modules.cnd.api.xml.XMLEncoderStream;
import org.xml.sax.Attributes;

public class AnalyzerOptionsXMLCodec extends XMLDecoder implements XMLEncoder {

    /**
     * Target of decoding and source of encoding; it also supplies the tag through getId, so it
     * must be non-null before tag, end or encode is called.
     */
    private AnalyzerOptionsBase options;
    /**
     * Child element names, written by encode and matched by endElement; renaming one makes
     * endElement silently skip elements written under the old name.
     */
    private static final String EXPERIMENT_NAME = "experimentName";
    private static final String EXPERIMENT_DIRECTORY = "experimentDirectory";
    private static final String DATA_LIMIT = "dataLimit";
    private static final String DATA_LIMIT_CUSTOM = "dataLimitCustom";
    private static final String TIME_LIMIT = "timeLimit";
    private static final String TIME_LIMIT_CUSTOM = "timeLimitCustom";
    private static final String ARCHIVED = "archived";
    private static final String FOLLOW_DESCENDANT = "followDescendant";
    private static final String SELECT_PAUSE_SIGNAL = "selectPauseSignal";
    private static final String CUSTOM_SELECT_PAUSE_SIGNAL = "customSelectPauseSignal";
    private static final String CUSTOM_START_PAUSED_RESUMED = "customStartPausedResumed";
    private static final String SELECT_SAMPLE_SIGNAL = "selectSampleSignal";
    private static final String CUSTOM_SELECT_SAMPLE_SIGNAL = "customSelectSampleSignal";
    private static final String CLOCK_BASED_PROFILING = "clockBasedProfiling";
    private static final String PROFILING_INTERVAL = "profilingInterval";
    private static final String CUSTOM_PROFILING_INTERVAL = "customProfilingInterval";
    private static final String SYNCHRONIZATION_WAIT_TRACING = "synchronizationWaitTracing";
    private static final String MINIMUM_DELAY = "minimumDelay";
    private static final String CUSTOM_MINIMUM_DELAY = "customMinimumDelay";
    private static final String HARDWARE_COUNTER_PROFILING = "hardwareCounterProfiling";
    private static final String SELECTED_COUNTERS = "selectedCounters";
    private static final String PERIODIC_SAMPLES = "periodicSamples";
    private static final String SAMPLE_INTERVAL = "sampleInterval";
    private static final String CUSTOM_SAMPLE_INTERVAL = "customSampleInterval";
    private static final String HEAP_TRACING = "heapTracing";
    private static final String DATA_RACE_DETECTION = "dataRaceDetection";
    private static final String DEADLOCK_DETECTION = "deadlockDetection";
    private static final String FUNCTION_INSTRUCTION_COUNTS = "functionInstructionCounts";
    private static final String INSTRUMENTATION = "instrumentation";
    private static final String MPI_TRACING = "mpiTracing";
    /**
     * Only this exact text decodes as true; any other text, such as "TRUE" or "yes", sets a
     * boolean option to false.
     */
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";
    /**
     * Current format version, written into the opening tag and passed to start as the highest
     * version it accepts.
     */
    private static final int thisversion = 1;


    public AnalyzerOptionsXMLCodec(AnalyzerOptionsBase options) {
	this.options = options;
    }

    /**
     * Static, so the format version can be read without a codec instance.
     */
    public static int getVersion() {
	return thisversion;
    }

    /**
     * The tag is the options' id, for example "threadanalysis" for ThreadAnalysisOptions, so each
     * subclass gets its own element name.
     */
    public String tag() { return getTag(); }
	
    protected String getTag() {
	return options.getId();
    }

    /**
     * The "analyzer" label and the maximum version 1 go to XMLDecoder.checkVersion, which can
     * reject the element with VersionException; nothing else is read from the attributes.
     */
    public void start(Attributes atts) throws VersionException {
	String what = "analyzer";
	int maxVersion = getVersion();
	checkVersion(atts,what,maxVersion);
    }
	
    /**
     * Runs after endElement has set every child value, so the changed state cleared here includes
     * those loading setValue calls.
     */
    public void end() {
	options.clearChanged();
    }

    /**
     * Nothing is read from child attributes; all work happens in endElement, once each element's
     * text is complete.
     */
    public void startElement(String n,Attributes atts) {
    }
	
    /**
     * Children are matched by exact, case-sensitive name. An unknown name falls through every
     * branch and is ignored. An element missing from the file leaves that option's current value
     * untouched.
     */
    public void endElement(String element,String currentText) {
	if (element.equals(EXPERIMENT_NAME)) {
	    options.getExperimentName().setValue(currentText);
	} else if (element.equals(EXPERIMENT_DIRECTORY))  {
	    options.getExperimentDirectory().setValue(currentText);
	} else if (element.equals(DATA_LIMIT))  {
	    // new Integer throws NumberFormatException on text that is not a decimal int: "500"
	    // becomes 500, but "abc" or "1.5" throws. The same holds for every integer option below.
	    options.getDataLimit().setValue(new Integer(currentText));
	} else if (element.equals(DATA_LIMIT_CUSTOM))  {
	    // Custom values are stored as the raw element text, with no parsing or range check.
	    options.getDataLimitCustom().setValue(currentText);
	} else if (element.equals(TIME_LIMIT))  {
	    options.getTimeLimit().setValue(new Integer(currentText));
	} else if (element.equals(TIME_LIMIT_CUSTOM))  {
	    options.getTimeLimitCustom().setValue(currentText);
	} else if (element.equals(ARCHIVED))  {
	    options.getArchived().setValue(new Integer(currentText));
	} else if (element.equals(FOLLOW_DESCENDANT))  {
	    options.getFollowDescendant().setValue(new Integer(currentText));
	} else if (element.equals(SELECT_PAUSE_SIGNAL))  {
	    options.getSelectPauseSignal().setValue(new Integer(currentText));
	} else if (element.equals(CUSTOM_SELECT_PAUSE_SIGNAL))  {
	    options.getCustomSelectPauseSignal().setValue(currentText);
	} else if (element.equals(CUSTOM_START_PAUSED_RESUMED))  {
	    options.getCustomStartPausedResumed().setValue(new Integer(currentText));
	} else if (element.equals(SELECT_SAMPLE_SIGNAL))  {
	    options.getSelectSampleSignal().setValue(new Integer(currentText));
	} else if (element.equals(CUSTOM_SELECT_SAMPLE_SIGNAL))  {
	    options.getCustomSelectSampleSignal().setValue(currentText);
	} else if (element.equals(CLOCK_BASED_PROFILING))  {
	    // Boolean options compare against TRUE_VALUE instead of parsing, so malformed text never
	    // throws here; it simply reads as false.
	    options.getClockBasedProfiling().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(PROFILING_INTERVAL))  {
	    options.getProfilingInterval().setValue(new Integer(currentText));
	} else if (element.equals(CUSTOM_PROFILING_INTERVAL))  {
	    options.getCustomProfilingInterval().setValue(currentText);
	} else if (element.equals(SYNCHRONIZATION_WAIT_TRACING))  {
	    options.getSynchronizationWaitTracing().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(MINIMUM_DELAY))  {
	    options.getMinimumDelay().setValue(new Integer(currentText));
	} else if (element.equals(CUSTOM_MINIMUM_DELAY))  {
	    options.getCustomMinimumDelay().setValue(currentText);
	} else if (element.equals(HARDWARE_COUNTER_PROFILING))  {
	    options.getHardwareCounterProfiling().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(SELECTED_COUNTERS))  {
	    // The counter selection is kept as one string exactly as read; it is not split or
	    // validated here.
	    options.getSelectedCounters().setValue(currentText);
	} else if (element.equals(PERIODIC_SAMPLES))  {
	    options.getPeriodicSamples().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(SAMPLE_INTERVAL))  {
	    options.getSampleInterval().setValue(new Integer(currentText));
	} else if (element.equals(CUSTOM_SAMPLE_INTERVAL))  {
	    options.getCustomSampleInterval().setValue(currentText);
	} else if (element.equals(HEAP_TRACING))  {
	    options.getHeapTracing().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(DATA_RACE_DETECTION))  {
	    options.getDataRaceDetection().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(DEADLOCK_DETECTION))  {
	    options.getDeadlockDetection().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(FUNCTION_INSTRUCTION_COUNTS))  {
	    options.getFunctionInstructionCounts().setValue(currentText.equals(TRUE_VALUE));
	} else if (element.equals(INSTRUMENTATION))  {
	    options.getInstrumentation().setValue(new Integer(currentText));
	} else if (element.equals(MPI_TRACING))  {
	    options.getMpiTracing().setValue(currentText.equals(TRUE_VALUE));
	} 
    }
    private static void encode(XMLEncoderStream xes,String[] pair) {
    }
    /**
     * The parameter shadows the field, but the public encode passes the field in. Each option is
     * written only when getModified is true. On reading, options that were not written keep
     * whatever value the reading object already had. endElement does not depend on the order of
     * the elements.
     */
    private void encode(XMLEncoderStream xes,AnalyzerOptionsBase options) {
	// Opens the element with the same tag that tag() reports, plus the version; elementClose at
	// the end must use the same getTag result.
	xes.elementOpen(getTag(),getVersion());

	if (options.getExperimentName().getModified()) {
	    xes.element(EXPERIMENT_NAME, options.getExperimentName().getValue());
	}
	if (options.getExperimentDirectory().getModified()) {
	    xes.element(EXPERIMENT_DIRECTORY, options. getExperimentDirectory().getValue());
	}
	if (options.getDataLimit().getModified()) {
	    // "" + value turns the stored choice into its decimal text, for example 500 into "500",
	    // which endElement parses back with new Integer.
	    xes.element(DATA_LIMIT, "" + options.getDataLimit().getValue());
	}

	if (options.getDataLimitCustom().getModified()) {
	    xes.element(DATA_LIMIT_CUSTOM, "" + options.getDataLimitCustom().getValue());
	}
	if (options.getTimeLimit().getModified()) {
	    xes.element(TIME_LIMIT, "" + options.getTimeLimit().getValue());
	}
	if (options.getTimeLimitCustom().getModified()) {
	    xes.element(TIME_LIMIT_CUSTOM, "" + options.getTimeLimitCustom().getValue());
	}
	if (options.getArchived().getModified()) {
	    xes.element(ARCHIVED, "" + options.getArchived().getValue());
	}

	if (options.getFollowDescendant().getModified()) {
	    xes.element(FOLLOW_DESCENDANT, "" + options.getFollowDescendant().getValue());
	}

	if (options.getSelectPauseSignal().getModified()) {
	    xes.element(SELECT_PAUSE_SIGNAL, "" + options.getSelectPauseSignal().getValue());
	}
	if (options.getCustomSelectPauseSignal().getModified()) {
	    xes.element(CUSTOM_SELECT_PAUSE_SIGNAL, "" + options.getCustomSelectPauseSignal().getValue());
	}
	if (options.getCustomStartPausedResumed().getModified()) {
	    xes.element(CUSTOM_START_PAUSED_RESUMED, "" + options.getCustomStartPausedResumed().getValue());
	}

	if (options.getSelectSampleSignal().getModified()) {
	    xes.element(SELECT_SAMPLE_SIGNAL,  "" + options.getSelectSampleSignal().getValue());
	}
	if (options.getCustomSelectSampleSignal().getModified()) {
	    xes.element(CUSTOM_SELECT_SAMPLE_SIGNAL,  "" + options.getCustomSelectSampleSignal().getValue());
	}
	if (options.getClockBasedProfiling().getModified()) {
	    // The value is written as its string form; on reading, only the exact text "true" restores
	    // true.
	    xes.element(CLOCK_BASED_PROFILING, "" + options.getClockBasedProfiling().getValue());
	}

	if (options.getProfilingInterval().getModified()) {
	    xes.element(PROFILING_INTERVAL, "" + options.getProfilingInterval().getValue());
	}
	if (options.getCustomProfilingInterval().getModified()) {
	    xes.element(CUSTOM_PROFILING_INTERVAL,  "" + options.getCustomProfilingInterval().getValue());
	}
	if (options.getSynchronizationWaitTracing().getModified()) {
	    xes.element(SYNCHRONIZATION_WAIT_TRACING,  "" + options.getSynchronizationWaitTracing().getValue());
	}

	if (options.getMinimumDelay().getModified()) {
	    xes.element(MINIMUM_DELAY,  "" + options.getMinimumDelay().getValue());
	}
	if (options.getCustomMinimumDelay().getModified()) {
	    xes.element(CUSTOM_MINIMUM_DELAY, "" + options.getCustomMinimumDelay().getValue());
	}
	if (options.getHardwareCounterProfiling().getModified()) {
	    xes.element(HARDWARE_COUNTER_PROFILING,  "" + options.getHardwareCounterProfiling().getValue());
	}

	if (options.getSelectedCounters().getModified()) {
	    xes.element(SELECTED_COUNTERS,  "" + options.getSelectedCounters().getValue());
	}
	if (options.getPeriodicSamples().getModified()) {
	    xes.element(PERIODIC_SAMPLES,  "" + options.getPeriodicSamples().getValue());
	}
	if (options.getSampleInterval().getModified()) {
	    xes.element(SAMPLE_INTERVAL, "" + options.getSampleInterval().getValue());
	}
	if (options.getCustomSampleInterval().getModified()) {
	    xes.element(CUSTOM_SAMPLE_INTERVAL, "" + options.getCustomSampleInterval().getValue());
	}
	if (options.getHeapTracing().getModified()) {
	    xes.element(HEAP_TRACING,  "" + options.getHeapTracing().getValue());
	}
	if (options.getDataRaceDetection().getModified()) {
	    xes.element(DATA_RACE_DETECTION,  "" + options.getDataRaceDetection().getValue());
	}
	if (options.getDeadlockDetection().getModified()) {
	    xes.element(DEADLOCK_DETECTION, "" + options.getDeadlockDetection().getValue());
	}
	if (options.getFunctionInstructionCounts().getModified()) {
	    xes.element(FUNCTION_INSTRUCTION_COUNTS, "" + options.getFunctionInstructionCounts().getValue());
	}
	if (options.getInstrumentation().getModified()) {
	    xes.element(INSTRUMENTATION, "" + options.getInstrumentation().getValue());
	}
	if (options.getMpiTracing().getModified()) {
	    xes.element(MPI_TRACING,  "" + options.getMpiTracing().getValue());
	}
	xes.elementClose(getTag());
    }
    /**
     * Public entry required by XMLEncoder; it encodes the options given to the constructor.
     */
    public void encode(XMLEncoderStream xes) {
	encode(xes,options);
    }
}
