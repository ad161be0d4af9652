package com.sun.tools.analytics.indicators.impl;

import com.sun.tools.analytics.codemodel.bridge.api.AnalyticsNativeProjectProvider;
import com.sun.tools.analytics.coverage.support.CoverageData;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.FileNameDataFilter;
import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.dataproviders.SQLWhereFilter;
import com.sun.tools.analytics.indicators.SourceFilesViewIndicatorConfiguration;
import com.sun.tools.analytics.indicators.impl.providers.ResultsIssuesResponseImpl;
import com.sun.tools.analytics.indicators.impl.providers.ResultsRootCausesResponseImpl;
import com.sun.tools.analytics.indicators.impl.providers.UITargetImpl;
import com.sun.tools.analytics.management.AnalyticSessionInfo;
import com.sun.tools.analytics.management.AnalyticTool;
import com.sun.tools.analytics.management.AnalyticsExecutableInfo;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsNotifier;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.context.AnalyticsViewStatusMode;
import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.GroupFilterChangeListener;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.model.groupping.rootcause.RootCauseGroup;
import com.sun.tools.analytics.model.groupping.sql.SQLGroup;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.model.source.SourceFileInfo;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.results.ResultsManagerController;
import com.sun.tools.analytics.ui.source.SourceActionListener;
import com.sun.tools.analytics.ui.source.SourceTreeController;
import com.sun.tools.analytics.ui.support.SourceUtilities;
import com.sun.tools.analytics.utils.CndFileUtilBridge;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.datafilter.DataFilterManager;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.spi.indicator.Indicator;
import org.netbeans.modules.dlight.spi.indicator.SharedIndicator;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.ErrorManager;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;

/**
 * The SourceFilesViewIndicator is an 'Indicator' that presents the source files
 * of the analytics results as a tree together with the groups filters. It
 * implements {@link AnalyticsNotifier} to follow updates in analytics session
 * data received from the {@link AnalyticsManager}, and {@link SharedIndicator}
 * so that its component can be shared with other sessions.
 */
public final class SourceFilesViewIndicator extends Indicator<SourceFilesViewIndicatorConfiguration> implements AnalyticsNotifier, SharedIndicator, GroupsManager.GroupValueProvider {

    /**
     * The common part of the path to the all the source
     * files
     */
    private String sourceFilesBaseDir = null;
    /**
     * The UI target that allows to determine the session
     */
    private UITargetImpl analyticsTarget;
    /**
     * The controller of the groups tree be set to callbacks related to user
     * interactions
     */
    private GroupsManagerController groupsController;
    /**
     * The controller of the Results (AnalyticsIssue) presentation to set
     * callbacks and other interactions
     */
    private ResultsManagerController resultsController;
    /**
     * The lookup result that tracks the current view mode
     */
    private final Lookup.Result<AnalyticsViewMode> viewMode;
    /**
     * The lookup result that tracks the current view status mode
     */
    private final Lookup.Result<AnalyticsViewStatusMode> viewStatusMode;
    /**
     * Created together with the groups controller and detached from both lookup results when a
     * session starts.
     */
    private LookupListenerImpl lookupListener;
    /**
     * This is the main controller for the source files tree
     */
    private SourceTreeController srcsController;
    /**
     * The topComponent that presents source files hierarchy as a tree and groups filters
     */
    private JComponent component;
    /**
     * The source file info information caches info about errors and coverage info
     * and is used when needed for displaying error or coverage icons on a tree
     */
    private final Map<String, SourceFileInfo> sourceFilesInfo;
    /**
     * Built from the latest session's executables and disposed when a new session starts.
     */
    private NativeProject analyticsCodeModelProject;
    private static final Logger log = Logger.getLogger("analytics.logger");

