/*
 * Binds one Group to a GroupsManager, which holds the selected choices and their counts.
 * getSelectedChoices, setSelectedChoices and getChoiceValue only delegate to the manager with this
 * model's group. The model also keeps GroupModelListener registrations, which fireModelChanged
 * notifies in registration order, plus a per-model limit on how many items are shown.
 * Selection-mode queries are derived from the group's ChoiceSelectionMode, and two models are
 * equal when both their group and their manager are equal.
 */
package com.sun.tools.analytics.model.groupping;

import com.sun.tools.analytics.model.groupping.Group.Choice;
import com.sun.tools.analytics.model.groupping.Group.ChoiceSelectionMode;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Models group's choices with thier values (current counts) and check boxs states
 *
 */
public final class GroupModel {
    
    /**
     * The copy-on-write list lets listeners be added or removed while fireModelChanged iterates;
     * the loop walks the snapshot taken when it started.
     */
    private final Collection<GroupModelListener> listeners = new CopyOnWriteArrayList<GroupModelListener>();
    private final Group group;
    private final GroupsManager mgr;
    private int displayedItemsLimit;
    
    public static final int DEFAULT_LIMIT = 3; 
    
    GroupModel(Group group, GroupsManager mgr) {
        this.group = group;
        this.mgr = mgr;
        // Single-selection groups (SINGLE or SINGLE_CLICKABLE) get Integer.MAX_VALUE, showing
        // every item, while MULTIPLE groups start at 3; isSingleChoice works here because group is
        // assigned just above.
        this.displayedItemsLimit = isSingleChoice() ? Integer.MAX_VALUE : DEFAULT_LIMIT;
    }
    
    public void addModelListener(GroupModelListener l) {
        // Registering the same listener twice is ignored, so it is notified once per event.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    public void removeModelListener(GroupModelListener l) {
        listeners.remove(l);
    }

    /**
     * Listeners run on the calling thread, one after another; an exception thrown by one stops the
     * remaining listeners from being notified.
     */
    public void fireModelChanged(Group group, Collection<Choice> old, Collection<Choice> choice) {
        for (GroupModelListener listener : listeners) {
            listener.modelChanged(group, old, choice);
        }
    }

    /**
     *
     * @return group
     */
    public Group getGroup() {
        return group;
    }

    /**
     *
     * @return checked choices
     */
    public Collection<Choice> getSelectedChoices() {
        return mgr.getChoices(group);
    }

    /**
     * Sets new choices for the group;
     */
    public void setSelectedChoices(Collection<Choice> choice) {
        mgr.setChoices(group, choice);
    }

    /**
     *
     * @param choice
     * @return corresponding value
     */
    public int getChoiceValue(Choice choice) {
        return mgr.getValue(group, choice);
    }

    @Override
    public String toString() {
        return "GroupModel{" + "group=" + group + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GroupModel other = (GroupModel) obj;
        if (!this.group.equals(other.group)) {
            return false;
        }
        if (!this.mgr.equals(other.mgr)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + this.group.hashCode();
        hash = 17 * hash + this.mgr.hashCode();
        return hash;
    }
    
    public final boolean isSingleChoice() {
        ChoiceSelectionMode selectionMode = group.getSelectionMode();
        return selectionMode == ChoiceSelectionMode.SINGLE || selectionMode == ChoiceSelectionMode.SINGLE_CLICKABLE;
    }
    
    public final boolean isClickableChoice() {
        ChoiceSelectionMode selectionMode = group.getSelectionMode();
        return selectionMode == ChoiceSelectionMode.SINGLE_CLICKABLE;
    }
    
    /**
     * SINGLE counts as both single and checkable, MULTIPLE as checkable only, and SINGLE_CLICKABLE
     * as single and clickable but not checkable.
     */
    public final boolean isCheckableChoice() {
        ChoiceSelectionMode selectionMode = group.getSelectionMode();
        return selectionMode == ChoiceSelectionMode.SINGLE || selectionMode == ChoiceSelectionMode.MULTIPLE;
    }

    public final int getShownItemsLimit() {
        return displayedItemsLimit;
    }
    
    /**
     * No range check is made; the value simply replaces the limit chosen in the constructor.
     */
    public final void setShownItemsLimit(int displayedItemsLimit){
        this.displayedItemsLimit = displayedItemsLimit;
    }
}
