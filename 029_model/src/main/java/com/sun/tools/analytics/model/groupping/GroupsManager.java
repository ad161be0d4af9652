/*
 * Keeps the current choice selection for each group of a fixed set, tells listeners when a
 * selection changes, and asks a value provider in the background for per-choice counts plus total
 * and filtered numbers. setChoices stores a copy under CHOICES_LOCK, notifies filter listeners,
 * then schedules ResultRefresher. The refresher snapshots the selections of groups enabled in the
 * current view mode into a Request and lets the provider fill a fresh Result. It then swaps that
 * Result into lastResult and notifies change listeners. Readers such as getValue, getTotal and
 * getFiltered read whichever Result was published last.
 */
package com.sun.tools.analytics.model.groupping;

import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.RequestProcessor;

public final class GroupsManager {

    private static final Collection<Group.Choice> NO_CHOICES= Collections.emptyList();
    /**
     * Selected choices per group. Reads and writes go through CHOICES_LOCK, and stored values are
     * copies made by toCollection, so callers never hold the live collection.
     */
    private final Map<Group, Collection<Group.Choice>> choices = new HashMap<Group, Collection<Group.Choice>>();
    /**
     * One model per group, in the iteration order of the map given to init; Builder passes a
     * LinkedHashMap, so this follows the order of add calls.
     */
    private final List<GroupModel> models= new ArrayList<GroupModel>();
    // lock for choices modification
    private final Object CHOICES_LOCK = new Object();
    private final GroupValueProvider valuesProvider;
    private final GroupsProvider groupsProvider;
    /**
     * Starts with an empty Result, so before the first refresh getTotal and getFiltered return 0
     * and getValue returns -1.
     */
    private final AtomicReference<GroupValueProvider.Result> lastResult = new AtomicReference<GroupValueProvider.Result>(new GroupValueProvider.Result());
    /**
     * Copy-on-write lists let listeners add or remove themselves while an event is being
     * delivered.
     */
    private final Collection<GroupFilterChangeListener> filterChangedListeners = new CopyOnWriteArrayList<GroupFilterChangeListener>();
    private final Collection<ChangeListener> resultChangedListeners = new CopyOnWriteArrayList<ChangeListener>();
    private final RequestProcessor.Task refreshTask;

    private GroupsManager(Map<Group, Collection<Group.Choice>> choices, GroupValueProvider valuesProvider, GroupsProvider groupsProvider){
        init(choices);
        this.valuesProvider= valuesProvider;
        this.groupsProvider= groupsProvider;
        // The worker runs at most one task at a time, so two refreshes never fill Results
        // concurrently.
        this.refreshTask= new RequestProcessor("GroupsManager refresh worker", 1).create(new ResultRefresher());
    }
    
    /**
     * Returns a new list of only the models whose group is enabled in the given mode, in model
     * order.
     */
    public List<GroupModel> getGroups(AnalyticsViewMode viewMode){
        List<GroupModel> out= new ArrayList<GroupModel>();
        for (GroupModel groupModel : models) {
            if (groupModel.getGroup().isEnabledInMode(viewMode)){
                out.add(groupModel);
            }
        }

        return out;
    }

    public int getTotal(){
        return getResult().getTotalNumber();
    }

    public int getFiltered(){
        return getResult().getFilteredNumber();
    }

    /**
     * Starts the refresh after a 100 ms delay. Scheduling again before it starts moves the start,
     * so a burst of selection changes usually produces one refresh. With sync true the caller
     * blocks until the task ends, which the assertion forbids on the Swing event thread so the UI
     * is not frozen.
     */
    public void refresh(boolean sync){
        this.refreshTask.schedule(100);

        if (sync){
            assert !SwingUtilities.isEventDispatchThread();
            this.refreshTask.waitFinished();
        }
    }
    
    private GroupValueProvider.Result getResult() {
        return lastResult.get();
    }
    
    private void init(Map<Group, Collection<Group.Choice>> g2choices){
        assert models.isEmpty();
        assert choices.isEmpty();

        for (Map.Entry<Group, Collection<Group.Choice>> entry : g2choices.entrySet()) {
            GroupModel groupModel= new GroupModel(entry.getKey(), this);
            models.add(groupModel);
            this.choices.put(entry.getKey(), entry.getValue());
        }
    }
    
    /**
     * A null or empty input maps to the shared NO_CHOICES instance. ResultRefresher checks for
     * that instance by identity to leave unselected groups out of the filter.
     */
    private Collection<Group.Choice> toCollection(Collection<Group.Choice> orig){
        if (orig!=null && !orig.isEmpty()){
            // protection for the iteration issues
            return new ArrayList<Group.Choice>(orig);
        } else {
            return NO_CHOICES;
        }
    }