    /**
     * The constructor of the indicator
     * @param configuration is the configuration of this indicator
     */
    public SourceFilesViewIndicator(SourceFilesViewIndicatorConfiguration configuration) {
        super(configuration);
        this.viewMode = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewMode.class);
        this.viewStatusMode = AnalyticsContextManager.actionsGlobalContext().lookupResult(AnalyticsViewStatusMode.class);
        sourceFilesInfo = new HashMap<String, SourceFileInfo>();
        AnalyticsManager.getDefault().addAnalyticsNotifier(this);
        // A session that is already running when the indicator is built gets its results view
        // activated without waiting for a STARTED event.
        if (sessionInfoProvider.getLatestSessionInfo() != null && sessionInfoProvider.isSessionRunning(sessionInfoProvider.getLatestSessionInfo().getSessionNumber())) {
            getResultsController().requestActive();
        }
        RefreshIndicatorAction.set(this);
    }

    /**
     * Only logs the call.
     */
    @Override
    public void setIndicatorActionsProviderContext(Lookup context) {
        SourceUtilities.getLogger().log(Level.INFO, "setIndicatorActionsProviderContext\n");
    }

    /**
     * Only logs that this indicator needs to be repaired.
     */
    @Override
    protected void repairNeeded(boolean needed) {
        SourceUtilities.getLogger().log(Level.INFO, "repairNeeded SourceFilesViewIndicator {0}\n", needed);
    }

    /**
     * Does nothing.
     */
    @Override
    protected void tick() {
    }
    /**
     * Field initializers run before the constructor body, so this provider is already set when the
     * constructor uses it, even though it is declared later.
     */
    private final AnalyticsServiceInfoProvider sessionInfoProvider = AnalyticsServiceInfoProviderSupport.create();

    /**
     * The method to get the JComponent associated with this indicator
     * By default it returns source file hierarchy in the tree form
     * @return the top component
     */
    @Override
    public JComponent getComponent() {
        SourceUtilities.getLogger().log(Level.INFO, "SourceFilesViewIndicator.getComponent\n");
        // One component per indicator, created lazily under the indicator's lock.
        synchronized (this) {
            if (component != null) {
                return component;
            }
            component = SourceUtilities.getTopComponent();
            return component;
        }
    }

    /**
     * Adds the file defined by the absFilePath to the 'sources' if the path is
     * correct
     * @param absFilePath is absolute path to file
     * @param sources is the list (Collection) of absolute paths to the source files
     * that are to be added to the source tree
     */
    private void add2Sources(String absFilePath, Collection<String> sources) {
        // Checked only when assertions are enabled.
        assert absFilePath != null;
        // Only paths starting with "/" are accepted. Others are logged and left out of the tree.
        if (absFilePath.startsWith("/")) {
            sources.add(absFilePath);
        } else {
            SourceUtilities.getLogger().log(Level.WARNING, "skip adding not absolute filePath {0}\n", absFilePath);
        }
    }

    /**
     * This method is called when the filters defined by the GroupsManager and
     * obtained by the getCurrentFilters are changed. The method notifies the
     * components that use this filter: it updates the data filters of the active
     * session, refreshes the results controller and recalculates the errors count
     * of each known source file.
     * @param groupsManager
     * @param mode is the mode (Maintained in the AnalyticsContextManager)
     */
    private void filtersChanged(GroupsManager groupsManager, AnalyticsViewMode mode) {
        final Map<Group, Collection<Group.Choice>> filters = groupsManager.getCurrentFilters(mode);
        List<String> strFilters = new ArrayList<String>();
        for (Group g : filters.keySet()) {
            if (g instanceof SQLGroup) {

                String groupFilter = getChoicesFilter(filters.get(g));
                strFilters.add(groupFilter);
            }
        }
        // Requires at least one AnalyticsViewStatusMode in the global context. iterator().next()
        // throws NoSuchElementException when the lookup result is empty.
        AnalyticsViewStatusMode statusMode = viewStatusMode.allInstances().iterator().next();
        if (statusMode == AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY) {
            strFilters.add(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER);
        }
        if (mode == AnalyticsViewMode.PRIMARY_ISSUES) {
            strFilters.add(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER);
        } else if (mode == AnalyticsViewMode.ISSUES) {
            strFilters.add(AnalyticsResultDataProvider.ALL_ISSUES_FILTER);
        }
        // The low-confidence filter is always added, so strFilters is never empty at this point
        // and the block below always runs.
        strFilters.add(AnalyticsResultDataProvider.HIDE_LOW_CONFIDENCE_ISSUES);
        // there are common data fiters that influence the DLightManager data provider usage
        // so clean all SQLWhereFilters that are defined in the current data filter manager of the DLightManager
        ((DataFilterManager)DLightManager.getDefault().getActiveSession()).cleanAllDataFilter(SQLWhereFilter.class, false);
        //then clean all FileNameDataFilters 
        ((DataFilterManager)DLightManager.getDefault().getActiveSession()).cleanAllDataFilter(FileNameDataFilter.class, false);
        if (!strFilters.isEmpty()){
           StringBuilder stringBuilder = new StringBuilder();
           // The lists are joined with AND inside one pair of brackets. For filters [g, s, m, h]
           // the clause is "(g AND s AND m AND h)".
           appendFilters(stringBuilder, strFilters, OpType.AND);
           log.log(Level.FINE, "SourceFilesViewIndicator.filtersChanged string={0}", stringBuilder.toString());
          ((DataFilterManager)DLightManager.getDefault().getActiveSession()).addDataFilter(new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(), stringBuilder.toString()), false);
        }

        // just refresh the controller as the filters are common (are SQLWhereFilters defined in DLightManager)
        ResultsManagerController rc = getResultsController();
        // Refreshed only after the session's filters are replaced, because the results controller
        // reads them from the active session.
        rc.refresh();

        // Each known file's error count is queried again under the new filters. The stored
        // uncoverage value is kept unchanged.
        synchronized (this) {
            // also for each file in sourceFilesInfo recalc the value of the errors
            for (String filePath : sourceFilesInfo.keySet()) {
                List<String> allFilters = new ArrayList<String>(strFilters);
                StringBuilder stringBuilder = new StringBuilder();
                appendFilters(stringBuilder, allFilters, OpType.AND);
                List<DataFilter> countBugsFilters = new ArrayList<DataFilter>();
                countBugsFilters.add(new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(), stringBuilder.toString()));
                countBugsFilters.add(new FileNameDataFilter(filePath).getSQLWhereFilter());
                SourceFileInfo sourceFileInfo = sourceFilesInfo.get(filePath);
                int count = getDetailsProvider().countBugs(AnalyticsSupport.ERROR_TABLE, countBugsFilters);
                SourceFileInfo newInfo = SourceFileInfo.create(count, sourceFileInfo.getUncoverage());
                sourceFilesInfo.put(filePath, newInfo);
            }
            if (srcsController != null) {
                srcsController.updateErrorsInfo(sourceFilesInfo);
            }
        }
    }

    /**
     * Generates SQL where clause for filter filtering by [one of] the choices
     * @param selectedChoices Collection of the choices to be applied
     * @return SQL where clause string for the choices 
     */
    private String getChoicesFilter(Collection<Group.Choice> selectedChoices) {
        // Only DefaultSQLBasedChoice contributes a condition. Choices of any other kind are
        // skipped, and the kept conditions are joined with OR.
        List<String> groupFilters = new ArrayList<String>();
        for (Group.Choice c : selectedChoices) {
            if (c instanceof SQLGroup.DefaultSQLBasedChoice) {
                groupFilters.add(((SQLGroup.DefaultSQLBasedChoice)c).getWHERE());
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        appendFilters(stringBuilder, groupFilters, OpType.OR);
        return stringBuilder.toString();
    }

    /**
     * Creates controller (real) for the GroupsManager and returns it or returns
     * existing controller if it has been created before. 
     * 
     * @return a controller that responsible for managing Groups content and
     * presentation
     */
    private GroupsManagerController getGroupsController() {
        synchronized (this) {
            if (groupsController != null) {
                return groupsController;
            }
            // create groups manager with groups for Dlight Analytics services 
            final GroupsManager groupsManager = createGroupsManager(SourceFilesViewIndicator.this);
            // add listener that will update the views when the filters change
            groupsManager.addFilterListener(new GroupFilterChangeListener() {

                public void filterChanged() {
                    // Takes the current view mode from the global context each time the group
                    // filters change.
                    AnalyticsViewMode mode = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);
                    filtersChanged(groupsManager, mode);
                }
            });
            lookupListener = new LookupListenerImpl(groupsManager);
            viewMode.addLookupListener(lookupListener);
            viewStatusMode.addLookupListener(lookupListener);
            // Called once by hand, with an event the listener ignores, so the current filters are
            // applied as soon as the groups manager exists.
            lookupListener.resultChanged(null);
            // create GroupsController to manage groups ui
            groupsController = SourceUtilities.setGroupsManager(groupsManager);
            return groupsController;
        }
    }

    private NativeProject getCodeModelProject() {
        synchronized (this) {
            if (analyticsCodeModelProject != null) {
                return analyticsCodeModelProject;
            }
            Collection<AnalyticsExecutableInfo> executablesInfo = getDetailsProvider().getExecutablesInfo();
            analyticsCodeModelProject = AnalyticsNativeProjectProvider.getDefault().create(executablesInfo);
            return analyticsCodeModelProject;
        }
    }

    /**
     * Creates controller (real) for the ResultsManager and returns it or returns
     * existing controller if it has been created before. The ResultsController
     * manages table presentation
     * 
     * @return a controller that responsible for managing Results content and
     * presentation in the table
     */
    private ResultsManagerController getResultsController() {
        synchronized (this) {
            if (resultsController != null) {
                return resultsController;
            }
            ResultsManager resultsManager = createResultsManager();
            resultsController = SourceUtilities.setResultsManager(resultsManager);
            return resultsController;
        }
    }

    /**
     * Creates UITargetImpl (real) instance to return it and holds the instance.
     * This target is also created once per session
     * 
     * @return a target that identifies session
     */
    private UITargetImpl getUITarget() {
        synchronized (this) {
            if (analyticsTarget == null) {
                String name = getDescription();
                AnalyticSessionInfo latestSessionInfo = sessionInfoProvider.getLatestSessionInfo();

                // The name falls back from the description to the action tooltip, and then to the
                // project name.
                if ((name == null) || (name.length() == 0)) {
                    name = getActionTooltip();
                }
                if ((name == null) || (name.length() == 0)) {
                    name = latestSessionInfo.getProjectName();
                }
                // Needs a latest session, because its number is always read, even when a name came
                // from the description or tooltip.
                analyticsTarget = new UITargetImpl(name, latestSessionInfo.getSessionNumber());
            }
        }
        return analyticsTarget;
    }

    /**
     * Creates controller (real) for the SourceTreeController(that manages source files
     * tree presentation and holds it
     * 
     * @return a singleton SourceTreeController to controll and manage source tree
     * components
     */
    private SourceTreeController getSourceTreeController() {
        synchronized (this) {
            if (srcsController != null) {
                return srcsController;
            }
            srcsController = SourceUtilities.setSourceTree(getUITarget());
            srcsController.setLongOperation(NbBundle.getMessage(SourceFilesViewIndicator.class, "Initializing")); // NOI18N
            srcsController.addSourceActionListener(new SourceActionListener() {

                @Override
                public void actionPerformed(SourceFile file, ActionEvent e) {
                    if (groupsController != null) {
                        groupsController.refresh();
                    }
                    // The file is resolved on a background executor, because that may touch local
                    // or remote file systems. It is then shown on the event thread inside
                    // openFile.
                    DLightExecutorService.submit(new Runnable() {

                        public void run() {
                            // No URI is passed, so for a remote host openFile builds one from the
                            // path.
                            openFile(file, null, -1);
                        }
                    }, "Open File from the source tree controller");

                }
            });
            return srcsController;
        }
    }

    /**
     * Opens a source file, tries to open one for the each filesystem
     * @param sfile source file name
     * @param uri Absolute file name with schema, may be null
     * @param line line number to navigate to
     */
    public void goTo(String sfile, String uri, int line) {
        // One source name can map to several SourceFile entries. Each one is opened.
        Collection<SourceFile> srcFiles = srcsController.getSourceFile(sfile);
        for (SourceFile file : srcFiles) {
            openFile(file, uri, line);
        }
    }

    /**
     * Opens this file for this concrete file system
     * @param file SourceFile to open
     * @param fileUri file name (ignored for local file system)
     * @param lineNumber line number to navigate to
     */
    private void openFile(final SourceFile file, String fileUri, final int lineNumber) {
        String path = file.getPath();
        File f = new File(path);
        // Relative paths are ignored, and nothing is opened for them.
        if (f.isAbsolute()) {
            ExecutionEnvironment execEnv = getTarget().getExecEnv();
            FileObject fo = null;
            if (execEnv.isLocal()) {
                fo = FileUtil.toFileObject(FileUtil.normalizeFile(f));
            } else {
                try {
                    if (fileUri == null) {
                        // The URI takes the form "rfs:<id>:<path>", for example
                        // "rfs:<id>:/src/a.c".
                        fileUri = "rfs:" + ExecutionEnvironmentFactory.toUniqueID(execEnv) + ':' + path; // NOI18N
                    }
                    fo = CndFileUtilBridge.urlToFileObject(fileUri);
                } catch (Throwable ex) {
                    Throwable t = ErrorManager.getDefault().annotate(ex,
                            loc("SourceFilesViewIndicator.CannotOpenFile", path)); // NOI18N
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, t);
                    StatusDisplayer.getDefault().setStatusText(loc("SourceFilesViewIndicator.CannotOpenFile", path)); // NOI18N
                }
            }
            final FileObject fileObject = fo;
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    SourceUtilities.show(fileObject, file, lineNumber);
                }
            });
        }
    }

    private static String loc(String key, String... arg) {
        return NbBundle.getMessage(SourceFilesViewIndicator.class, key, arg); // NOI18N
    }

    /**
     * Returns the number of errors in the given file that pass the current
     * groups filters, the view status mode and the view mode filters.
     * @param filePath path of the source file
     * @return Number of errors reported for a particular file
     */
    private final int getErrorsCountFor(String filePath) {
        // the filters consist of the selected SQL groups filters, the view status
        // filter, the view mode filter and the low confidence filter

        // first get the filters set
        GroupsManager rcGroupsManager = AnalyticsContextManager.actionsGlobalContext().lookup(GroupsManager.class);
        // This builds the same filter list as filtersChanged, so the per-file counts in the tree
        // match the results table. Change both methods together.
        AnalyticsViewMode mode = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);
        // Requires a GroupsManager in the global context, because its current filters are read
        // directly.
        final Map<Group, Collection<Group.Choice>> filters = rcGroupsManager.getCurrentFilters(mode);
        List<String> strFilters = new ArrayList<String>();
        for (Group g : filters.keySet()) {
            if (g instanceof SQLGroup) {

                String groupFilter = getChoicesFilter(filters.get(g));
                strFilters.add(groupFilter);
            }
        }
        AnalyticsViewStatusMode statusMode = viewStatusMode.allInstances().iterator().next();
        if (statusMode == AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY) {
            strFilters.add(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER);
        }
        if (mode == AnalyticsViewMode.PRIMARY_ISSUES) {
            strFilters.add(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER);
        } else if (mode == AnalyticsViewMode.ISSUES) {
            strFilters.add(AnalyticsResultDataProvider.ALL_ISSUES_FILTER);
        }
        strFilters.add(AnalyticsResultDataProvider.HIDE_LOW_CONFIDENCE_ISSUES);

        List<String> allFilters = new ArrayList<String>(strFilters);

        StringBuilder stringBuilder = new StringBuilder();
        appendFilters(stringBuilder, allFilters, OpType.AND);
        List<DataFilter> countBugsFilters = new ArrayList<DataFilter>();
        countBugsFilters.add(new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(), stringBuilder.toString()));
        // then also add filter for the current file
        countBugsFilters.add(new FileNameDataFilter(filePath).getSQLWhereFilter());

        int count = getDetailsProvider().countBugs(AnalyticsSupport.ERROR_TABLE, countBugsFilters);

        return count;

    }

    /**
     * The implemented method of the 'Indicator'. Creates the controllers if
     * needed, collects source files with coverage and error information from
     * the data rows and pushes them to the source tree.
     * @param data
     */
    @Override
    public void updated(List<DataRow> data) {
        SourceUtilities.getLogger().log(Level.FINE, "Indicator: update from {0} entries\n", data.size());
        synchronized (SourceFilesViewIndicator.this) {
            // Controllers are created lazily on the first update and again after a session start
            // has dropped them.
            if (srcsController == null) {
                getSourceTreeController();
            }
            if (groupsController == null) {
                getGroupsController();
            }
            if (resultsController == null) {
                getResultsController();
            }
            if (analyticsCodeModelProject == null) {
                getCodeModelProject();
            }

            // A set, so a file listed in several rows is passed to the source tree once.
            Collection<String> newSources = new HashSet<String>();
            for (DataRow row : data) {
                if (row.getColumnNames().contains("path")) {
                    String path = row.getStringValue("path");
                    newSources.add(path);

                }
                // Uncoverage weights of rows for the same file add up. Weights 3 and 5 give 8. A
                // null or non-numeric weight counts as 0.
                if (row.getColumnNames().contains(CoverageData.FILE.getColumnName())) {
                    String coveragePath = row.getStringValue(CoverageData.FILE.getColumnName());
                    SourceUtilities.getLogger().log(Level.FINE, "Indicator: have file with coerage info {0}\n", coveragePath);
                    SourceFileInfo info = sourceFilesInfo.get(coveragePath);
                    String weight = row.getStringValue(CoverageData.UNCOVERAGE_WEIGHT.getColumnName());
                    int value = 0;
                    if (weight != null) {
                        try {
                            value = Integer.parseInt(weight);
                        } catch (NumberFormatException ex) {
                            //ignore
                        }
                    }
                    // The error count is always queried again, never added to the cached one.
                    // Repeated rows for a file therefore do not inflate it.
                    int count = getErrorsCountFor(coveragePath);
                    if (info == null) {
                        info = SourceFileInfo.create(count, value);
                        // Only files seen for the first time go to newSources, so addSources gets
                        // just new entries. Rows with a "path" column are added as they are,
                        // without the absolute-path check.
                        add2Sources(coveragePath, newSources);
                    } else {
                        info = SourceFileInfo.create(count, info.getUncoverage() + value);
                    }
                    //add to map
                    sourceFilesInfo.put(coveragePath, info);
                    updateSourcesBaseDir(coveragePath);
                }
                if (row.getColumnNames().contains(AnalyticsSupport.FILE_COLUMN.getColumnName())) {
                    String errorsFilePath = row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName());
                    SourceUtilities.getLogger().log(Level.FINE, "Indicator: have file with error info {0}\n", errorsFilePath);
                    SourceFileInfo info = sourceFilesInfo.get(errorsFilePath);
                    int count = getErrorsCountFor(errorsFilePath);
                    if (info == null) {
                        info = SourceFileInfo.create(count);
                        add2Sources(errorsFilePath, newSources);
                    } else {
                        info = SourceFileInfo.create(count, info.getUncoverage());
                    }
                    //add to map
                    sourceFilesInfo.put(errorsFilePath, info);
                    updateSourcesBaseDir(errorsFilePath);
                }
            }
            // adding sources in one operation 
            if (!newSources.isEmpty()) {
                // The base directory can still be null here if no row carried a coverage or error
                // file.
                srcsController.addSources(sourceFilesBaseDir, newSources);
            }
            // push new info to the controllers
            if (!sourceFilesInfo.isEmpty()) {
                refreshAll();
            }
        }


    }

    /*
     * Pushes the cached source files info to the source tree and refreshes the controllers
     */
    void refreshAll() {
        // Each controller is checked for null, because a session start drops them and they are
        // recreated only on demand.
        synchronized (SourceFilesViewIndicator.this) {
            if (srcsController != null) {
                srcsController.updateErrorsInfo(sourceFilesInfo);
            }
            if (groupsController != null) {
                groupsController.refresh();
            }
            if (resultsController != null) {
                resultsController.refresh();
            }
        }
    }

    /**
     * Updates the root directory for the tree view so that it remains the
     * common prefix of all source files paths.
     * @param absFilePath
     */
    private void updateSourcesBaseDir(String absFilePath) {
        if (absFilePath == null) {
            return;
        }
        // The first path only sets the base to its parent directory, so "/a/b/c.c" gives "/a/b". A
        // path with no parent leaves the base null, and the next path is treated as the first.
        if (sourceFilesBaseDir == null) {
            File parent = new File(absFilePath).getParentFile();
            if (parent != null) {
                sourceFilesBaseDir = parent.getPath();
            }
        } else {
            // Climbs one directory at a time until the stored base is a directory containing the new path.
            // With base "/a/b" and new path "/a/x/d.c" it goes to "/a" and stops. Past the root,
            // getParent() returns null, the base becomes "" and the loop ends.
            while (sourceFilesBaseDir.length() > 0 && !(absFilePath.startsWith(sourceFilesBaseDir)
                    && (sourceFilesBaseDir.endsWith("/") || absFilePath.startsWith(sourceFilesBaseDir + "/")))) {
                sourceFilesBaseDir = new File(sourceFilesBaseDir).getParent();
                if (sourceFilesBaseDir == null) {
                    sourceFilesBaseDir = "";
                }
            }
        }
    }
    // ###########################################################################
    // The methods below are from the AnalyticsNotifier interface
    // ###########################################################################    

    /**
     * Part of the AnalyticsNotifier interface.
     * Only logs the reset event.
     */
    @Override
    public void reset() {
        SourceUtilities.getLogger().log(Level.INFO, "reset SourceFilesViewIndicator\n");
    }
    /**
     * Null until the first STARTED event, then the storage key of the latest started session.
     */
    private String storageUniqueID = null;

    @Override
    public String getCurrentStorageID() {
        SourceUtilities.getLogger().log(Level.INFO, "###return storageUniqueID={0}\n", storageUniqueID);
        return storageUniqueID;
    }

    /**
     * Part of the AnalyticsNotifier interface.
     * Called when a session state is changed.
     */
    @Override
    public void analyticsSessionStateChanged(int session_id, State state) {
        SourceUtilities.getLogger().log(Level.INFO, "#################################session state changed session_id={0} state={1}\n", new Object[]{session_id, state});
        final AnalyticSessionInfo info = sessionInfoProvider.getSessionInfo(session_id);
        if (info != null) {
            SourceUtilities.getLogger().log(Level.INFO, "###start date=={0} state={1}\n", new Object[]{info.getSessionStartDate(), info.getProjectName()});
        } else {
            SourceUtilities.getLogger().log(Level.INFO, "SourceFilesViewIndicator:analyticsSessionStateChanged NO INFO ###start date=={0} state={1}\n", new Object[]{session_id, state});
        }

        if (state == State.STARTED) {
            synchronized (this) {
                // A new session drops every controller, the UI target, the code-model project and
                // all caches, so the next getter call builds them again for the new storage.
                storageUniqueID = sessionInfoProvider.getUniqueStorageKey(session_id);
                SourceUtilities.getLogger().log(Level.INFO, "###storageUniqueID={0}\n", storageUniqueID);
                // clearing causes the creation of all required objects again
                sourceFilesBaseDir = null;
                groupsController = null;
                // The listener is detached from both lookup results so the old groups manager no
                // longer receives mode changes. getGroupsController attaches a new one.
                if (lookupListener != null) {
                    viewMode.removeLookupListener(lookupListener);
                    viewStatusMode.removeLookupListener(lookupListener);
                }
                resultsController = null;
                srcsController = null;
                analyticsTarget = null;
                if (analyticsCodeModelProject != null) {
                    // The code-model project is disposed through its provider before being
                    // dropped.
                    AnalyticsNativeProjectProvider.getDefault().dispose(analyticsCodeModelProject);
                    analyticsCodeModelProject = null;
                }
                sourceFilesInfo.clear();
                choicesCache.clear();
            }
            // Runs outside the lock on purpose to create a fresh results controller, since the old
            // one was dropped above.
            getResultsController().requestActive();

        } else if (state == State.FINISHED) {
            if (resultsController != null) {
                resultsController.sessionFinished();
            }
            if (storageUniqueID == null) {
                return;
            }
            if (!storageUniqueID.equals(sessionInfoProvider.getUniqueStorageKey(session_id))) {
                return;
            }
        }
    }
    /**
     * Part of the AnalyticsNotifier interface.
     * Received when a tool state is changed
     * @param tool_id reports which tool is changed
     * @param descr is the string description of the state.
     */
    @Override
    public void analyticsToolStateChanged(int sessionID, int tool_id, String descr) {
        SourceUtilities.getLogger().log(Level.INFO, "#################################tool state changed={0} state={1}\n", new Object[]{tool_id, descr});
        final AnalyticTool tool = sessionInfoProvider.getAnalyticsTool(sessionID, tool_id);
        if (tool == null) {
            SourceUtilities.getLogger().log(Level.INFO, "NO tool available={0}\n", tool_id);
            return;
        }
        SourceUtilities.getLogger().log(Level.INFO, "Tool available={0}\n", tool);
        SourceTreeController curController;
        Map<String, SourceFileInfo> curErrors;
        synchronized (this) {
            curController = srcsController;
            // The error map is copied and the controller is read under the lock, and
            // updateErrorsInfo runs after the lock is released. The controller call therefore
            // never holds this indicator's monitor.
            curErrors = new HashMap<String, SourceFileInfo>(sourceFilesInfo);
            // Events from a session other than the one the UI target was built for do not update
            // the tree.
            if (analyticsTarget != null && analyticsTarget.getSessionID() != sessionID) {
                SourceUtilities.getLogger().log(Level.INFO, "can skip event from tool={0} of session={1} because now {2}\n", new Object[]{tool_id, sessionID, analyticsTarget});
                curController = null;
            }
        }
        if (curController != null) {
            curController.updateErrorsInfo(curErrors);
        }
    }

    void markAllUnreviewed() {
        // The storage is updated first and the views are refreshed afterwards, so they show the
        // new state.
        getDetailsProvider().markAllAsUnviewed();
        refreshAll();
    }

    void reopenAllHidden() {
        // The storage is updated first and the views are refreshed afterwards, so they show the
        // new state.
        getDetailsProvider().markAllAsUnhidden();
        refreshAll();
    }
    // ###########################################################################
    // IMPLEMENTATION OF GroupValueProvider
    // ###########################################################################
    private enum OpType {

        AND, OR
    };

    /**
     * This method is used to append WHERE clause to an SQL statement
     */
    private static void appendWhereClause(StringBuilder buf, Collection<String> filters) {
        // " WHERE " is written only when there is at least one filter, matching appendFilters,
        // which writes nothing for an empty collection.
        if (!filters.isEmpty()) {
            buf.append(" WHERE ");
        }
        appendFilters(buf, filters, OpType.AND);
    }

    /**
     * Joins the filters with the enum name as operator, so ["a", "b"] with OR gives "(a OR b)" and
     * a single filter gives "(a)". An empty collection appends nothing, not even brackets.
     */
    private static void appendFilters(StringBuilder buf, Collection<String> filters, OpType type) {
        boolean first = true;
        if (!filters.isEmpty()) {
            buf.append("(");
            for (String filter : filters) {
                if (first) {
                    first = false;
                } else {
                    buf.append(" ").append(type).append(" ");
                }
                buf.append(filter);
            }
            buf.append(")");
        }
    }

    /**
     * Returns the data provider for the latest session
     * 
     * @return Analytics data provider or null if there is no session
     */
    private AnalyticsResultDataProvider getDetailsProvider() {
        // Returns null when no session exists. Otherwise it creates a provider for the latest
        // session's storage on every call.
        AnalyticSessionInfo sessionInfo = sessionInfoProvider.getLatestSessionInfo();
        if (sessionInfo == null) {
            return null;
        }
        final String storageUniqueKey = sessionInfoProvider.getUniqueStorageKey(sessionInfo.getSessionNumber());
        return (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(storageUniqueKey, AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE);
    }

    /**
     * This method provides result for the Groups based on the mode, interested
     * groups and filters. The values are obtained from the data provider.
     * @param request 
     * @param result 
     */
    @Override
    public void getResult(GroupsManager.GroupValueProvider.Request request, GroupsManager.GroupValueProvider.Result result) {
        final AnalyticsViewMode currentMode = request.getAnalyticsMode();
        final Collection<Group> groups = request.getInterestedGroups();
        final AnalyticsResultDataProvider detailsProvider = getDetailsProvider();
        // Without a session the result is left untouched.
        if (detailsProvider == null) {
            return;
        }
        if (currentMode == AnalyticsViewMode.ISSUES || currentMode == AnalyticsViewMode.PRIMARY_ISSUES) {
            // extra filters are the filters that are not connected to the Groups
            // as they do not have implementation of the Group.Choice - SQLBasedChoice
            List<String> extraFilters = new ArrayList<String>(2);
            AnalyticsViewStatusMode statusMode = viewStatusMode.allInstances().iterator().next();
            if (statusMode == AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY) {
                extraFilters.add(AnalyticsResultDataProvider.VISIBLE_ISSUES_ONLY_FILTER);
            }
            if (currentMode == AnalyticsViewMode.PRIMARY_ISSUES) {
                extraFilters.add(AnalyticsResultDataProvider.PRIMARY_ISSUES_FILTER);
            } else if (currentMode == AnalyticsViewMode.ISSUES) {
                extraFilters.add(AnalyticsResultDataProvider.ALL_ISSUES_FILTER);
            }
            extraFilters.add(AnalyticsResultDataProvider.HIDE_LOW_CONFIDENCE_ISSUES);
            final Map<Group, Collection<Group.Choice>> filters = request.getFilter();
            List<String> allFilters = getFiltersExcludingOneGroup(filters, null);

            allFilters.addAll(extraFilters);
            // Total counts only the status, mode and low-confidence filters. Filtered adds the
            // selected choices of every group, so filtered never selects more rows than total.
            result.setTotalNumber(detailsProvider.countBugs("", extraFilters));
            result.setFilteredNumber(detailsProvider.countBugs("", allFilters));

            // For each SQL group the choice list is built from the filters of all other groups
            // only, so every value of the group stays listed with its count even when some of its
            // choices are deselected. With groups Severity and Category, the Severity choices are
            // counted under the Category filter alone.
            for (Group group : groups) {
                if (group instanceof SQLGroup) {
                    // for the choices of the given group use the filters of the
                    // other groups only, to be able to show all possible choices
                    List<String> otherGroupsFilters = getFiltersExcludingOneGroup(filters, group);
                    otherGroupsFilters.addAll(extraFilters);
                    SQLGroup sqlGroup = (SQLGroup) group;
                    DataTableMetadata.Column column = sqlGroup.getColumn();
                    // the choices (SQLBasedChoice s) for the given group and filters
                    // are taken from the database by a 'temp_view_*' query
                    StringBuilder selectQuery = new StringBuilder();
                    // write distinct select, expression AS column_name FROM errors
                    selectQuery.append("SELECT DISTINCT(").append(column.getExpression() == null ? (column.getColumnName() + ") ") : (column.getExpression() + ") AS " + column.getColumnName())).append(" FROM ").append(AnalyticsSupport.ERROR_TABLE.getName());
                    // write other filters after 'where'
                    appendWhereClause(selectQuery, otherGroupsFilters);
                    // The temporary view is named "temp_view_" plus the group's column name and is
                    // queried with queryDataIgnoreFiltering. The session-wide SQLWhereFilters set
                    // in filtersChanged therefore do not narrow the choice list; only the filters
                    // written into this query do.
                    DataTableMetadata bugCategories = new DataTableMetadata(
                            "temp_view_" + sqlGroup.getColumn().getColumnName(),
                            Arrays.asList(column),
                            selectQuery.toString(),
                            Arrays.asList(AnalyticsSupport.ERROR_TABLE_VIEW));
                    List<DataRow> rows = detailsProvider.queryDataIgnoreFiltering(bugCategories);
                    for (DataRow row : rows) {
                        // the value in this case is a value of the category
                        Object data = row.getData(column.getColumnName());
                        // A missing column value, or one whose text is "null" in any letter case,
                        // becomes SQLGroup.NullValue.instance, so it still gets a choice and a
                        // count.
                        if (data == null || "null".equalsIgnoreCase(data + "")) {
                            System.err.println("!!NULL DATA!!! for "+ sqlGroup.id() +" column="+column.getColumnName());
                            data = SQLGroup.NullValue.instance;
                        }
                        SQLGroup.SQLBasedChoice choice = getChoice(column, data);
                        sqlGroup.addChoice(choice);
                        // get count for the given choice
                        List<String> ownFilters = new ArrayList<String>();
                        if (!otherGroupsFilters.isEmpty()) {
                            ownFilters.addAll(otherGroupsFilters);
                        }
                        ownFilters.add(choice.getWHERE());
                        ownFilters.addAll(extraFilters);
                        // obtain the count of errors based on filters
                        int count = detailsProvider.countBugs("", ownFilters);
                        result.setValue(sqlGroup, choice, count);
                    }
                }
            }
        } else if (currentMode == AnalyticsViewMode.ROOT_CAUSES) {
            // Root causes are never filtered here, so total and filtered are both the plain number
            // of root causes.
            Collection<RootCause> rootCauses = detailsProvider.getRootCauses();
            result.setTotalNumber(rootCauses.size());
            result.setFilteredNumber(rootCauses.size());
            for (Group group : groups) {
                if (group instanceof RootCauseGroup) {
                    Map<String, Integer> collection = new HashMap<String, Integer>();
                    // Counts root causes per type. For types [A, B, A] the map becomes A=2, B=1,
                    // and each type becomes one choice with that count.
                    for (RootCause rootCause : rootCauses) {
                        String desc = rootCause.getRootCauseType();
                        int currentValue = collection.get(desc) == null ? 0 : (int) collection.get(desc);
                        collection.put(desc, currentValue + 1);
                    }
                    Iterator<String> it = collection.keySet().iterator();
                    while (it.hasNext()) {
                        String description = it.next();
                        RootCauseGroup.RootCauseDescriptionChoise choice = new RootCauseGroup.RootCauseDescriptionChoise(description, group.getIcon());
                        ((RootCauseGroup) group).addChoice(choice);
                        result.setValue(group, choice, collection.get(description));
                    }
                }
            }

        }
    }

    private List<String> getFiltersExcludingOneGroup(Map<Group, Collection<Group.Choice>> filters, Group excludedGroup) {
        List<String> strFilters = new ArrayList<String>();
        for (Map.Entry<Group, Collection<Group.Choice>> entry : filters.entrySet()) {
            // A null excludedGroup excludes nothing, so every group's choices are included.
            if (entry.getKey().equals(excludedGroup)) {
            } else {
                String groupFilter = getChoicesFilter(entry.getValue());
                strFilters.add(groupFilter);
            }
        }
        return strFilters;
    }

    /**
     * Creates a default SQLGroup that classifies the values in the column,
     * so is useful for column priority or checker group categories etc 
     * @param c is a column defining the category
     * @param icon is the icon that should be used when the category appears in the
     * tree as item
     * @param mode is the selection mode (SINGLE choice or MULTIPLE choice)
     * @param supportedModes the view modes in which the group is shown
     * @return an Instance of SQLGroup
     */
    private static Group createGroup(DataTableMetadata.Column c, Image icon, Group.ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
        return new SQLGroup(c, icon, mode, supportedModes);
    }

    private static Group createOrderedGroup(DataTableMetadata.Column c, Image icon, Group.ChoiceSelectionMode mode,
            Set<AnalyticsViewMode> supportedModes,
            List<Group.ChoiceOrder> orders,
            List<Group.ChoiceOrderMode> orderModes) {
        return new SQLGroup(c, icon, mode,
                supportedModes, orders, orderModes);
    }
    
    private static Group createRootCauseGroup(Image icon, Group.ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
	return new RootCauseGroup(icon, mode, supportedModes);
    }

    /**
     * Creates the GroupsManager with predetermined groups: analysis type,
     * severity, category, root cause type, modules and files.
     * @param provider is the GroupValueProvider that for the given mode provides
     * object of the Group class with choices
     * @return instance of the created GroupsManager
     */
    private static GroupsManager createGroupsManager(GroupsManager.GroupValueProvider provider) {
        GroupsManager.Builder builder = new GroupsManager.Builder();
        Image icon = ImageUtilities.loadImage("com/sun/tools/analytics/indicators/resources/analysis.png");
        //Analysis type group
        Group rcAnalysisTypesGroup;
        // The groups are added in this order. All but the root-cause group are shown only in the
        // ISSUES and PRIMARY_ISSUES modes.
        rcAnalysisTypesGroup = createOrderedGroup(AnalyticsSupport.SOURCE_COLUMN, icon, Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES),
                Arrays.asList(new Group.ChoiceOrder[]{Group.ChoiceOrder.ALPHABETICALLY, Group.ChoiceOrder.ISSUES_COUNT}),
                Arrays.asList(new Group.ChoiceOrderMode[]{Group.ChoiceOrderMode.DESCENDING, Group.ChoiceOrderMode.SHOW_ZERO}));
        builder.add(rcAnalysisTypesGroup);

        //Severity group
        icon = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityGroup.gif");
        Group serverityGroup =
                createOrderedGroup(AnalyticsSupport.SEVERITY_COLUMN, icon, Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES),
                Arrays.asList(new Group.ChoiceOrder[]{Group.ChoiceOrder.ALPHABETICALLY, Group.ChoiceOrder.ISSUES_COUNT}),
                Arrays.asList(new Group.ChoiceOrderMode[]{Group.ChoiceOrderMode.ASCENDING, Group.ChoiceOrderMode.SHOW_ZERO}));
        builder.add(serverityGroup);
        //Category (bug type) group
        icon = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/BugTypeGroup.png");
        Group bugTypeGroup =
                createOrderedGroup(AnalyticsSupport.CATEGORY_COLUMN, icon, Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES),
                Arrays.asList(new Group.ChoiceOrder[]{Group.ChoiceOrder.ALPHABETICALLY, Group.ChoiceOrder.ISSUES_COUNT}),
                Arrays.asList(new Group.ChoiceOrderMode[]{Group.ChoiceOrderMode.ASCENDING, Group.ChoiceOrderMode.SHOW_ZERO}));
        builder.add(bugTypeGroup);
        //Root Cause type group
	icon = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/BugTypeGroup.png");
        // The only group used in ROOT_CAUSES mode. Its choices come from the root-cause branch of
        // getResult, not from SQL.
        Group rcBugTypesGroup = createRootCauseGroup(icon, Group.ChoiceSelectionMode.MULTIPLE, EnumSet.of(AnalyticsViewMode.ROOT_CAUSES));
	builder.add(rcBugTypesGroup);
        // Modules issues group
        icon = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/ModulesGroup.gif");
        Group issuesModulesGroup = createOrderedGroup(AnalyticsSupport.BINARY_SOURCE, icon, Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES),
                Arrays.asList(new Group.ChoiceOrder[]{Group.ChoiceOrder.ALPHABETICALLY, Group.ChoiceOrder.ISSUES_COUNT}),
                Arrays.asList(new Group.ChoiceOrderMode[]{Group.ChoiceOrderMode.ASCENDING, Group.ChoiceOrderMode.SHOW_ZERO}));
        builder.add(issuesModulesGroup);
        // file 
        icon = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/FilesGroup.png");
        // The file group is created without ordering settings, unlike the other SQL groups.
        Group issuesFilesGroup = createGroup(AnalyticsSupport.FILE_COLUMN, icon, Group.ChoiceSelectionMode.MULTIPLE, EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES));
        builder.add(issuesFilesGroup);

        // This indicator supplies the choices and counts for all the groups through getResult.
        builder.setValueProvider(provider);
        return builder.create();
    }

    final private Map<String, SQLGroup.SQLBasedChoice> choicesCache = new HashMap<String, SQLGroup.SQLBasedChoice>();

    SQLGroup.SQLBasedChoice getChoice(DataTableMetadata.Column c, Object value) {
        // the cache key includes the column so equal values of different columns get their own choices
        String key = c.getColumnName() + ":" + value;
        // One choice object per column and value is kept, so later refreshes reuse the same
        // instance. For example, column "c" with value 1 uses key "c:1". The cache is cleared when
        // a session starts.
        if (choicesCache.containsKey(key)) {
            return choicesCache.get(key);
        } else {
            SQLGroup.DefaultSQLBasedChoice result = new SQLGroup.DefaultSQLBasedChoice(c, value);
            choicesCache.put(key, result);
            return result;
        }
    }

    /**
     * Creates ResultsManager filled with dynamic data from the data provider
     * of the latest session
     * @return the created ResultsManager
     */
    private ResultsManager createResultsManager() {
        ResultsManager.Builder builder = new ResultsManager.Builder();
        // this provides status of the element - Unviewed/Hidden and defines how to process all these actions
        builder.setStatusProvider(new ResultsManager.ResultsStatusProvider() {

            @Override
            public void markAsHidden(ResultElement element, boolean hidden) {
                // save the hidden state in storage
                if (element instanceof ResultsIssuesResponseImpl.IssueImpl) {
                    AnalyticsIssue delegate = ((ResultsIssuesResponseImpl.IssueImpl) element).getDelegate();
                    getDetailsProvider().markAsHidden(hidden, delegate, true);
                }
                // refresh the lists if hidden elements are not shown
                AnalyticsViewStatusMode statusMode = viewStatusMode.allInstances().iterator().next();
                if (statusMode == AnalyticsViewStatusMode.VISIBLE_ISSUES_ONLY) {
                    getResultsController().refresh();
                    getGroupsController().refresh();
                }
            }

            @Override
            public boolean isHidden(ResultElement element) {
                // Elements that are not issues are never reported as hidden.
                if (element instanceof ResultsIssuesResponseImpl.IssueImpl) {
                    AnalyticsIssue delegate = ((ResultsIssuesResponseImpl.IssueImpl) element).getDelegate();
                    return getDetailsProvider().isHidden(delegate);
                } else {
                    return false;
                }
            }

            @Override
            public boolean isViewed(ResultElement element) {
                // Elements that are not issues are never reported as viewed.
                if (element instanceof ResultsIssuesResponseImpl.IssueImpl) {
                    AnalyticsIssue delegate = ((ResultsIssuesResponseImpl.IssueImpl) element).getDelegate();
                    return getDetailsProvider().isVisited(delegate);
                } else {
                    return false;
                }
            }

            @Override
            public void markAsViewed(ResultElement element, boolean viewed) {
                if (element instanceof ResultsIssuesResponseImpl.IssueImpl) {
                    AnalyticsIssue delegate = ((ResultsIssuesResponseImpl.IssueImpl) element).getDelegate();
                    if (getDetailsProvider().markAsViewed(delegate, viewed)) {
                    }
                }
            }

            @Override
            public ResultsManager.OriginalTool getTool(ResultElement element) {
                if (element instanceof ResultsIssuesResponseImpl.IssueImpl) {
                    AnalyticsIssue delegate = ((ResultsIssuesResponseImpl.IssueImpl) element).getDelegate();
                    String sourceTool = delegate.getSourceTool();
                    // The source tool name is compared ignoring case. Unknown tools and any
                    // element that is not an issue report UNKNOWN.
                    if ("discover".equalsIgnoreCase(sourceTool)) {
                        return ResultsManager.OriginalTool.DYNAMIC;
                    }
                    if ("previse".equalsIgnoreCase(sourceTool)) {
                        return ResultsManager.OriginalTool.STATIC;
                    } else if ("uncover".equalsIgnoreCase(sourceTool)) {
                        return ResultsManager.OriginalTool.COVERAGE;
                    }
                }
                return ResultsManager.OriginalTool.UNKNOWN;
            }
        });

        builder.setIssuesProvider(
                new ResultsManager.ResultsProvider<Issue>() {

                    @Override
                    public ResultsManager.ResultsProvider.Response<Issue> get() {
                        SourceUtilities.getLogger().info("get Issues was called");
                        // Each call builds a response over the data provider of whatever session
                        // is latest at that moment.
                        AnalyticsResultDataProvider detailsProvider = getDetailsProvider();
                        return new ResultsIssuesResponseImpl(detailsProvider);
                    }
                });
        builder.setRootCauseProvider(
                new ResultsManager.ResultsProvider<com.sun.tools.analytics.model.results.RootCause>() {

                    @Override
                    public ResultsManager.ResultsProvider.Response<com.sun.tools.analytics.model.results.RootCause> get() {
                        SourceUtilities.getLogger().info("get RootCause was called");
                        final AnalyticsResultDataProvider detailsProvider = getDetailsProvider();
                        return new ResultsRootCausesResponseImpl(detailsProvider);
                    }
                });
        return builder.create();
    }
    
    private class LookupListenerImpl implements LookupListener {

        private final GroupsManager groupsManager;

        public LookupListenerImpl(GroupsManager groupsManager) {
            this.groupsManager = groupsManager;
        }
        
        @Override
        public void resultChanged(LookupEvent ev) {
            // A change of either view mode or view status mode recomputes the filters under the
            // current view mode. At least one view mode must be present in the lookup.
            AnalyticsViewMode curMode = viewMode.allInstances().iterator().next();
            filtersChanged(groupsManager, curMode);
        }
        
    }
}
