package com.sun.tools.analytics.ui.support;

import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.source.SourceFile;
import com.sun.tools.analytics.ui.browser.SourceBrowserTopComponent;
import com.sun.tools.analytics.ui.grouping.view.GroupingTopComponent;
import com.sun.tools.analytics.ui.lib.AnalyticsUIUtils;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;
import com.sun.tools.analytics.ui.lib.context.AnalyticsGlobalContextImpl;
import com.sun.tools.analytics.ui.results.ResultsManagerController;
import com.sun.tools.analytics.ui.results.details.AnalyticsDetailsTopComponent;
import com.sun.tools.analytics.ui.results.view.AnalyticsResultsTopComponent;
import com.sun.tools.analytics.ui.source.SourceTreeController;

import java.util.logging.Logger;

import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.text.Line;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;

/**
 * Entry points of the analytics windows for the indicators and the editor: the windows' logger,
 * the source browser window, the managers shown in the windows, opening files and showing details.
 */
public final class SourceUtilities {

    /** Whether the hide and viewed buttons and the issue help are offered in the results. */
    public static final boolean SHOW_HIDE_ACTION = true;
    public static final boolean SHOW_ROOT_CAUSES = AnalyticsUIUtils.SHOW_ROOT_CAUSES;

    private SourceUtilities() {
    }

    public static Logger getLogger() {
        return AnalyticsUIUtils.getLogger();
    }

    /** The window the analytics indicator shows: the source browser. */
    public static TopComponent getTopComponent() {
        return SourceBrowserTopComponent.findInstance();
    }

    /**
     * Makes the manager the global context's groups manager, whose filters the views count by, and
     * shows its groups in the browser when groups and sources are merged, else in the grouping window.
     */
    public static GroupsManagerController setGroupsManager(GroupsManager mgr) {
        AnalyticsGlobalContextImpl.setGroupsManager(mgr);
        return SourceBrowserTopComponent.MERGED_GROUPS_AND_SOURCES
                ? SourceBrowserTopComponent.setGroupsManager(mgr)
                : GroupingTopComponent.setGroupsManager(mgr);
    }

    public static ResultsManagerController setResultsManager(ResultsManager mgr) {
        return AnalyticsResultsTopComponent.setResultsManager(mgr);
    }

    public static SourceTreeController setSourceTree(UITarget target) {
        return SourceBrowserTopComponent.setSourceTree(target);
    }

    /**
     * Opens the file in the editor at the line (1-based); a line below 1 only opens the file.
     * The source file is not read: the file object already names the file.
     */
    public static void show(FileObject fo, SourceFile file, int line) {
        if (fo == null) {
            return;
        }
        try {
            DataObject dob = DataObject.find(fo);
            LineCookie lc = dob.getCookie(LineCookie.class);
            if (line > 0 && lc != null) {
                Line l = lc.getLineSet().getOriginal(line - 1);
                if (l != null) {
                    l.show(Line.SHOW_GOTO);
                    return;
                }
            }
            EditorCookie ec = dob.getCookie(EditorCookie.class);
            if (ec != null) {
                ec.open();
            }
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public static void showDetails(ResultElement element) {
        AnalyticsDetailsTopComponent.getDetailsComponent().showDetails(element);
    }
}
