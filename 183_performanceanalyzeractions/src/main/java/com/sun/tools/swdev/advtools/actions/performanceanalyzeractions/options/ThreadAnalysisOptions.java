/*
 * Holds the thread analysis option set on top of AnalyzerOptionsBase. It covers the experiment
 * name and directory, the data and time limits with their custom values, archiving, following
 * descendants, and two boolean options for data race and deadlock detection. initialize adds both
 * detection options set to true. assign and clone copy this same subset of options, and
 * createSheet shows it as three property groups. The ID is the key the node provider uses to look
 * the options up, and it becomes the XML tag through getId.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.BooleanOption;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.BooleanNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.IntNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.SetCanWrite;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringDirectoryNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringNodeProp;

import java.beans.PropertyChangeSupport;

import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.openide.nodes.Sheet;

public class ThreadAnalysisOptions extends AnalyzerOptionsBase {
   /**
    * Both getId and getIDString read this one field, so instance and static lookups always agree.
    */
   public static String ID = "threadanalysis";

    public ThreadAnalysisOptions(String baseDirectory, PropertyChangeSupport pcs ) {
        super(baseDirectory,pcs);
    }
    
    /**
     * The base options are set up first, then both detection options are replaced with new
     * BooleanOption objects holding true.
     */
    public void initialize() {
	super.initialize();
	setDataRaceDetection(new BooleanOption(true));
        setDeadlockDetection(new BooleanOption(true));
    }
    
    /**
     * Any other type, including null, prints a message to standard error and returns with nothing
     * changed. Only the options listed below are copied; other base-class options keep their
     * current values.
     */
    public void assign(ConfigurationAuxObject profileAuxObject) {
	if (!(profileAuxObject instanceof ThreadAnalysisOptions)) {
	    System.err.print("Profile - assign: Profile object type expected - got " + profileAuxObject);
	    return;
	}
	ThreadAnalysisOptions p = (ThreadAnalysisOptions)profileAuxObject;

	setBaseDir(p.getBaseDir());
        setExperimentName(p.getExperimentName());
	setExperimentDirectory(p.getExperimentDirectory());
        
	setDataLimit(p.getDataLimit());    
	setDataLimitCustom(p.getDataLimitCustom());
	setTimeLimit(p.getTimeLimit());
	setTimeLimitCustom(p.getTimeLimitCustom());
	setArchived(p.getArchived());
	setFollowDescendant(p.getFollowDescendant());

        setDataRaceDetection(p.getDataRaceDetection());
        setDeadlockDetection(p.getDeadlockDetection());
        
    }

    /**
     * Builds a new instance with the same base directory and a null PropertyChangeSupport, then
     * copies the same subset as assign. initialize is not called on the copy.
     */
    public Object clone() {
	ThreadAnalysisOptions p = new ThreadAnalysisOptions(getBaseDir(), null);

        p.setExperimentName(getExperimentName());
	p.setExperimentDirectory(getExperimentDirectory());
        
	p.setDataLimit(getDataLimit());    
	p.setDataLimitCustom(getDataLimitCustom());
	p.setTimeLimit(getTimeLimit());
	p.setTimeLimitCustom(getTimeLimitCustom());
	p.setArchived(getArchived());
	p.setFollowDescendant(getFollowDescendant());
      
	p.setDataRaceDetection(getDataRaceDetection());
        p.setDeadlockDetection(getDeadlockDetection());
       return p;
    }

    /**
     * Builds the groups "General", "CollectExperiment" and "ThreadAnalysis" in that order; each
     * label and help text comes from getString.
     */
    protected Sheet createSheet() {
	Sheet sheet = new Sheet();
	
        Sheet.Set set = new Sheet.Set();
	set.setName("General");
	set.setDisplayName(getString("GroupGeneral"));
	set.setShortDescription(getString("GroupGeneralTooltip"));
	set.put(new StringNodeProp(getExperimentName(),"ExperimentName",
					 getString("ExperimentName"),
					 getString("ExperimentNameHelp")));
	set.put(new StringDirectoryNodeProp(getExperimentDirectory(),getBaseDir(),"ExperimentDirectory",
					 getString("ExperimentDirectory"),
					 getString("ExperimentDirectoryHelp")));
	sheet.put(set);

	set = new Sheet.Set();
	set.setName("CollectExperiment");
	set.setDisplayName(getString("GroupCollectExperiment"));
	set.setShortDescription(getString("GroupCollectExperimentTooltip"));
	IntNodeProp inp;
	set.put(inp = new IntNodeProp(getDataLimit(),true,"DataLimit",
					 getString("DataLimit"),
					 getString("DataLimitHelp")));
	StringNodeProp snp;
	set.put(snp = new StringNodeProp(getDataLimitCustom(),"CustomDataLimitCustom",
					 getString("CustomDataLimit"),
					 getString("CustomDataLimitHelp")));
	// Hands the custom data limit property to the data limit choice, together with the base
	// class's DATA_LIMIT_CUSTOM value; the time limit pair below is linked the same way.
	inp.enablePropertiesIfValue(new SetCanWrite[]{snp},DATA_LIMIT_CUSTOM);
	// inp and snp are reused for the time limit pair, so the data limit link above has to be made
	// before they are reassigned.
	set.put(inp = new IntNodeProp(getTimeLimit(),true,"TimeLimit",
					 getString("TimeLimit"),
					 getString("TimeLimitHelp")));
	set.put(snp = new StringNodeProp(getTimeLimitCustom(),"CustomTimeLimit",
					 getString("CustomTimeLimit"),
					 getString("CustomTimeLimitHelp")));
	inp.enablePropertiesIfValue(new SetCanWrite[]{snp},TIME_LIMIT_CUSTOM);
	set.put(new IntNodeProp(getArchived(),true,"ArchivedCopiedIntoExperiment",
					 getString("ArchivedCopiedIntoExperiment"),
					 getString("ArchivedCopiedIntoExperimentHelp")));
	set.put(new IntNodeProp(getFollowDescendant(),true,"FollowDescendantProcesses",
					 getString("FollowDescendantProcesses"),
					 getString("FollowDescendantProcessesHelp")));
	
	sheet.put(set);

	set = new Sheet.Set();
	set.setName("ThreadAnalysis");
	set.setDisplayName(getString("GroupThreadAnalysis"));
	set.setShortDescription(getString("GroupThreadAnalysisTooltip"));
	
        set.put(new BooleanNodeProp(getDataRaceDetection(),true,"DataRaceDetection",
					 getString("DataRaceDetection"),
					 getString("DataRaceDetectionHelp")));
        set.put(new BooleanNodeProp(getDeadlockDetection(),true,"DeadlockDetection",
					 getString("DeadlockDetection"),
					 getString("DeadlockDetectionHelp")));
	sheet.put(set);

        return sheet;
    }

    /**
     * Instance form of the id, which the codec uses as its XML tag.
     */
    public String getId() {
        return ID;
    }
  /**
   * Static form for callers without an instance, such as the node provider's lookup of the
   * configuration's options.
   */
  public static String getIDString() {
        return ID;
    }
}
