/*
 * Adds a "history" submenu that lists the entries of the analytics history folder belonging to the
 * executable of the active profiling session. The folder is found from two keys in the session's
 * service info: the executable, and the execution environment that locates the folder's file
 * system, possibly remote. The submenu is refilled each time it opens and emptied each time it
 * closes, so it always shows the folder's current contents. Its enabled state is recomputed
 * whenever the menu presenters are requested.
 */
package com.sun.tools.analytics.targets.ui;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.awt.DynamicMenuContent;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

public class HistoryAction extends AbstractAction
        implements Presenter.Menu, PopupMenuListener, ChangeListener {

    /**
     * Field initializers run after the superclass constructor, so the action already has its name
     * when JMenu(Action) copies it. They also run before the constructor body, so the menu exists
     * when the listeners are attached.
     */
    private final JMenu menu = new UpdatingMenu(this);

    public HistoryAction() {
        super(NbBundle.getMessage(HistoryAction.class, "LBL_HistoryAction_Name"));

        // On macOS the popup listener is replaced by a change listener on the menu, and
        // stateChanged sends selection changes to the same fill and clear methods.
        if (!Utilities.isMac()) {
            menu.getPopupMenu().addPopupMenuListener(this);
        } else {
            menu.addChangeListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Unused
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        fillSubMenu();
    }

    private void fillSubMenu() {
        // A null folder, for example when no session is active, leaves the submenu empty.
        FileObject historyFO = getAnalyticsHistoryFolder();
        if (historyFO == null) {
            return;
        }
        FileObject[] children = historyFO.getChildren();
        // Items are only appended here, so the removeAll on close is what stops entries from
        // piling up each time the menu reopens.
        for (FileObject fileObject : children) {
            // Each item shows the child's name with its extension and has no action of its own.
            menu.add(new JMenuItem(fileObject.getNameExt()));
        }
    }

    private FileObject getAnalyticsHistoryFolder() {

	DLightManager dlightManager = DLightManager.getDefault();
	DLightSession activeSession = dlightManager.getActiveSession();
	// Without an active session there is no service info to read, so no folder can be resolved.
	if (activeSession == null) return null;
	ServiceInfoDataStorage serviceInfoDataStorage = 
            activeSession.getServiceInfoDataStorage();
	Map<String,String> info = serviceInfoDataStorage.getInfo();
	String executable = info.get("analytics_executable");

	// This key selects the host whose file system holds the history folder.
	String env = info.get("service.storage.execution.env.key");
	ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.fromUniqueID(env);
        
	// The folder path is derived from the executable recorded for the session.
	String analyticsHistoryFolder = 
            AnalyticsDirectoryStructure.getDefault().getAnalyticsHistoryFolder(executable);
	return FileSystemProvider.getFileObject(execEnv, analyticsHistoryFolder);
    }

    @Override
    public JMenuItem getMenuPresenter() {
        return menu;
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Clearing on close pairs with fillSubMenu, which rebuilds the list from scratch on the
        // next open.
        menu.removeAll();
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Selected means the menu is opening, so it is filled; deselected means it is closing, so
        // it is cleared.
        if (menu.isSelected()) {
            popupMenuWillBecomeVisible(null);
        } else {
            popupMenuWillBecomeInvisible(null);
        }
    }

    private class UpdatingMenu extends JMenu implements DynamicMenuContent {

        /**
         * The single presenter is this menu itself, and the same array is returned on every call.
         */
        private final JComponent[] content = new JComponent[]{this};

        public UpdatingMenu(Action action) {
            super(action);
        }

        @Override
        public JComponent[] getMenuPresenters() {
            // The folder is looked up on every call, so the menu follows session changes and is
            // disabled when no folder resolves or the file object is no longer valid.
            FileObject analyticsHistoryFolder = getAnalyticsHistoryFolder();
            setEnabled(analyticsHistoryFolder != null && analyticsHistoryFolder.isValid());
            return content;
        }

        @Override
        public JComponent[] synchMenuPresenters(JComponent[] items) {
            // Existing items are ignored, and the enabled state is recomputed as on first
            // presentation.
            return getMenuPresenters();
        }
    }
}
