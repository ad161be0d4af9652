/*
 * Checks that choices checked in the group tree become filters over the stored issues. A data
 * provider with its own storage holds three bugs, and two SQL groups (category, with UMR and ABR;
 * severity, with error) feed a GroupsManager that counts each choice by its WHERE condition. The
 * manager is put into the global context, and the test waits until the lookup reports it. The
 * group tree UI is then built and its nodes and counts checked. Choices are checked through the
 * tree and through a group model, and the combined filters are run against the storage.
 */
package com.sun.tools.analytics.ui.lib;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProviderFactory;
import com.sun.tools.analytics.dataproviders.SQLWhereFilter;
import com.sun.tools.analytics.management.AnalyticsBugStorage;
import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.GroupModel;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.model.groupping.sql.SQLGroup;
import com.sun.tools.analytics.model.provider.AnalyticsGrouppingProviderManager;
import com.sun.tools.analytics.ui.lib.context.AnalyticsGlobalContextImpl;
import com.sun.tools.analytics.ui.lib.grouping.GroupNode;
import com.sun.tools.analytics.ui.lib.grouping.GroupsTreeUI;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

class GroupsManagerControllerTest {

    static void bug(AnalyticsBugStorage storage, String category, String severity, String file) {
        storage.addBug(new DataRow(Arrays.asList("source", "confidence", "severity", "category", "message", "file", // NOI18N
                "file_uri", "line", "stack_id", "executable", "rank"), Arrays.<Object>asList("discover", 3.0, severity, category, // NOI18N
                category, file, "file:" + file, 1, -1L, "/bin/app", 0.5))); // NOI18N
    }

    @Test
    void checkedChoicesOfTheGroupTreeFilterTheStoredIssues() throws Exception {
        final AnalyticsResultDataProvider data = (AnalyticsResultDataProvider) DLightManager.getDefault().createDataProvider(
                "g" + System.nanoTime(), AnalyticsResultDataProviderFactory.DATA_SCHEME, AnalyticsSupport.ERROR_TABLE); // NOI18N
        AnalyticsBugStorage storage = data.getFunctionContextStorage();
        // Counts used below: UMR has 2 bugs (a.c error, b.c warning) and ABR has 1; the severity
        // error matches 2 (a.c UMR and a.c ABR).
        bug(storage, "UMR", "error", "/p/a.c"); // NOI18N
        bug(storage, "UMR", "warning", "/p/b.c"); // NOI18N
        bug(storage, "ABR", "error", "/p/a.c"); // NOI18N
        EnumSet<AnalyticsViewMode> modes = EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES);
        // MULTIPLE lets several choices of this group be checked at once, which leads to the OR
        // condition checked at the end.
        SQLGroup type = new SQLGroup(AnalyticsSupport.CATEGORY_COLUMN, null, Group.ChoiceSelectionMode.MULTIPLE, modes);
        SQLGroup severity = new SQLGroup(AnalyticsSupport.SEVERITY_COLUMN, null, Group.ChoiceSelectionMode.MULTIPLE, modes);
        for (String value : Arrays.asList("UMR", "ABR")) { // NOI18N
            type.addChoice(new SQLGroup.DefaultSQLBasedChoice(AnalyticsSupport.CATEGORY_COLUMN, value));
        }
        SQLGroup.DefaultSQLBasedChoice error = new SQLGroup.DefaultSQLBasedChoice(AnalyticsSupport.SEVERITY_COLUMN, "error"); // NOI18N
        severity.addChoice(error);
        // Each choice counts the stored issues its condition selects.
        final GroupsManager mgr = new GroupsManager.Builder().add(type).add(severity).setValueProvider((request, result) -> {
            // Only the groups and choices that the request names get a value, each being the
            // number of stored bugs its WHERE condition selects.
            for (Group g : request.getInterestedGroups()) {
                for (Group.Choice c : request.getInterestedChoices(g)) {
                    result.setValue(g, c, data.countBugs("", Arrays.asList(((SQLGroup.SQLBasedChoice) c).getWHERE()))); // NOI18N
                }
            }
        }).create();

        Lookup.Result<GroupsManager> inContext = AnalyticsContextManager.actionsGlobalContext().lookupResult(GroupsManager.class);
        // The result is read once before the listener is added, because a lookup result reports
        // changes only after it has been computed.
        inContext.allInstances();
        final CountDownLatch seen = new CountDownLatch(1);
        // The latch opens on the first change. The await below fails after ten seconds if the
        // manager never reaches the global context.
        inContext.addLookupListener(ev -> seen.countDown());
        AnalyticsGlobalContextImpl.setGroupsManager(mgr);
        assertTrue(seen.await(10, TimeUnit.SECONDS));
        assertSame(mgr, AnalyticsContextManager.actionsGlobalContext().lookup(GroupsManager.class));
        mgr.refresh(true);

        final GroupsTreeUI ui = (GroupsTreeUI) GroupsManagerController.create(mgr).getGroupsComponent();
        // The tree is refreshed on the event thread, and the test waits for it before reading
        // nodes.
        SwingUtilities.invokeAndWait(ui::refresh);
        Node[] groups = ui.getExplorerManager().getRootContext().getChildren().getNodes(true);
        // The two group nodes come in the order the groups were added to the builder, type then
        // severity.
        assertEquals(2, groups.length);
        GroupModel typeModel = ((GroupNode) groups[0]).getModel();
        assertSame(type, typeModel.getGroup());
        Node[] choices = groups[0].getChildren().getNodes(true);
        assertEquals(Arrays.asList("UMR", "ABR"), Arrays.asList(choices[0].getName(), choices[1].getName())); // NOI18N
        // UMR counts 2 (a.c and b.c) and ABR counts 1.
        assertEquals(2, typeModel.getChoiceValue(type.getChoices().get(0)));
        assertEquals(1, typeModel.getChoiceValue(type.getChoices().get(1)));

        final CountDownLatch filtered = new CountDownLatch(1);
        mgr.addFilterListener(filtered::countDown);
        // Checking UMR through its node's CheckableNode must fire a filter change within ten
        // seconds and make the current filter map type to just UMR, compared through toString.
        choices[0].getLookup().lookup(CheckableNode.class).setSelected(Boolean.TRUE);
        assertTrue(filtered.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonMap(type, Arrays.asList(type.getChoices().get(0))).toString(),
                mgr.getCurrentFilters(AnalyticsViewMode.PRIMARY_ISSUES).toString());
        ((GroupNode) groups[1]).getModel().setSelectedChoices(Arrays.<Group.Choice>asList(error));

        // Both groups now have a selection, yet they yield a single filter. Traced: UMR rows are
        // a.c error and b.c warning, and the severity error drops b.c, leaving 1.
        List<DataFilter> filters = AnalyticsGrouppingProviderManager.getNewFilters();
        assertEquals(1, filters.size());
        assertEquals(1, data.countBugs(AnalyticsSupport.ERROR_TABLE, filters));
        // With ABR checked as well, the filter's condition joins UMR and ABR with OR. Both a.c
        // rows are errors, so 2 bugs are counted.
        choices[1].getLookup().lookup(CheckableNode.class).setSelected(Boolean.TRUE);
        filters = AnalyticsGrouppingProviderManager.getNewFilters();
        assertTrue(((SQLWhereFilter) filters.get(0)).getWhereQuery().contains(" OR ")); // NOI18N
        assertEquals(2, data.countBugs(AnalyticsSupport.ERROR_TABLE, filters));
    }
}
