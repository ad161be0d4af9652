/*
 * Defines a grouping of issues by root cause whose choices are added at runtime, each identified
 * by a description string. RootCauseGroup registers under the id "RootCause", offers only
 * issue-count ordering in less-to-more mode, and keeps its choices in a copy-on-write list so they
 * can be added while others iterate. RootCauseDescriptionChoise uses its description as id,
 * display name and tooltip. It bases equality only on that string, which is how addChoice skips
 * duplicates.
 */
package com.sun.tools.analytics.model.groupping.rootcause;

import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.Group;

import java.awt.Image;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.util.ImageUtilities;

public class RootCauseGroup extends Group {
    
    /**
     * Copy-on-write so getChoices readers can iterate while addChoice appends.
     */
    private final List<Group.Choice> choices= new CopyOnWriteArrayList<Group.Choice>();

    public RootCauseGroup(Image icon, Group.ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
        super("RootCause", icon, "Root Cause Types", mode, supportedModes,
                Arrays.asList(new Group.ChoiceOrder[]{Group.ChoiceOrder.ISSUES_COUNT}),
                Arrays.asList(new Group.ChoiceOrderMode[]{Group.ChoiceOrderMode.LESS_MORE}));
    }

    @Override
    public List<Group.Choice> getChoices() {
        // Read-only view of the live list, so choices added later also show up through a view
        // handed out earlier.
        return Collections.unmodifiableList(choices);
    }
    
    /**
     * Duplicates are judged by equals, so for description choices a second choice with the same
     * text is ignored even if its icon differs.
     */
    public void addChoice(Group.Choice choice){
        if (!choices.contains(choice))
            choices.add(choice);
    }

    public static abstract class RootCauseChoice implements Group.Choice{

        @Override
        public String getName() {
            // Makes the name match the id, so each subclass only has to provide id.
            return id();
        }

    }

    public static final class RootCauseDescriptionChoise extends RootCauseChoice{

        private final String description;

        /**
         * Not final because getIcon may fill it lazily.
         */
        private Image icon= null;

        public RootCauseDescriptionChoise(String description, Image icon) {
            this.description= description;
            this.icon= icon;
        }

        @Override
        public String id() {
            return description;
        }

        @Override
        public String getDisplayName() {
            return description;
        }

        @Override
        public String getTooltip() {
            return getDisplayName();
        }

        @Override
        public Image getIcon() {
            // Without a supplied icon, loaded on first use from a resource named after the description, so "Foo" loads
            // .../resources/Foo.png. If the load yields null, the next call tries again.
            if (icon==null){
                icon = ImageUtilities.loadImage("com/sun/tools/analytics/indicators/impl/resources/"
                        +description+".png");
            }
            return icon;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RootCauseDescriptionChoise other = (RootCauseDescriptionChoise) obj;
            if (this.description != other.description && (this.description == null || !this.description.equals(other.description))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 3;
            hash = 59 * hash + (this.description != null ? this.description.hashCode() : 0);
            return hash;
        }

    }

}