    public Collection<Group.Choice> getChoices(Group group) {
        synchronized (CHOICES_LOCK){
            return toCollection(choices.get(group));
        }
    }

    /**
     * Stores a copy of the new selection and fires only when it differs from the old one.
     * Single-clickable groups always fire, so clicking the same choice again still triggers
     * listeners and a refresh. Notification happens outside the lock.
     */
    public void setChoices(Group group, Collection<Group.Choice> choice) {
        Collection<Group.Choice> old;

        synchronized (CHOICES_LOCK){
            old= this.choices.put(group, toCollection(choice));
        }

        boolean fire= !choice.equals(old);
        
        fire|= (group.getSelectionMode()==Group.ChoiceSelectionMode.SINGLE_CLICKABLE);

        if (fire)
            fireFiltersChanged(group, old, choice);
    }

    /**
     * Reads from the last published Result and returns -1 when that Result has no value for this
     * group and choice.
     */
    public int getValue(Group group, Group.Choice choice){
        GroupValueProvider.Result result = getResult();
        assert result!=null;
        return result.getValue(group, choice);
    }

    /**
     * Every listener gets a plain ChangeEvent whose source is this manager, even if the new Result
     * equals the old one; the old and new Results are not passed on. Runs on the refresh worker
     * thread, not the Swing event thread.
     */
    private void resultChanged(GroupValueProvider.Result old, GroupValueProvider.Result cur) {
        for (ChangeListener groupsResultChangedListener : resultChangedListeners) {
            groupsResultChangedListener.stateChanged(new ChangeEvent(this));
        }
    }
    
    /**
     * Filter listeners hear first; result listeners hear later from the worker once the
     * asynchronous refresh finishes.
     */
    private void fireFiltersChanged(Group group, Collection<Group.Choice> old, Collection<Group.Choice> choice){
        for (GroupFilterChangeListener gfcl : filterChangedListeners) {
            gfcl.filterChanged();
        }

        refresh(false);
    }

    @Override
    public String toString() {
        StringBuilder buf= new StringBuilder("GroupsManager{");
        for (Map.Entry<Group, Collection<Group.Choice>> entry : this.choices.entrySet()) {
            buf.append("\n");
            buf.append(entry.getKey().id()).append("=").append(entry.getValue());
        }

        buf.append("\n}");

        return buf.toString();
    }

    /**
     * Returns a new map holding copies of the non-empty selections of groups enabled in the mode.
     * Groups with nothing selected are left out.
     */
    public Map<Group, Collection<Group.Choice>> getCurrentFilters(AnalyticsViewMode mode){
        Map<Group, Collection<Group.Choice>> filter= new HashMap<Group, Collection<Group.Choice>>();

        synchronized (CHOICES_LOCK){
            for (Map.Entry<Group, Collection<Group.Choice>> entry : this.choices.entrySet()) {
                Group group= entry.getKey();
                if (group.isEnabledInMode(mode) && !entry.getValue().isEmpty()){
                    filter.put(entry.getKey(), toCollection(entry.getValue()));
                }
            }
        }

        return filter;
    }

    public void removeFilterListener(GroupFilterChangeListener l) {
        filterChangedListeners.remove(l);
    }

    /**
     * The check keeps a listener from being registered twice, so it is notified once per event.
     */
    public void addFilterListener(GroupFilterChangeListener l) {
        if (filterChangedListeners.contains(l))
            return;

        filterChangedListeners.add(l);
    }


    public void removeChangeListener(ChangeListener l) {
        resultChangedListeners.remove(l);
    }

    public void addChangeListener(ChangeListener l) {
        if (resultChangedListeners.contains(l))
            return;

        resultChangedListeners.add(l);
    }

    public static interface GroupValueProvider {

        /**
         * Output of one refresh. The provider fills it through the public setters, and the manager
         * reads it back through the package-private getters.
         */
        public static final class Result {
            private final Map<Group, Map<Group.Choice, Integer>> values = new HashMap<Group, Map<Group.Choice, Integer>>();

            private int totalIssues;
            
            private int filteredIssues;

            private Result() {
            }

            public void setTotalNumber(int total){
                this.totalIssues = total;
            }
            
            public void setFilteredNumber(int total){
                this.filteredIssues = total;
            }

            int getTotalNumber(){
                return totalIssues;
            }
            
            int getFilteredNumber(){
                return filteredIssues;
            }
            
            /**
             * Creates the inner map for a group on its first value.
             */
            public synchronized void setValue(Group g, Group.Choice c, int value){
                Map<Group.Choice, Integer> groupValues = values.get(g);

                if (groupValues==null)
                    values.put(g, groupValues=new HashMap<Group.Choice, Integer>());

                groupValues.put(c, value);
            }

