/*
 * Creates Group instances in two private variants. createFixedChoicesGroup returns an immutable
 * group whose choices are copied once, supporting ISSUES_COUNT ordering with the LESS_MORE and
 * SHOW_ZERO modes. createGroup returns a mutable group backed by a copy-on-write list that
 * addChoice can extend later, supporting ISSUES_COUNT ordering with LESS_MORE only. addChoice
 * works only on groups made by createGroup and throws for any other group, fixed-choice groups
 * included.
 */
package com.sun.tools.analytics.model.groupping;

import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.Group.Choice;
import com.sun.tools.analytics.model.groupping.Group.ChoiceOrder;
import com.sun.tools.analytics.model.groupping.Group.ChoiceOrderMode;
import com.sun.tools.analytics.model.groupping.Group.ChoiceSelectionMode;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GroupBuilder {

    private GroupBuilder() {
    }

    public static Group createFixedChoicesGroup(String uniqueName, Image icon, String displayName, Collection<Choice> choices, ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
        // ISSUES_COUNT is the only supported order, and Group takes the first list entry as its
        // current order, so it becomes the starting order.
        return new ImmutableGroup(uniqueName, icon, displayName, choices, mode, supportedModes,
                                  Arrays.asList(ChoiceOrder.ISSUES_COUNT),
                                  Arrays.asList(ChoiceOrderMode.LESS_MORE, ChoiceOrderMode.SHOW_ZERO));
    }
    
    public static Group createGroup(String uniqueName, Image icon, String displayName, ChoiceSelectionMode mode,  Set<AnalyticsViewMode> supportedModes) {
        // Starts with no choices; addChoice can add them afterwards.
        return createGroup(uniqueName, icon, displayName, Collections.<Choice> emptyList(), mode, supportedModes);
    }
    
    public static Group createGroup(String uniqueName, Image icon, String displayName, Collection<Choice> choices, ChoiceSelectionMode mode,  Set<AnalyticsViewMode> supportedModes) {
        return new MutableGroup(uniqueName, icon, displayName, choices, mode, supportedModes);
    }
    
    public static void addChoice(Group group, Choice choice) {
        // A null group fails the instanceof test and reaches the throw, whose message then ends in
        // "null".
        if (group instanceof MutableGroup) {
            ((MutableGroup) group).addChoice(choice);
        } else {
            throw new UnsupportedOperationException("add choice is not supported for "+ group);
        }
    }
    
    private static final class ImmutableGroup extends Group {

        private final List<Choice> choices;
        
        public ImmutableGroup(String uniqueName, Image icon, String displayName, Collection<Choice> choices, ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes, List<ChoiceOrder> supportedOrders, List<ChoiceOrderMode> supportedOrderModes) {
            super(uniqueName, icon, displayName, mode, supportedModes, supportedOrders, supportedOrderModes);
            // Copying into a new list means later changes to the caller's collection do not affect
            // this group.
            this.choices = Collections.unmodifiableList(new ArrayList<Choice>(choices));
        }

        @Override
        public List<Choice> getChoices() {
            return Collections.unmodifiableList(choices);
        }
    }
    
    private static final class MutableGroup extends Group {

        private final List<Choice> choices;
        
        public MutableGroup(String uniqueName, Image icon, String displayName, Collection<Choice> choices, ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
            super(uniqueName, icon, displayName, mode, supportedModes, Arrays.asList(ChoiceOrder.ISSUES_COUNT), Arrays.asList(ChoiceOrderMode.LESS_MORE));
            // The copy-on-write list lets readers iterate the getChoices view while addChoice runs
            // elsewhere, each reader seeing a snapshot; every addition copies the whole array.
            this.choices = new CopyOnWriteArrayList<Choice>(choices);
        }

        @Override
        public List<Choice> getChoices() {
            return Collections.unmodifiableList(choices);
        }

        /**
         * addIfAbsent compares with equals, so adding a choice already present, e.g. the NONE
         * instance twice, leaves the list unchanged; the cast holds because the constructor always
         * builds the field as a CopyOnWriteArrayList.
         */
        private void addChoice(Choice choice) {
            ((CopyOnWriteArrayList<Choice>) choices).addIfAbsent(choice);
        }
    }
}
