package com.sun.tools.analytics.ui.lib;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.management.StackDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The call stacks shown for an issue: the problematic one, where the issue was found, and the
 * additional ones that the tool's issue info gives (such as the allocation and free stacks).
 */
public final class AnalyticsIssueStackProvider {
    private final List<StackDescriptor> stacks;

    private AnalyticsIssueStackProvider(List<StackDescriptor> stacks) {
        this.stacks = stacks;
    }

    public List<StackDescriptor> getStacks() {
        return stacks;
    }

    /** The problematic stack, then the additional ones. */
    public static AnalyticsIssueStackProvider getDefault(AnalyticsResultDataProvider provider, AnalyticsIssue issue) {
        List<StackDescriptor> stacks = new ArrayList<StackDescriptor>(getProblematicStackProvider(provider, issue).stacks);
        stacks.addAll(getAdditionalStackProvider(provider, issue).stacks);
        return new AnalyticsIssueStackProvider(stacks);
    }

    public static AnalyticsIssueStackProvider getProblematicStackProvider(AnalyticsResultDataProvider provider, AnalyticsIssue issue) {
        List<StackDescriptor> stacks = new ArrayList<StackDescriptor>(1);
        if (issue.isCallStackAvailable()) {
            stacks.add(new StackDescriptor(issue.getStackDisplayedName(), (int) issue.getStackID()));
        }
        return new AnalyticsIssueStackProvider(stacks);
    }

    public static AnalyticsIssueStackProvider getAdditionalStackProvider(AnalyticsResultDataProvider provider, AnalyticsIssue issue) {
        provider.initAdditionalInfoToIssue(issue);
        Collection<? extends StackDescriptor> additional = issue.getLookup().lookupAll(StackDescriptor.class);
        return new AnalyticsIssueStackProvider(new ArrayList<StackDescriptor>(additional));
    }
}
