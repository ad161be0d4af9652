/*
 * Drives the welcome page through Swing components found by their type. Opening and then closing
 * two projects lists them in the recent table with the latest first, and clicking a row while
 * set-as-main is checked opens that project as the main one. A second test checks that the doc
 * filter and startup mode chosen on one page are shown by a new page, and that the community panel
 * shows the same filter.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;

class MainPanelTest {

    /**
     * Returns the first match in depth-first order. When nothing matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static <T extends Component> T find(Container c, Class<T> type) {
        List<T> found = all(c, type, new ArrayList<>());
        return found.get(0);
    }

    /**
     * Each parent comes before its own descendants, and siblings keep their component order.
     */
    private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Creating nbproject makes the folder count as a project for a factory that looks for that
     * child. The folder is then resolved through the local environment's file system.
     */
    private static Project project(Path dir) throws Exception {
        Files.createDirectories(dir.resolve("nbproject"));
        return ProjectManager.getDefault().findProject(FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.toString()));
    }

    @Test
    void theRecentProjectsAreListedAndOneChosenOpensAsMain(@TempDir Path dir) throws Exception {
        MainPanel page = new MainPanel();
        Project alpha = project(dir.resolve("alpha"));
        Project beta = project(dir.resolve("beta"));
        // The projects are opened one at a time so that beta is opened last and heads the recent
        // list.
        OpenProjects.getDefault().open(new Project[] {alpha}, false);
        OpenProjects.getDefault().open(new Project[] {beta}, false);
        // Closing the projects does not drop them from the recent list, because the table is built
        // from the stored paths.
        OpenProjects.getDefault().close(new Project[] {alpha, beta});

        ProjectsPanel projects = find(page, ProjectsPanel.class);
        JTable table = find(projects, JTable.class);
        // At least two rows, because the preferences may still hold projects from earlier runs.
        assertTrue(table.getRowCount() >= 2);
        assertEquals("beta", table.getValueAt(0, 0));
        assertEquals("alpha", table.getValueAt(1, 0));

        JCheckBox setAsMain = find(projects, JCheckBox.class);
        // Clearing the box and then clicking it leaves it checked and fires its action, whatever
        // state it started in.
        setAsMain.setSelected(false);
        setAsMain.doClick();
        // Row 0 covers y values from 0 to rowHeight - 1, so rowHeight + 1 falls in row 1, which is
        // alpha.
        int y = table.getRowHeight() + 1;
        // A move and then a click at the same point, in the order a real mouse would send them.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 1, y, 0, false));
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, y, 1, false));
        assertTrue(OpenProjects.getDefault().isProjectOpen(alpha));
        assertSame(alpha, OpenProjects.getDefault().getMainProject());
    }

    @Test
    void theDocFilterAndStartupModeAreKeptForTheNextPage() {
        MainPanel page = new MainPanel();
        find(find(page, ResourcesDocPanel.class), JComboBox.class).setSelectedIndex(MainPanel.CPP_FILTER);
        find(find(page, ProfilePanel.class), JComboBox.class).setSelectedIndex(3);

        // A new page must show the values the first page saved.
        MainPanel next = new MainPanel();
        assertEquals(MainPanel.CPP_FILTER, find(find(next, ResourcesDocPanel.class), JComboBox.class).getSelectedIndex());
        // The community panel shows the filter that was chosen on the doc panel.
        assertEquals(MainPanel.CPP_FILTER, find(find(next, ResourcesCommunityPanel.class), JComboBox.class).getSelectedIndex());
        assertEquals(3, find(find(next, ProfilePanel.class), JComboBox.class).getSelectedIndex());
    }
}
