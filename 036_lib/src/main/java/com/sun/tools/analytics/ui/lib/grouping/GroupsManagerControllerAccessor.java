/*
 * Links this package to GroupsManagerController through a single accessor instance that the
 * controller installs during class initialisation, and gives access to a controller's component
 * and GroupsManager. It also builds one shared placeholder GroupsManager from six fixed groups
 * with greyed icons. The value provider of that manager reports zero totals and -2 for every
 * requested choice. isDummy lets package code recognise that instance by identity. The private
 * choice enums supply the entries of the fixed groups, with names drawn from the resource bundle
 * or from AnalyticsBugTypeResources.
 */
package com.sun.tools.analytics.ui.lib.grouping;

import com.sun.tools.analytics.management.AnalyticsBugTypeResources;
import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.GroupBuilder;
import com.sun.tools.analytics.model.groupping.GroupsManager;
import com.sun.tools.analytics.ui.lib.GroupsManagerController;

import java.awt.Image;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JComponent;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public abstract class GroupsManagerControllerAccessor {

    /**
     * Declared volatile so that an accessor set on one thread is visible to readers on other
     * threads without locking.
     */
    private static volatile GroupsManagerControllerAccessor DEFAULT;

    /**
     * Tries the field first. If it is empty, it forces initialisation of the controller class and
     * rereads the field. Failures to load are swallowed, so the result can still be null if
     * nothing called setDefault.
     */
    public static GroupsManagerControllerAccessor getDefault() {

        GroupsManagerControllerAccessor instance = DEFAULT;
        if (instance != null) {
            return instance;
        }

        // invokes static initializer of GroupsManagerController
        // which will assign value to DEFAULT
        try {
            Class.forName(GroupsManagerController.class.getName(), true,
                    GroupsManagerController.class.getClassLoader());
        } catch (Exception ex) {
            // ignore
        }
        return DEFAULT;
    }

    /**
     * The accessor can be set only once. A second call throws IllegalStateException, even when it
     * passes the same object.
     */
    public static void setDefault(GroupsManagerControllerAccessor accessor) {
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }

        DEFAULT = accessor;
    }

    /**
     * Lets package code reach the component of a controller without a public method on the
     * controller.
     */
    public abstract JComponent getComponent(GroupsManagerController obj);

    public abstract GroupsManager getGroupsManager(GroupsManagerController obj);

    /**
     * Returns the same instance on every call.
     */
    public static GroupsManager getDummyManager() {
        return DUMMY;
    }

    /**
     * Compares by identity, so only the instance from getDummyManager counts as the dummy.
     */
    static boolean isDummy(GroupsManager mgr) {
        return mgr == DUMMY;
    }

    /**
     * Built once, when this class is initialised.
     */
    private static final GroupsManager DUMMY = createDummyManager();

    /**
     * Adds the severity, root cause category, bug type, modules, issue files and root cause files
     * groups, in that order. Each group is limited to the view modes listed with it. The fixed
     * groups take their entries from the enums below, while the plain groups start with no preset
     * choices.
     */
    private static GroupsManager createDummyManager() {

        GroupsManager.Builder builder = new GroupsManager.Builder();

        Image icon = getDisabledImage("com/sun/tools/analytics/model/resources/SeverityGroup.gif"); //NOI18N
        Group serverityGroup = createFixedGroup("SEVERITY", icon, "SeverityGroupTitle", //NOI18N
                SeverityChoice.values(), Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES));
        builder.add(serverityGroup);

        icon = getDisabledImage("com/sun/tools/analytics/model/resources/BugCategoryMEMORY.png"); //NOI18N
        Group rcCategoryGroup = createFixedGroup("ROOTCAUSECATEGORY", icon, "RootCauseTypeTitle", //NOI18N
                RootCauseTypeChoice.values(), Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ROOT_CAUSES));
        builder.add(rcCategoryGroup);


        icon = getDisabledImage("com/sun/tools/analytics/model/resources/BugTypeGroup.png"); //NOI18N
        Group bugTypeGroup = createFixedGroup("BUGTYPE", icon, "ErrorTypeGroupTitle", //NOI18N
                BugTypeChoice.values(), Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES));
        builder.add(bugTypeGroup);

        icon = getDisabledImage("com/sun/tools/analytics/model/resources/ModulesGroup.gif"); //NOI18N
        Group issuesModulesGroup = createGroup("MODULES", icon, "ModulesGroupTitle", //NOI18N
                Group.ChoiceSelectionMode.MULTIPLE, EnumSet.allOf(AnalyticsViewMode.class));
        builder.add(issuesModulesGroup);

        icon = getDisabledImage("com/sun/tools/analytics/model/resources/FilesGroup.png"); //NOI18N
        Group issuesFilesGroup = createGroup("ISSUES_FILES", icon, "FilesGroupTitle", //NOI18N
                Group.ChoiceSelectionMode.MULTIPLE,
                EnumSet.of(AnalyticsViewMode.ISSUES, AnalyticsViewMode.PRIMARY_ISSUES));
        builder.add(issuesFilesGroup);

        // Reuses the files icon and title key from the previous group. It differs only in its id
        // and in being limited to ROOT_CAUSES mode.
        Group rcFilesGroup = createGroup("ROOT_CAUSE_FILES", icon, "FilesGroupTitle", //NOI18N
                Group.ChoiceSelectionMode.MULTIPLE, EnumSet.of(AnalyticsViewMode.ROOT_CAUSES));
        builder.add(rcFilesGroup);

        // Without this provider the manager would have no source for group values.
        builder.setValueProvider(new Provider());

        return builder.create();
    }

    /**
     * The title is looked up in this class's bundle under bundleKey. The choice array becomes a
     * fixed-size list in the same order.
     */
    private static Group createFixedGroup(String id, Image icon, String bundleKey, Group.Choice[] choices, Group.ChoiceSelectionMode selectionMode, Set<AnalyticsViewMode> supportedModes) {
        return GroupBuilder.createFixedChoicesGroup(
                id,
                icon,
                NbBundle.getMessage(GroupsManagerControllerAccessor.class, bundleKey),
                Arrays.asList(choices),
                selectionMode,
                supportedModes);
    }

    private static Group createGroup(String id, Image icon, String bundleKey, Group.ChoiceSelectionMode selectionMode, Set<AnalyticsViewMode> supportedModes) {
        return GroupBuilder.createGroup(
                id,
                icon,
                NbBundle.getMessage(GroupsManagerControllerAccessor.class, bundleKey),
                selectionMode,
                supportedModes);
    }

    /**
     * Loads the resource by path and returns a greyed version of it for the inactive look.
     */
    private static Image getDisabledImage(String resource) {
        return ImageUtilities.createDisabledImage(ImageUtilities.loadImage(resource));
    }

    /**
     * Never consults any data. It answers every request with 0 total, 0 filtered, and -2 for each
     * requested choice.
     */
    private static class Provider implements GroupsManager.GroupValueProvider {

        @Override
        public void getResult(Request request, Result result) {

            result.setTotalNumber(0);
            result.setFilteredNumber(0);

            // If no groups are requested, only the two totals are set.
            for (Group group : request.getInterestedGroups()) {
                for (Group.Choice choice : request.getInterestedChoices(group)) {
                    result.setValue( group, choice, -2);
                }
            }
        }

    }

    /**
     * A marker with no methods. Every choice enum in this class implements it, so instanceof
     * FakeChoice tells these choices apart from other Group.Choice types.
     */
    interface FakeChoice {
    }

    /**
     * getName and getDisplayName both return the bundle text. The icon path is built from the
     * constant name, so VIEWED loads ViewedVIEWED.png.
     */
    private static enum ViewedChoice implements Group.Choice, FakeChoice {

        /**
         * The bundle lookups run once, when the enum class is first initialised.
         */
        VIEWED(NbBundle.getMessage(GroupsManagerControllerAccessor.class, "AlreadyViewed")),
        NOT_VIEWED(NbBundle.getMessage(GroupsManagerControllerAccessor.class, "NotViewed"));

        private final String displayName;

        ViewedChoice(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return displayName;
        }

        @Override
        public Image getIcon() {
            return GroupsManagerControllerAccessor.getDisabledImage("com/sun/tools/analytics/model/resources/Viewed"+id()+".png"); //NOI18N
        }

    };

    /**
     * The icon name comes from the constant, so ERROR loads SeverityERROR.png under the resources
     * folder.
     */
    private static enum SeverityChoice implements Group.Choice, FakeChoice {

        ERROR(NbBundle.getMessage(GroupsManagerControllerAccessor.class, "SeverityError")),
        WARNING(NbBundle.getMessage(GroupsManagerControllerAccessor.class, "SeverityWarning"));

        private final String displayName;

        SeverityChoice(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return displayName;
        }

        @Override
        public Image getIcon() {
            return GroupsManagerControllerAccessor.getDisabledImage("com/sun/tools/analytics/model/resources/Severity"+id()+".png"); //NOI18N
        }

    };

    /**
     * getName returns the first constructor argument, while id returns the constant's own name, so
     * the two can differ. There is no icon.
     */
    private static enum ConfidenceChoice implements Group.Choice, FakeChoice {

        HIGH("HIGH",NbBundle.getMessage(GroupsManagerControllerAccessor.class, "HightConfidence")),
        MEDIUM("HIGH",NbBundle.getMessage(GroupsManagerControllerAccessor.class, "MediumConfidence")),
        LOW("HIGH",NbBundle.getMessage(GroupsManagerControllerAccessor.class, "LowConfidence"));

        private final String displayName;
        private final String name;

        ConfidenceChoice(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Image getIcon() {
            return null;
        }

    };

    /**
     * The icon is built from the constant name, so MEMORY loads BugCategoryMEMORY.png, the same
     * file used for the root cause category group icon.
     */
    private static enum BugCategoryChoice implements Group.Choice, FakeChoice {

        SECURITY("SECURITY",NbBundle.getMessage(GroupsManagerControllerAccessor.class, "BugSecurityCategory")),
        MEMORY("MEMORY", NbBundle.getMessage(GroupsManagerControllerAccessor.class, "BugMemoryCategory"));

        private final String displayName;
        private final String name;

        BugCategoryChoice(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Image getIcon() {
            return GroupsManagerControllerAccessor.getDisabledImage("com/sun/tools/analytics/model/resources/BugCategory"+id()+".png"); //NOI18N
        }

    };

    /**
     * The display name comes from AnalyticsBugTypeResources, looked up with the same code that
     * getName returns. There is no icon.
     */
    private static enum BugTypeChoice implements Group.Choice, FakeChoice {

        UMR("UMR", AnalyticsBugTypeResources.getBugTypeDisplayName("UMR")), //NOI18N
        ABR("ABR", AnalyticsBugTypeResources.getBugTypeDisplayName("ABR")), //NOI18N
        PIR("PIR", AnalyticsBugTypeResources.getBugTypeDisplayName("PIR")); //NOI18N

        private final String displayName;
        private final String name;

        BugTypeChoice(String name, String displayName) {
            this.displayName = displayName;
            this.name = name;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Image getIcon() {
            return null;
        }

    };

    /**
     * getName returns the short code passed first, so UMR gives "UV", while id returns the
     * constant name "UMR". There is no icon.
     */
    private static enum RootCauseTypeChoice implements Group.Choice, FakeChoice {

        UMR("UV", NbBundle.getMessage(GroupsManagerControllerAccessor.class, "RootCauseTypeUV")), //NOI18N
        ABR("UP", NbBundle.getMessage(GroupsManagerControllerAccessor.class, "RootCauseTypeUP")), //NOI18N
        PIR("ML", NbBundle.getMessage(GroupsManagerControllerAccessor.class, "RootCauseTypeML")); //NOI18N

        private final String displayName;
        private final String name;

        RootCauseTypeChoice(String name, String displayName) {
            this.displayName = displayName;
            this.name = name;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getTooltip() {
            return getDisplayName(); //TODO I18N
        }

        public String id() {
            return name();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Image getIcon() {
            return null;
        }

    };

}
