/*
 * Builds one Swing panel that lists seven titled steps, each with two to four instruction lines,
 * all read by key from the resource bundle of this class's package. The constructor runs the build
 * once, and getGuide returns that same panel, so callers share one instance. Each text comes from
 * NbBundle.getMessage, which is keyed on a Class object. That Class is looked up by name on first
 * use and cached in a static field, and every later lookup reuses it.
 */
package com.sun.tools.profiler.awt.guide;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * Builds the guide eagerly in the constructor, so creating an instance performs all 28 bundle
 * lookups at once: 20 items, 7 step titles and 1 panel title.
 */
public class MethodDeveloperGuide {
    //~ Static fields/initializers -------------------------------------------------------------------------------------

    static final int NUMBER_OF_STEPS = 7;

    //~ Instance fields ------------------------------------------------------------------------------------------------

    DeveloperGuidePanel guide;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public MethodDeveloperGuide() {
        // Until this returns, guide is null. A missing bundle key or a failed class lookup
        // surfaces here as an exception thrown from the constructor.
        initializeGuide();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public JPanel getGuide() {
        // Returns the field typed as a JPanel, so repeated calls give the same object rather than
        // a freshly built guide.
        return guide;
    }

    /**
     * Fills steps[0] through steps[6] in display order, each from a step-title key plus an array
     * of item texts. It then passes the array, with the overall title, to the panel. The indices
     * are written by hand, so changing NUMBER_OF_STEPS without editing them either throws
     * ArrayIndexOutOfBoundsException (below seven) or leaves trailing null slots (above seven).
     */
    private void initializeGuide() {
        DeveloperGuideStep steps[] = new DeveloperGuideStep[NUMBER_OF_STEPS];
        DeveloperGuideItem guideItems[];

        // Each group sizes its array to its exact item count so that no slot stays null. The
        // counts per step are 2, 2, 3, 3, 4, 2 and 4.
        guideItems = new DeveloperGuideItem[2];
        // The conditional calls loadClass only while guideClass is null and stores the result in
        // the same expression. That happens on this first lookup, and every later lookup in the
        // method reads the cached value.
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Select_the_WEB-INF_node_for_the_application_in_the_Explorer_Panel")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Right_click_and_select_Tools,_Profiler_Filter,_and_Enable")); //NOI18N
        // The step title is paired with the item array just filled, and the step constructor
        // receives that array reference itself.
        steps[0] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Enable_profiling_for_a_target_application"), guideItems); //NOI18N

        // A new array is allocated instead of refilling the old one, so the array already handed
        // to steps[0] is not overwritten by the next step's texts.
        guideItems = new DeveloperGuideItem[2];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Select_the_node_for_the_server_in_the_Runtime_tab_of_the_Explorer_Panel")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Right_click_and_select_Profiler_Filter,_and_Enable")); //NOI18N
        steps[1] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Enable_profiling_for_the_server_running_the_target_application"), guideItems); //NOI18N

        guideItems = new DeveloperGuideItem[3];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Manually_run_the_application_performing_the_operations_that_will_be_used_to_generate_the_load")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "In_the_transaction_panel,_right_click_the_current_records_node_and_select_Create_Agenda.")); //NOI18N
        guideItems[2] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "In_the_transaction_panel_toolbar,_specify_the_number_of_users_and_the_delay_between_transactions_to_be_used_during_load_generation")); //NOI18N
        steps[2] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Generate_an_agenda_and_set_options_for_the_load_generator"), guideItems); //NOI18N

        guideItems = new DeveloperGuideItem[3];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_on_the_methods_tab_at_the_bottom_of_the_profiler,_the_method_connection_dialog_will_appear.")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Choose_server_instance_to_examine_and_enter_server_information")); //NOI18N
        guideItems[2] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_OK_button_and_a_tree_will_appear_in_the_method_panel_showing_the_applications_deployed_on_the_selected_server_instance")); //NOI18N
        steps[3] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Connect_to_the_server_to_discover_deployed_methods"), guideItems); //NOI18N

        guideItems = new DeveloperGuideItem[4];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_the_Instument_Method_button_with_a_red_check_mark_to_access_a_modifiable_application_tree.")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Expand_the_application_tree_to_view_the_application.")); //NOI18N
        guideItems[2] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_on_individual_methods_to_select_them_for_instrumentation_or_click_on_any_node_in_the_tree_to_select_all_the_methods_under_it.")); //NOI18N
        guideItems[3] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_OK_when_the_all_the_methods_to_profile_been_selected")); //NOI18N
        steps[4] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Select_methods_to_instrument"), guideItems); //NOI18N

        guideItems = new DeveloperGuideItem[2];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_on_the_Generate_Load_button_in_the_Method_Panel_toolbar_to_generate_a_load.")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_the_Stop_Load_Generator_button_after_a_period_of_time.")); //NOI18N
        steps[5] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Generate_a_Load_on_the_server"), guideItems); //NOI18N

        // The final group fills index 6, the last slot that a NUMBER_OF_STEPS of 7 allows.
        guideItems = new DeveloperGuideItem[4];
        guideItems[0] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_the_Get_Method_Trace_button_in_the_toolbar_to_retrieve_the_data_set_from_the_server_and_display_it.")); //NOI18N
        guideItems[1] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_on_the_column_heading_in_the_Method_Table_to_sort_the_methods_by_run_times,_name,_or_package.")); //NOI18N
        guideItems[2] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_the_Call_Tree_tab_to_view_a_method_call_tree.")); //NOI18N
        guideItems[3] = new DeveloperGuideItem(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Click_the_Call_Stack_tab_to_view_the_call_stack.")); //NOI18N
        steps[6] = new DeveloperGuideStep(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "View_Method_Trace_Data_Set"), guideItems); //NOI18N

        // Runs only after all seven slots are filled, so the panel receives a complete steps
        // array. This is the only assignment to guide.
        guide = new DeveloperGuidePanel(NbBundle.getMessage(guideClass == null ? (guideClass = loadClass("com.sun.tools.profiler.awt.guide.MethodDeveloperGuide")) : guideClass, "Examine_Application_Method_Runtimes"), steps); //NOI18N
    }
    
    /**
     * Resolves a class by its fully qualified name with Class.forName, which also initializes it.
     * The name strings in initializeGuide must match this class's real package and name, or a
     * rename makes the first lookup fail.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error so the inline conditionals in
            // initializeGuide can call this method without try blocks. Only the message is carried
            // over, not the original exception as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //~ Static fields/initializers -------------------------------------------------------------------------------------
    static java.lang.Class guideClass;    
}
