/*
 * Feeds the start page from the IDE: a most-recent-first list of project folders, kept in the
 * module's preferences as one string joined with the platform path separator, plus the page's
 * settings, each an int or boolean under its own preference key. The singleton listens to
 * OpenProjects and moves each newly opened project to the head of the list, and getRecentProjects
 * also adds any open project that is not listed yet. Both the display rows and
 * openRecentProjectAtIndex walk the stored list and skip paths that no longer resolve to a
 * project, so a row number picks the same project in both. The new and open project actions are
 * looked up by their layer path and run, optionally with a preselected category and template.
 */
package com.sun.tools.swdev.sunstudio;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.ErrorManager;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.util.NbPreferences;

/**
 * The IDE side of the start page (welcome.panel.StartPageBridge calls it by reflection): the
 * recent projects, taken from the projects the IDE opens, and the page's settings, kept in the
 * module's preferences.
 */
public class StartPageBridge implements PropertyChangeListener {

    /**
     * Preference keys. The recent list is stored under RECENT_PROJECTS, and each setting below has
     * its own key.
     */
    private static final String RECENT_PROJECTS = "recentProjects"; // NOI18N
    private static final String SET_AS_MAIN = "setAsMain"; // NOI18N
    private static final String DOC_FILTER_TYPE = "docFilterType"; // NOI18N
    private static final String HELP_FILTER_TYPE = "helpFilterType"; // NOI18N
    private static final String STARTUP_MODE = "startupMode"; // NOI18N
    private static final String SELECTED_TAB = "selectedTab"; // NOI18N

    /**
     * Paths in the system file system, which performAction resolves to action instances.
     */
    private static final String NEW_PROJECT_ACTION =
            "Actions/Project/org-netbeans-modules-project-ui-NewProject.instance"; // NOI18N
    private static final String OPEN_PROJECT_ACTION =
            "Actions/Project/org-netbeans-modules-project-ui-OpenProject.instance"; // NOI18N

    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static StartPageBridge instance;

    private final Preferences prefs = NbPreferences.forModule(StartPageBridge.class);

    /**
     * Only the call that creates the bridge registers it as a listener, so the listener is added
     * once no matter how often this is called.
     */
    public static synchronized StartPageBridge getInstance() {
        if (instance == null) {
            instance = new StartPageBridge();
            OpenProjects.getDefault().addPropertyChangeListener(instance);
        }
        return instance;
    }

