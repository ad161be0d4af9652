/*
 * Builds the fixed walkthrough for examining EJB container statistics: six DeveloperGuideStep
 * objects, each holding DeveloperGuideItem lines, with all text looked up through NbBundle from
 * this package's resources. The constructor builds the steps and wraps them in one
 * DeveloperGuidePanel. getGuide hands back that same panel on each call, so callers share one
 * Swing component rather than getting fresh copies.
 */
package com.sun.tools.profiler.awt.guide;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

public class ContainerDeveloperGuide {
    /**
     * Must equal the number of step blocks filled in initializeGuide; a larger value leaves null
     * slots that DeveloperGuidePanel dereferences when numbering steps, and a smaller one makes
     * the later assignments throw ArrayIndexOutOfBoundsException.
     */
    static final int NUMBER_OF_STEPS = 6;
    
    /**
     * Set once by initializeGuide during construction and not reassigned afterwards.
     */
    DeveloperGuidePanel  guide;

    public ContainerDeveloperGuide() {
       initializeGuide();
    }
    
    /**
     * Always the same instance; since a Swing component has only one parent, adding it to a second
     * container removes it from the first.
     */
    public JPanel getGuide() {
        return guide;
    }
    
    private void initializeGuide() {
        // Every slot has to be filled before the DeveloperGuidePanel constructor runs, because it
        // numbers each step as soon as it receives the array.
        DeveloperGuideStep[] steps = new DeveloperGuideStep[NUMBER_OF_STEPS];
        {
            // Each brace block scopes its own items array so the name can be reused; the array
            // length must match the assignments, since an unfilled slot stays null and
            // DeveloperGuideStep would try to add it as a component.
            DeveloperGuideItem[] items = new DeveloperGuideItem[2];
            // NbBundle.getMessage throws MissingResourceException if a key is absent from the
            // bundle, so a misspelled key fails construction of the whole guide.
            items[0] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Select_the_WEB-INF_node_for_the_application_in_the_Explorer_Panel")); // NOI18N
            items[1] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Right_click_and_select_Tools,_Profiler_Filter,_and_Enable")); // NOI18N
            steps[0] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "Enable_profiling_for_a_target_application"), items); // NOI18N
        }
        {
            DeveloperGuideItem[] items = new DeveloperGuideItem[2];
            items[0] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Select_the_node_for_the_server_in_the_Runtime_tab_of_the_Explorer_Panel")); // NOI18N
            items[1] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Right_click_and_select_Profiler_Filter,_and_Enable")); // NOI18N
            steps[1] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "Enable_profiling_for_the_server_running_the_target_application"), items); // NOI18N
        }
        {
            DeveloperGuideItem[] items = new DeveloperGuideItem[3];
            items[0] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Manually_run_the_application_performing_the_operations_that_will_be_used_to_generate_the_load")); // NOI18N
            items[1] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "In_the_transaction_panel,_right_click_the_current_records_node_and_select_Create_Agenda.")); // NOI18N
            items[2] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "In_the_transaction_panel_toolbar,_specify_the_number_of_users_and_the_delay_between_transactions_to_be_used_during_load_generation")); // NOI18N
            steps[2] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "Generate_an_agenda_and_set_options_for_the_load_generator"), items); // NOI18N
        }
        {
            DeveloperGuideItem[] items = new DeveloperGuideItem[3];
            items[0] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Click_on_the_EJB_Container_Stats_tab_at_the_bottom_of_the_profiler,_the_server_connection_dialog_will_appear.")); // NOI18N
            items[1] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Choose_server_instance_to_examine_and_enter_server_information")); // NOI18N
            items[2] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Click_OK_button_and_a_tree_will_appear_in_the_EJB_Container_Stats_panel_showing_the_data_that_is_available")); // NOI18N
            steps[3] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "Connect_to_the_server"), items); // NOI18N
        }
        {
            DeveloperGuideItem[] items = new DeveloperGuideItem[2];
            items[0] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Click_on_the_Generate_Load_button_in_the_Method_Panel_toolbar_to_generate_a_load.")); // NOI18N
            items[1] = new DeveloperGuideItem(NbBundle.getMessage(ContainerDeveloperGuide.class, "Click_the_Stop_Load_Generator_button_after_a_period_of_time.")); // NOI18N
            steps[4] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "Generate_a_Load_on_the_server"), items); // NOI18N
        }
        {
            // A zero-length array gives a step that shows only its title, while keeping getItems
            // non-null for callers that loop over it.
            DeveloperGuideItem[] items = new DeveloperGuideItem[0];
            steps[5] = new DeveloperGuideStep(NbBundle.getMessage(ContainerDeveloperGuide.class, "View_EJB_Container_Statistics"), items); // NOI18N
        }
     
        // GuideTopComponent sits in the same package and reads this same key for its EJB tab, so
        // both show identical title text.
        guide = new DeveloperGuidePanel(NbBundle.getMessage(ContainerDeveloperGuide.class, "Examine_EJB_Container_Statistics"), steps); // NOI18N
     
    
    }
}
