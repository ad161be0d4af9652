/*
 * Embeds a performance analyzer view in an IDE action panel and runs experiment collection for a
 * project. The original action (clone id -1) creates an Analyzer, and each clone shares it and
 * takes a window id from a static counter under a static lock. initialize builds the panel and
 * AnWindow, and it must run before run, collect, getExperiments or the menu actions, because they
 * all use actionWindow. collect reads the project's options, checks the directories and the
 * binary, builds a collect command line and runs it through NativeExecutor, and executionFinished
 * then opens the resulting experiment in the window.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import com.sun.forte.st.mpmt.AnUtility;
import com.sun.forte.st.mpmt.AnWindow;
import com.sun.forte.st.mpmt.Analyzer;
import com.sun.forte.st.mpmt.IPC;
import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.AnalyzerOptions;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.AnalyzerOptionsBase;
import com.sun.tools.swdev.advtools.actions.spi.ATActionBase;
import com.sun.tools.swdev.advtools.actions.spi.ATActionsManager;
import com.sun.tools.swdev.advtools.actions.spi.ATExperimentBase;
import com.sun.tools.swdev.advtools.actions.spi.CommonMenuAction;
import com.sun.tools.swdev.advtools.actions.spi.ProfilableProject;
import com.sun.tools.swdev.advtools.actions.spi.ProjectSystemFacade;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.netbeans.modules.cnd.api.execution.ExecutionListener;
import org.netbeans.modules.cnd.api.execution.NativeExecutor;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class PACustomAction extends ATActionBase implements ExecutionListener {

    //i18n
    private static String getString(String key) {
        // Looks up the key in the bundle for this class's package; a key that is missing makes
        // ResourceBundle.getString throw MissingResourceException.
        return NbBundle.getBundle(PACustomAction.class).getString(key);
    }
    private static String getMessage(String key, Object... args) {
        // Fills the {0}-style placeholders of the localized pattern with args; for example, a
        // pattern "Cannot create {0}" with "/tmp/x" gives "Cannot create /tmp/x".
        return MessageFormat.format(getString(key), args);
    }


    /**
     * The IDE main window is read once, when the class loads, and is the owner frame passed to
     * every AnWindow.
     */
    protected static JFrame masterFrame = (JFrame) WindowManager.getDefault().getMainWindow();
    /**
     * Held by both constructors, so Analyzer setup and globalId increments from different threads
     * do not interleave.
     */
    protected static Object lock = new Object();
    /**
     * The last window id given out; clones pre-increment it, so the first clone gets 1 and the
     * next gets 2, while the original keeps 0.
     */
    protected static int globalId = 0;

    protected int actionWinId;
    private String defaultName;
    protected JPanel actionPanel;
    protected Analyzer parent_Analyzer;
    protected AnWindow actionWindow;
    /**
     * -1 marks the original action; a clone stores the actionWinId of the action it was cloned
     * from.
     */
    protected int actionCloneId;
    /**
     * The cursor in effect before collect switched to the wait cursor; it is restored in
     * executionFinished or on the IOException path.
     */
    private Cursor savedCursor;
    /**
     * Read when the common collect flags are built; initOptionProvider points it at the same
     * object as ao, while subclasses set only this field.
     */
    protected AnalyzerOptionsBase aob;
    private AnalyzerOptions ao;
    /**
     * Directory prefix that ends in a slash, or is empty; executionFinished joins it with
     * exp_name.
     */
    private String m_exp_dir;
    protected String m_executable;
    protected String exp_name;

    private PACustomActionActionListener al;

    // Configure the Analyzer defaults for embedded use
    static {
        // Runs once, before any instance exists, so every Analyzer created here starts in embedded
        // mode with close, exit, add, drop and open experiment, new window and collect hidden by
        // default; this action supplies its own menu entries and collect method instead.
        Analyzer.in_analyzer = true;
        Analyzer.is_embedded = true;
        Analyzer.initPath (false /* is_stand_alone */);

        Analyzer.m_is_close_act_avail_default                   = false;
        Analyzer.m_is_exit_act_avail_default                    = false;
        Analyzer.m_is_add_exp_avail_default                     = false;
        Analyzer.m_is_drop_exp_avail_default                    = false;
        Analyzer.m_is_open_exp_avail_default                    = false;
        Analyzer.m_is_new_win_avail_default                     = false;
        Analyzer.m_exit_as_last_win_closed                      = false;
        Analyzer.m_dispose_frame_as_win_closed                  = false;
        Analyzer.m_is_collect_exp_avail_default                 = false;
    }

    /**
     * Passes AnWindow experiment-list events on to the action framework: each event rereads the
     * window's experiment names and fires them as the new list. runAnalyzer also calls it directly
     * with a null event for clones.
     */
    class PACustomActionActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            List newExpList = getExperiments();

            fireExperimentsListChanged(newExpList);
        }
    }

    /**
     * Original action: it creates its own Analyzer; window id 0 and clone id -1 make initialize
     * call init on it and skip copying experiments.
     */
    public PACustomAction() {
        synchronized(lock) {
            parent_Analyzer = new Analyzer();

            actionWinId = 0;
            actionCloneId = -1;
            defaultName = getString("PA_Default_Name");
        }
    }

    /**
     * Clone constructor: it shares the parent's Analyzer, takes the next global window id and
     * records the source window id in actionCloneId.
     */
    private PACustomAction(int cloneId, Analyzer parent) {
        synchronized(lock) {
            parent_Analyzer = parent;

            actionWinId = ++globalId;
            actionCloneId = cloneId;
            defaultName = getString("PA_Default_Clone_Name");
        }
    }

    /*
     * Below Action Implementation
     */
    public ATAction cloneAction() {
        // Passes this action's own window id, so a clone of a clone records the id of its direct
        // source, not the original's 0.
        return new PACustomAction(actionWinId, this.parent_Analyzer);
    }

    public void initialize() {
        // Only the original initializes the shared Analyzer, with an empty argument array; clones
        // reuse it as it is.
        if (this.actionCloneId == -1) {
            // first instance
            parent_Analyzer.init(new String[0]);
        }

        actionPanel = new JPanel();
        actionPanel.setName(getName());
        actionPanel.setLayout(new BorderLayout());
        actionWindow = new AnWindow (parent_Analyzer, masterFrame, actionPanel, null, actionWinId, actionCloneId);

        // I need to listen action which will provide new experiment list to me
        al = new PACustomActionActionListener();
        // runAnalyzer calls al directly for clones, so it depends on this assignment having run.
        actionWindow.addExpListStatusListener(al);

        if (this.actionCloneId != -1) {
            // A clone calls the static addExp for its own window, then recomputes dialogs and data
            // so the panel has content before it is validated.
            AnWindow.addExp(this.actionWindow, true);
            actionWindow.recomputeDialogs();
            actionWindow.recompute();
        }
        actionPanel.validate();
    }

    public void run() {
        runAnalyzer(false);
    }

    /**
     * With true, the window reopens its current experiment list as returned by getExperiments;
     * with false, a clone republishes its list through the listener and the action is marked
     * Ready, while the original publishes nothing here.
     */
    public void runAnalyzer(boolean openExperiment) {
        if (openExperiment) {
            actionWindow.openExpList (getExperiments(), true);
        }
        else {
            if (this.actionCloneId != -1) {
                al.actionPerformed(null);
            }
            setStatus(ATAction.Status.Ready);
        }
    }

    /**
     * Only the status changes; the window and the Analyzer stay alive until dispose.
     */
    public void stop() {
        setStatus(ATAction.Status.Finished);
    }

    public boolean openExperiment() {
        runAnalyzer(true);
        return true;
    }

    protected JComponent  getVisualizationComponent() {
        return actionPanel;
    }

    @Override
    public void dispose() {
        super.dispose();
        // With a window, closing is left to closeWin. Without one (initialize never ran), the
        // original ends the Analyzer's IPC and a clone only drops its reference, because the
        // Analyzer is shared with the original.
        if (actionWindow != null) {
            actionWindow.closeWin();
        }
        else {
            if (this.actionCloneId == -1)
                parent_Analyzer.endIPC(null);
            else
                parent_Analyzer = null;
        }
    }

    /**
     * Builds three menu actions bound to this instance's window: add an experiment from a file,
     * drop an experiment, and a new view, which asks ATActionsManager to clone this action and
     * runs the action it returns.
     */
    public Action[] getCustomMenuActions() {
        ArrayList<Action> actions = new ArrayList<Action>();

        // add experiment
        actions.add(new CommonMenuAction() {
            public String getName() {
                return PACustomAction.getString("PA_Menu_AddFromFile");
            }

            public void actionPerformed(ActionEvent e) {
                PACustomAction.this.actionWindow.addExp();
            }});
        actions.add(new CommonMenuAction() {
            public String getName() {
                return PACustomAction.getString("PA_Menu_DropExperiment");
            }

            public void actionPerformed(ActionEvent e) {
                PACustomAction.this.actionWindow.dropExp();
            }});
        actions.add(new CommonMenuAction() {
            public String getName() {
                return PACustomAction.getString("PA_Menu_NewView");
            }

            public void actionPerformed(ActionEvent e) {
                ATActionsManager.getInstance().cloneAction(PACustomAction.this).run();
            }});

        return actions.toArray(new Action[]{});
    }

    @Override
    @SuppressWarnings("unchecked")
    public Vector getExperiments() {
        Vector expListVec = new Vector();
        String[] expListStrArr = actionWindow.getExpName();

        if (expListStrArr != null) {
            for(int i = 0; i < expListStrArr.length; i++){
                String path = expListStrArr[i];
                expListVec.add(new ATExperimentBase(this, path));
            }
        }
        return expListVec;
    }

    private String getExecutable(Map properties) {
        // Concatenating with "" always yields a String; a property that is absent becomes the text
        // "null".
        return properties.get(ProjectSystemFacade.Properties.BinariesPath) + "";
    }

    private String getProjectName(Map properties) {
        // The Project property has to hold a ProfilableProject, or the cast throws
        // ClassCastException.
        ProfilableProject project = (ProfilableProject)properties.get(ProjectSystemFacade.Properties.Project);
        return project.getDisplayName();
    }

    private String getWorkingDir(Map properties) {
        // Same concatenation as getExecutable: an absent run directory becomes the text "null",
        // not "".
        return properties.get(ProjectSystemFacade.Properties.RunDirectory) + "";
    }

    private String getExperimentName() {
        // A blank user-supplied name makes the back end choose one through getExpName, which is
        // passed the experiment directory, or null when none is set.
        String exp_name = aob.getExperimentName().getValue();
        if (exp_name.trim().equals("")) {
            String exp_dir = getExperimentDir();
            if (exp_dir.equals("")) exp_dir = null;
            exp_name = this.getExpName(exp_dir);
        }
        return exp_name;
    }

    private String getExperimentDir(){
        return aob.getExperimentDirectoryFullPath();
    }

    /**
     * Returns the raw entries for NativeExecutor; getEnvironmentVars joins the same entries, each
     * followed by a space, so {"A=1","B=2"} gives "A=1 B=2 ".
     */
    private String[] getEnvironmentVarsArray(Map properties) {
        ProfilableProject project = (ProfilableProject)properties.get(ProjectSystemFacade.Properties.Project);
        return project.getRunEnvironmentVariables();
    }

    private String getEnvironmentVars(Map properties) {
        ProfilableProject project = (ProfilableProject)properties.get(ProjectSystemFacade.Properties.Project);
        String[] envVars = project.getRunEnvironmentVariables();

        String result = "";
        for (int i = 0; i < envVars.length; i++) {
            result += envVars[i] + " ";
        }
        return result;
    }

    protected String getSpecificOptCmd(Map properties) {
        // Each flag is wrapped in spaces, so pieces can be appended with no separator logic.
        // Trace: normal clock profiling, samples on, data race only gives " " + " -p on " + " -S
        // on " + " -r " + "race" + " ". This relies on ao, which only this class's
        // initOptionProvider sets.
        String theCmd = " ";

        if(ao.getClockBasedProfiling().getValue()) {
            if(ao.getProfilingInterval().getValue() == AnalyzerOptions.PROFILING_INTERVAL_NORMAL) {
                theCmd += " -p on ";
            }
            else if(ao.getProfilingInterval().getValue() == AnalyzerOptions.PROFILING_INTERVAL_HIGH) {
                theCmd += " -p high ";
            }
            else if(ao.getProfilingInterval().getValue() == AnalyzerOptions.PROFILING_INTERVAL_LOW) {
                 theCmd += " -p low ";
            }
            else {
                // Any interval other than the three presets counts as custom, and its text is
                // passed through unchanged.
                theCmd += " -p " + ao.getCustomProfilingInterval().getValue() + " ";
            }
        }
        if(ao.getSynchronizationWaitTracing().getValue()) {
            if(ao.getMinimumDelay().getValue() == AnalyzerOptions.MINIMUM_DELAY_CALIBRATE) {
                theCmd += " -s calibrate ";
            }
            else if(ao.getMinimumDelay().getValue() == AnalyzerOptions.MINIMUM_DELAY_ALL) {
                 theCmd += " -s all ";
            }
            else {
                 theCmd += " -s " + ao.getCustomMinimumDelay().getValue() + " ";
            }
        }
        // -S is always emitted, either on or off.
        if(ao.getPeriodicSamples().getValue()) {
            theCmd += " -S on ";
        }
        else {
             theCmd += " -S off ";
         }

        if(ao.getHeapTracing().getValue()) {
            theCmd += " -H on ";
        }

        // -r takes a comma-separated list: "race", "deadlock", or "race,deadlock" when both are
        // set.
        if(ao.getDeadlockDetection().getValue() || ao.getDataRaceDetection().getValue()) {
            theCmd += " -r ";
            boolean commaIsRequired = false;
            if(ao.getDataRaceDetection().getValue()) {
                theCmd += "race";
                commaIsRequired = true;
            }
            if(ao.getDeadlockDetection().getValue()) {
                theCmd += ((commaIsRequired?",":"") + "deadlock");
            }
            theCmd += " ";
        }

        if(ao.getFunctionInstructionCounts().getValue()) {
            // Instruction counts add a flag only when instrumentation is on or static; any other
            // value adds nothing.
            if(ao.getInstrumentation().getValue() == AnalyzerOptions.INSTRUMENTATION_ON) {
                theCmd += " -c on ";
            }
            else if(ao.getInstrumentation().getValue() == AnalyzerOptions.INSTRUMENTATION_STATIC) {
                 theCmd += " -c static ";
            }
        }
        if(ao.getMpiTracing().getValue()) {
            theCmd += " -m on ";
        }

        // The pause signal becomes "-y" plus the signal name, with ",r" when the run should start
        // resumed, for example " -y USR1,r "; the trailing space comes after that suffix.
        if(ao.getSelectPauseSignal().getValue() != AnalyzerOptions.SELECT_PAUSE_SIGNAL_OFF) {
            if(ao.getSelectPauseSignal().getValue() == AnalyzerOptions.SELECT_PAUSE_SIGNAL_USR1) {
                theCmd += " -y USR1";
            }
            else if(ao.getSelectPauseSignal().getValue() == AnalyzerOptions.SELECT_PAUSE_SIGNAL_USR2) {
                 theCmd += " -y USR2";
            }
            else if(ao.getSelectPauseSignal().getValue() == AnalyzerOptions.SELECT_PAUSE_SIGNAL_PROF) {
                 theCmd += " -y PROF";
            }
            else if(ao.getSelectPauseSignal().getValue() == AnalyzerOptions.SELECT_PAUSE_SIGNAL_CUSTOM) {
                 theCmd += " -y " + ao.getCustomSelectPauseSignal().getValue();
            }
            if(ao.getCustomStartPausedResumed().getValue() == AnalyzerOptions.CUSTOM_START_RESUMED) {
                theCmd += ",r";
            }
            theCmd += " ";
        }

        if(ao.getSelectSampleSignal().getValue() != AnalyzerOptions.SELECT_SAMPLE_SIGNAL_OFF) {
            if(ao.getSelectSampleSignal().getValue() == AnalyzerOptions.SELECT_SAMPLE_SIGNAL_USR1) {
                theCmd += " -l USR1 ";
            }
            else if(ao.getSelectSampleSignal().getValue() == AnalyzerOptions.SELECT_SAMPLE_SIGNAL_USR2) {
                 theCmd += " -l USR2 ";
            }
            else if(ao.getSelectSampleSignal().getValue() == AnalyzerOptions.SELECT_SAMPLE_SIGNAL_PROF) {
                 theCmd += " -l PROF ";
            }
            else if(ao.getSelectSampleSignal().getValue() == AnalyzerOptions.SELECT_SAMPLE_SIGNAL_CUSTOM) {
                 theCmd += " -l " + ao.getCustomSelectSampleSignal().getValue() + " ";
            }
        }
        if(ao.getHardwareCounterProfiling().getValue()) {
            // The counter text is appended verbatim and only when it is non-empty; it has no
            // trailing space, because the caller puts a space before the binary path.
            if (!ao.getSelectedCounters().getValue().equals("")) {
                theCmd += " -h " + ao.getSelectedCounters().getValue();
            }
        }
        return theCmd;
    }

    private String getCollecorCmd(Map properties) {
        // The command starts with bin/collect under Analyzer.fdhome. It adds -d only when a
        // directory is set, always adds -o, then the limit, follow and archive flags from aob, the
        // subclass-specific flags, and finally the binary and each run argument, separated by
        // single spaces.
        String theCmd = (new File(Analyzer.fdhome)).getAbsolutePath() + "/bin/collect ";
        String expDir = getExperimentDir();
        if (!expDir.equals("")) theCmd += " -d " + expDir;

        // always specify the experiment name
        String expName = getExperimentName();
        theCmd += " -o " + expName;

        // Unlimited gives "-L none" and custom gives its value; any other setting adds no -L.
        if(aob.getDataLimit().getValue() == AnalyzerOptions.DATA_LIMIT_UNLIMITED) {
            theCmd += " -L none ";
        }
        else if(aob.getDataLimit().getValue() == AnalyzerOptions.DATA_LIMIT_CUSTOM) {
            theCmd += " -L " + aob.getDataLimitCustom().getValue() + " ";
        }

        // Only a custom time limit adds -t.
        if(aob.getTimeLimit().getValue() == AnalyzerOptions.TIME_LIMIT_CUSTOM) {
            theCmd += " -t " + aob.getTimeLimitCustom().getValue() + " ";
        }

        // Follow-descendant settings other than on and all add no -F.
        if(aob.getFollowDescendant().getValue() == AnalyzerOptions.FOLLOW_DECENDAN_ON) {
            theCmd += " -F on ";
        }
        else if(aob.getFollowDescendant().getValue() == AnalyzerOptions.FOLLOW_DECENDAN_ALL) {
                theCmd += " -F all ";
        }

        if(aob.getArchived().getValue() == AnalyzerOptions.ARCHIVED_OFF) {
            theCmd += " -A off ";
        }
        else if(aob.getArchived().getValue() == AnalyzerOptions.ARCHIVED_ON) {
                 theCmd += " -A on ";
        }
        else if(aob.getArchived().getValue() == AnalyzerOptions.ARCHIVED_COPY) {
                 theCmd += " -A copy ";
        }

        theCmd += getSpecificOptCmd(properties);

        theCmd += " " + properties.get(ProjectSystemFacade.Properties.BinariesPath);

        String[] args = (String[])properties.get(ProjectSystemFacade.Properties.RunArguments);

        if (args != null) {
            for (int i = 0; i < args.length; i++) theCmd += " " + args[i];
        }

        return theCmd;
    }

    protected void initOptionProvider(Map properties) {
        ProfilableProject project = (ProfilableProject)properties.get(ProjectSystemFacade.Properties.Project);
        // Points ao and aob at the project's AnalyzerOptions; this must happen before any command
        // building, since getExperimentDir and getSpecificOptCmd read these fields.
        ao = (AnalyzerOptions)project.getAnalyzerOptions(AnalyzerOptions.getIDString());
        aob = ao;
    }

    // Collect performance of executable, after collecting experiment is added
    @SuppressWarnings("unchecked")
    public void collect(Map properties) {
        // Validation of experiment directory
        // check experiment Dir
        initOptionProvider(properties);
        // The checks run in order: the experiment directory is created if missing, the binary must
        // be an existing regular file, and the run directory must already exist. The first failure
        // shows a dialog and returns before anything is run; an empty directory skips its check.
        String exp_dir = getExperimentDir();
        if (!exp_dir.equals("") && !checkCreateDir(exp_dir, true)) {
            JOptionPane.showMessageDialog(actionPanel,
                    getMessage("PA_CollectMessage_ExpDirCantBeCreated", exp_dir));
            return;
        }

        m_executable = getExecutable(properties);
        if (!checkExecutable(m_executable)) {
            JOptionPane.showMessageDialog(actionPanel,
                    getMessage("PA_CollectMessage_ExecutableCantBeRun", m_executable));
            return;
        }

        // check run directory
        String work_dir = getWorkingDir(properties);
        if (!work_dir.equals("") && !checkCreateDir(work_dir, false)) {
            JOptionPane.showMessageDialog(actionPanel,
                    getMessage("PA_CollectMessage_DirDoesntExist", work_dir));
            return;
        }

        // Collect command
        String exec_cmd = getCollecorCmd(properties);

        // Kept in a field for executionFinished, which prefixes it with m_exp_dir.
        exp_name = getExperimentName();


        String[] env_vars = getEnvironmentVarsArray(properties);
        // Adds a trailing slash so executionFinished can prepend it to exp_name, e.g. "/data/exp"
        // gives "/data/exp/". Without an experiment directory the run directory is used; it stays
        // empty when neither is set.
        m_exp_dir = !exp_dir.equals("") ? exp_dir + "/" : (work_dir.equals("") ? "" : work_dir + "/");

        // set wait cursor
        savedCursor = actionPanel.getCursor();
        // The wait cursor stays until executionFinished, or the IOException branch below, restores
        // savedCursor.
        actionPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        try {
            // Runs the collect command in work_dir with the project's environment; registering
            // this action as a listener means executionFinished is called when the run ends.
            NativeExecutor ne = new NativeExecutor(work_dir, exec_cmd, null, env_vars, getMessage("PA_CollectMessage_CollectLabel", this.getProjectName(properties)), "Run", false, true);
            ne.addExecutionListener(this);
            ne.execute();
        } catch (IOException ioe) {
            System.err.println(getMessage("PA_CollectMessage_CollectionFailed") + ioe);
            actionPanel.setCursor(savedCursor);
            JOptionPane.showMessageDialog(actionPanel,
                    getMessage("PA_CollectMessage_CollectionFailed") + ioe);
        }
    }

    protected String getDefaultName() {
        return defaultName;
    }

    /**
     * A synchronous request over the window's IPC: it sends the command name, then the directory
     * (possibly null), then reads one string reply. Holding IPC.lock keeps these three steps from
     * interleaving with other users of the channel.
     */
    private String getExpName(String dir_name) {
        actionWindow.IPC ();
        synchronized (IPC.lock) {
            actionWindow.IPC().send ("getExpName1");
            actionWindow.IPC().send(dir_name);
            return (actionWindow.IPC().recvString ());
        }
    }

    /**
     * Returns true only for an existing directory. A missing path is created along with its
     * parents when create is true (returning the mkdirs result), and an existing non-directory
     * fails either way.
     */
    private boolean checkCreateDir(String exp_dir, boolean create) {
        File expDir = new File(exp_dir);
        if (!expDir.exists()) {
            if (create)
                return expDir.mkdirs();
            else
                return false;
        } else {
            return expDir.isDirectory();
        }
    }

    /**
     * True only when the path exists and is a regular file; execute permission is not checked.
     */
    private boolean checkExecutable(String executable) {
        File execFile = new File(executable);
        if (!execFile.exists()) {
            return false;
        } else {
            if (!execFile.isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing to do at start; collect has already set the wait cursor.
     */
    public void executionStarted() {
    }

    /**
     * returnCode is not inspected. The path is m_exp_dir joined with exp_name, for example
     * "/data/exp/" + "run.er", and it is opened later on the event thread, only if actionWindow is
     * still set by then.
     */
    public void executionFinished(int returnCode) {
        actionPanel.setCursor(savedCursor);

        final String actual_expname = this.m_exp_dir + this.exp_name;

        if (actual_expname != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Vector exp_list = AnUtility.getExpList(new String[] {actual_expname});
                    if (PACustomAction.this.actionWindow != null) {
                        PACustomAction.this.actionWindow.openExpList(exp_list, true);
                    }
                }
            });
        }
    }
}