    /** Puts each project the IDE opens at the head of the recent list. */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only changes to the set of open projects matter. The old and new values are both arrays
        // of projects.
        if (OpenProjects.PROPERTY_OPEN_PROJECTS.equals(evt.getPropertyName())) {
            // A project in both arrays was already open and is not moved. A change that only
            // closes projects therefore leaves the list as it was.
            List<Project> before = Arrays.asList((Project[]) evt.getOldValue());
            for (Project p : (Project[]) evt.getNewValue()) {
                if (!before.contains(p)) {
                    remember(p, true);
                }
            }
        }
    }

    /**
     * With again true, the folder moves to the head even if it is already listed; with false, it
     * is added at the head only if absent, and the order is left alone. For example, with the list
     * [b, a], opening a gives [a, b] with again true and leaves [b, a] with false. A project whose
     * directory has no local File (toFile gives null) is not recorded.
     */
    private void remember(Project p, boolean again) {
        File dir = FileUtil.toFile(p.getProjectDirectory());
        List<String> paths = getRecentPaths();
        if (dir != null && (again || !paths.contains(dir.getPath()))) {
            // The path is removed first so that it appears only once in the list.
            paths.remove(dir.getPath());
            paths.add(0, dir.getPath());
            prefs.put(RECENT_PROJECTS, String.join(File.pathSeparator, paths));
        }
    }

    /**
     * Returns a new mutable list on each call, so callers may change it freely. An empty
     * preference gives an empty list, because splitting "" would give one empty path.
     */
    private List<String> getRecentPaths() {
        String value = prefs.get(RECENT_PROJECTS, ""); // NOI18N
        List<String> paths = new ArrayList<String>();
        if (value.length() > 0) {
            paths.addAll(Arrays.asList(value.split(File.pathSeparator)));
        }
        return paths;
    }

    /**
     * Each recent project as {name, modified}, the latest first. The open projects are in it even
     * where the page hears of them before this bridge does.
     */
    public Object[] getRecentProjects() {
        // Adds open projects the listener has not seen yet, without reordering the ones already
        // listed.
        for (Project p : OpenProjects.getDefault().getOpenProjects()) {
            remember(p, false);
        }
        List<String[]> rows = new ArrayList<String[]>();
        // A short date and time in the default locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        for (String path : getRecentPaths()) {
            Project p = findProject(path);
            // A path that no longer resolves to a project gives no row, but it stays in the stored
            // list.
            if (p != null) {
                rows.add(new String[] {ProjectUtils.getInformation(p).getDisplayName(),
                        format.format(new Date(new File(path).lastModified()))});
            }
        }
        // Gives an Object[] whose elements are String[2] arrays holding the name and the modified
        // time.
        return rows.toArray();
    }

    /** The project of a folder of this machine, as the host's file system shows it (as the start's --open opens it). */
    private Project findProject(String path) {
        // The path is resolved through the local execution environment's file system. The result
        // is null when nothing exists there.
        FileObject dir = FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), path);
        try {
            return dir == null ? null : ProjectManager.getDefault().findProject(dir);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Opens the recent project at that row (rows skip projects that are gone). */
    public void openRecentProjectAtIndex(int index) {
        // The row count rises only for paths that resolve to a project, which is the same filter
        // getRecentProjects uses. For example, with paths [gone, a, b], index 1 opens b. An index
        // past the last row opens nothing.
        int row = 0;
        for (String path : getRecentPaths()) {
            Project p = findProject(path);
            // Because of the short-circuit, row++ runs only for paths that resolve, so skipped
            // paths do not use up a row.
            if (p != null && row++ == index) {
                // Opened without its subprojects.
                OpenProjects.getDefault().open(new Project[] {p}, false);
                if (getSetAsMain()) {
                    OpenProjects.getDefault().setMainProject(p);
                }
                return;
            }
        }
    }

    /**
     * Defaults to false. The int settings below all default to 0.
     */
    public boolean getSetAsMain() {
        return prefs.getBoolean(SET_AS_MAIN, false);
    }

    public void setSetAsMain(boolean value) {
        prefs.putBoolean(SET_AS_MAIN, value);
    }

    public int getDocFilterType() {
        return prefs.getInt(DOC_FILTER_TYPE, 0);
    }

    public void setDocFilterType(int value) {
        prefs.putInt(DOC_FILTER_TYPE, value);
    }

    public int getHelpFilterType() {
        return prefs.getInt(HELP_FILTER_TYPE, 0);
    }

    public void setHelpFilterType(int value) {
        prefs.putInt(HELP_FILTER_TYPE, value);
    }

    public int getStartupMode() {
        return prefs.getInt(STARTUP_MODE, 0);
    }

    public void setStartupMode(int value) {
        prefs.putInt(STARTUP_MODE, value);
    }

    public int getSelectedTab() {
        return prefs.getInt(SELECTED_TAB, 0);
    }

    public void setSelectedTab(int value) {
        prefs.putInt(SELECTED_TAB, value);
    }

    public void performOpenProjectAction() {
        performAction(OPEN_PROJECT_ACTION, null, null);
    }

    public void performNewProjectAction() {
        performAction(NEW_PROJECT_ACTION, null, null);
    }

    /** Runs the new-project wizard on a sample, e.g. "Samples/CCPP/args.zip". */
    public void performSampleProjectAction(String template) {
        // The template is split at its last slash, so "Samples/CCPP/args.zip" becomes category
        // "Samples/CCPP" and template "args.zip". With no slash, lastIndexOf gives -1 and
        // substring(0, -1) throws.
        int slash = template.lastIndexOf('/');
        performAction(NEW_PROJECT_ACTION, template.substring(0, slash), template.substring(slash + 1));
    }

    /** Runs the layer's project action; the host without it does nothing. */
    private void performAction(String key, String category, String template) {
        // A missing or invalid entry returns quietly, so on a host without this action nothing
        // happens.
        FileObject fo = Repository.getDefault().getDefaultFileSystem().findResource(key);
        if (fo == null || !fo.isValid()) {
            return;
        }
        try {
            InstanceCookie ic = DataObject.find(fo).getCookie(InstanceCookie.class);
            // If the entry has no InstanceCookie, or its instance is not an Action, nothing is
            // run.
            Object action = ic == null ? null : ic.instanceCreate();
            if (action instanceof Action) {
                ((Action) action).putValue("PRESELECT_CATEGORY", category); // NOI18N
                ((Action) action).putValue("PRESELECT_TEMPLATE", template); // NOI18N
                ((Action) action).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
            }
        } catch (Exception e) {
            // Any failure while creating or running the action is logged as a warning and is not
            // passed on to the page.
            ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
        }
    }
}