            /**
             * Returns -1 both when the group is unknown and when the choice has no value.
             */
            int getValue(Group group, Group.Choice choice) {
                Map<Group.Choice, Integer> choiceValues= values.get(group);

                if (choiceValues==null)
                    return -1;

                Integer value = choiceValues.get(choice);

                if (value==null)
                    return -1;

                return value;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == null) {
                    return false;
                }
                if (getClass() != obj.getClass()) {
                    return false;
                }
                final Result other = (Result) obj;
                if (this.values != other.values && (this.values == null || !this.values.equals(other.values))) {
                    return false;
                }
                if (this.totalIssues != other.totalIssues) {
                    return false;
                }
                if (this.filteredIssues != other.filteredIssues) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                int hash = 7;
                hash = 79 * hash + (this.values != null ? this.values.hashCode() : 0);
                hash = 79 * hash + this.totalIssues;
                hash = 79 * hash + this.filteredIssues;
                return hash;
            }

        }

        /**
         * Input to a provider. groups maps each enabled group to all of its choices, and filter
         * maps only the groups that have a selection to the selected choices.
         */
        public final class Request {
            private final Map<Group, Collection<Group.Choice>> groups;
            private final Map<Group, Collection<Group.Choice>> filter;
            private final AnalyticsViewMode analyticsMode;

            private Request(AnalyticsViewMode analyticsMode, Map<Group, Collection<Group.Choice>> groups, Map<Group, Collection<Group.Choice>> filter){
                this.analyticsMode= analyticsMode;
                this.groups= groups;
                this.filter= filter;
            }

            public AnalyticsViewMode getAnalyticsMode(){
                return analyticsMode;
            }

            public Collection<Group> getInterestedGroups(){
                return groups.keySet();
            }

            public Collection<Group.Choice> getInterestedChoices(Group group){
                Collection<Group.Choice> get = groups.get(group);
                return get != null? Collections.unmodifiableCollection(get) :  Collections.<Group.Choice>emptyList();
            }

            public Map<Group, Collection<Group.Choice>> getFilter(){
                return Collections.unmodifiableMap(filter);
            }

        }
        
        public void getResult(GroupValueProvider.Request request, GroupValueProvider.Result result);

    }


    public static interface GroupsProvider {

        public Collection<Group> getGroups();

    }

    /**
     * Collects groups in insertion order; a group added twice keeps one entry and one model.
     * create fails when no group was added.
     */
    public static final class Builder{

        private final Map<Group, Collection<Group.Choice>> groups = new LinkedHashMap<Group, Collection<Group.Choice>>();

        private GroupsManager.GroupValueProvider valueProvider= null;
        
        private final GroupsManager.GroupsProvider groupsProvider= null;

        public GroupsManager create(){
            if (groups.isEmpty() && groupsProvider==null)
                throw new IllegalStateException("either add groups or set groups provider");

            return new GroupsManager(groups, valueProvider, groupsProvider);
        }

        public Builder setValueProvider(GroupsManager.GroupValueProvider valueProvider){
            assert valueProvider!=null;
            this.valueProvider= valueProvider;
            return this;
        }

        public Builder add(Group group){
            groups.put(group, Collections.<Group.Choice>emptyList());
            return this;
        }
    }

    private final class ResultRefresher implements Runnable {

        public ResultRefresher() {
        }

        @Override
        public void run() {
            // Built fresh on each run, so the provider never sees values left from an earlier
            // refresh. With no value provider the published Result stays empty.
            GroupValueProvider.Result out= new GroupValueProvider.Result();

            if (valuesProvider != null){
                Map<Group, Collection<Group.Choice>> filter= new HashMap<Group, Collection<Group.Choice>>();
                Map<Group, Collection<Group.Choice>> groups= new HashMap<Group, Collection<Group.Choice>>();
                // The view mode is read once per run from the global context, and the same mode
                // decides which groups enter the request.
                AnalyticsViewMode mode= AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsViewMode.class);

                // Both maps are filled under the lock so the request reflects one consistent set
                // of selections; the provider call itself runs after the lock is released.
                synchronized (CHOICES_LOCK){
                    for (Map.Entry<Group, Collection<Group.Choice>> entry : choices.entrySet()) {
                        Group group= entry.getKey();
                        if (group.isEnabledInMode(mode)){
                            if (entry.getValue()!=NO_CHOICES){
                                filter.put(group, new ArrayList<Group.Choice>(entry.getValue()));
                            }
                            groups.put(group, group.getChoices());
                        }
                    }
                }
                
                GroupValueProvider.Request request= new GroupValueProvider.Request(mode, groups, filter);

                valuesProvider.getResult(request, out);
            }

            // Swapped atomically, so readers see either the whole old Result or the whole new one.
            GroupValueProvider.Result old= lastResult.getAndSet(out);

            resultChanged(old, out);
        }
        
    }

}
