package com.sun.tools.analytics.model.groupping;

import com.sun.tools.analytics.model.context.AnalyticsViewMode;

import java.awt.Image;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Models group - a grouping criteria that could be used to defined how
 * observed issues are organized.
 * Each group consists of a list of {@code Choices} that could be checked by user as the filter.
 *
 */
public abstract class Group {

    /**
     * NONE is one shared instance. Its name and tooltip both resolve to the localized display name
     * on every call.
     */
    public static interface Choice {
        public final static Choice NONE = new ChoiceImpl();
        
        public String id();
        public String getName();
        public String getDisplayName();
        public String getTooltip();
        public Image getIcon();
    }
    
    private static final class ChoiceImpl implements Choice {

        public ChoiceImpl() {
        }

        @Override
        public String id() {
           return "NONE"; //NOI18N
        }

        @Override
        public String getName() {
            return getDisplayName();
        }

        @Override
        public String getTooltip() {
            return getDisplayName();
        }

        @Override
        public String getDisplayName() {
            return NbBundle.getMessage(Group.class, "Group.ChoiceNone");
        }

        @Override
        public Image getIcon() {
            return ImageUtilities.loadImage("com/sun/tools/analytics/model/grouping/resources/ChoiceAllOthers.png");
        }
    }
    
    public static enum ChoiceSelectionMode {
        /**Single selection - single choice is shown as a label. */
        SINGLE, 
        /**Multiple selection - every choice is followed by a check box, any number of choices could be selected. */
        MULTIPLE,
        /**Single selection - single choice is clickable button. */
        SINGLE_CLICKABLE, 
    }

    public static enum ChoiceOrder {
        /**Use alphabetically order of choices. */
        ALPHABETICALLY, 
        /**Use issues count order, i.e. choices with most of the issues first. */
        ISSUES_COUNT,
        /**Keep no pre-defined order. */
        NO_ORDERING
    }

    public static enum ChoiceOrderMode {
        /**Use less-more order, e.g. 0, 1, 2,... */
        LESS_MORE, 
        /**Display choices with zero value. */
        SHOW_ZERO,
        /**Use descending values order, e.g. 3, 2, 1, 0. */
        DESCENDING,
        /**Use ascending values order, e.g. 0, 1, 2,... */
        ASCENDING
    }
    
    private final String displayName;
    private final String id;
    private final Image icon;
    private final ChoiceSelectionMode selMode;

    private ChoiceOrder curOrder;
    private final Set<ChoiceOrder> supportedOrders;
    private final Set<ChoiceOrderMode> supportedOrderModes;
    
    private final Set<AnalyticsViewMode> viewModes;
    
    /**
     * The first supported order becomes the current one. All three sets are copied with
     * EnumSet.copyOf, which throws IllegalArgumentException for an empty collection that is not an
     * EnumSet. So supportedOrderModes must be non-empty, and so must supportedViewModes unless it
     * is already an EnumSet. An empty supportedOrders fails at get(0) when assertions are off.
     */
    protected Group(String id, Image icon, String displayName, ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedViewModes, List<ChoiceOrder> supportedOrders, List<ChoiceOrderMode> supportedOrderModes) {
        this.displayName = displayName;
        this.id = id;
        this.icon = icon;
        this.selMode = mode;
        this.viewModes = EnumSet.copyOf(supportedViewModes);
        assert !supportedOrders.isEmpty() : "must be at leat one supported mode";
        this.curOrder = supportedOrders.get(0);
        this.supportedOrders = EnumSet.copyOf(supportedOrders);
        this.supportedOrderModes = EnumSet.copyOf(supportedOrderModes);
    }
    
    public final String id() {
        return id;
    }
    
    public final String getDisplayName() {
        return displayName;
    }

    public Image getIcon() {
        return icon;
    }
    
    public boolean isEnabledInMode(AnalyticsViewMode mode) {
        return viewModes.contains(mode);
    }
    
    public abstract List<Choice> getChoices();

    public final ChoiceSelectionMode getSelectionMode() {
        return selMode;
    }
    
    public final ChoiceOrder getOrder() {
        return curOrder;
    }
    
    /**
     * Returns the previous order. Unsupported orders are rejected only when assertions are
     * enabled; otherwise they are stored.
     */
    public final ChoiceOrder setOrder(ChoiceOrder newOrder) {
        assert supportedOrders.contains(newOrder);
        ChoiceOrder old = this.curOrder;
        this.curOrder = newOrder;
        return old;
    }
    
    /**
     * Returns a fresh copy; changing it does not affect this group.
     */
    public final Set<ChoiceOrder> getSupporetedOrders() {
        return EnumSet.copyOf(supportedOrders);
    }
    
    public final Set<ChoiceOrderMode> getSupportedOrderModes() {
        return EnumSet.copyOf(supportedOrderModes);
    }
    
    /**
     * Identity is the concrete class, id and selection mode. Display name, icon, orders and
     * choices are ignored, and hashCode uses the same id and mode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Group other = (Group) obj;
        if (!this.id.equals(other.id)) {
            return false;
        }
        if (this.selMode != other.selMode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 73 * hash + this.id.hashCode();
        hash = 73 * hash + this.selMode.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Calls the subclass's getChoices, so the output includes the current choice list.
        return  getClass().getSimpleName() + "{displayName=" + displayName + ", id=" + id + "}\n" +
                "{" + getChoices() + '}';
    }
}
