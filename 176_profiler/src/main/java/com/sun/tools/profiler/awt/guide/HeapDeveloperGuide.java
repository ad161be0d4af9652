package com.sun.tools.profiler.awt.guide;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

/** 
 * Class used to create a "Developer Guide" for the Heap Monitor TopComponent.
 *
 */
public class HeapDeveloperGuide {
    
    /**
     * Must equal the number of steps filled in by initializeGuide: a smaller value throws
     * ArrayIndexOutOfBoundsException there, and a larger one leaves null entries at the end of the
     * array passed to the panel.
     */
    static final int NUMBER_OF_STEPS = 6; // steps in the guide 
    DeveloperGuidePanel guide;
    
    /**
     * The whole panel is built here, so every bundle lookup runs when the object is created.
     */
    public HeapDeveloperGuide() {
        initializeGuide();
    }
    
    /**
     * Returns the same panel built by the constructor on every call.
     */
    public JPanel getGuide() {
        return guide;
    }
    
    /**
     * Steps go into the array in the order they are shown, and each step's items go in the order
     * they are listed under it.
     */
    private void initializeGuide() {
        // Every slot from 0 to NUMBER_OF_STEPS - 1 is assigned below before the panel is built.
        DeveloperGuideStep[] steps = new DeveloperGuideStep[NUMBER_OF_STEPS];
        DeveloperGuideItem[] guideItems;
        String guideItemText;

        // Step 1: Turn on profiling for a target application.
        guideItems = new DeveloperGuideItem[2];
        
        // 1a: Select the WEB-INF node of the application
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP11); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // 1b: Click Enable Profiler Filter
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP12); // NOI18N
        guideItems[1] = new DeveloperGuideItem(guideItemText);
        
        // A step's title is looked up after its items, but the step itself is created from both at
        // once.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP1); // NOI18N
        steps[0] = new DeveloperGuideStep(guideItemText, guideItems);
        
        // Step 2: Enable profiling on the server.
        guideItems = new DeveloperGuideItem[2];
        
        // 2a: Select the server node.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP21); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // 2b: Click Enable Profiler Filter.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP22); // NOI18N
        guideItems[1] = new DeveloperGuideItem(guideItemText);
        
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP2); // NOI18N
        steps[1] = new DeveloperGuideStep(guideItemText, guideItems);
    
        // Step 3: Generate an agenda for load generation.
        guideItems = new DeveloperGuideItem[3];
        
        // 3a: Run application. 
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP31); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // 3b: Right click the current records node and Select Create Agenda.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP32); // NOI18N
        guideItems[1] = new DeveloperGuideItem(guideItemText);
        
        // 3c: Specify number of users and delay between transactions.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP33); // NOI18N
        guideItems[2] = new DeveloperGuideItem(guideItemText);
        
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP3); // NOI18N
        steps[2] = new DeveloperGuideStep(guideItemText, guideItems);
        
        // Step 4: Run a load test. 
        guideItems = new DeveloperGuideItem[1];
        
        // 4a: Click the Generate Load button.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP4); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // The title key for the fourth step is HEAP_USE_MBR_STEP5, while its only item uses
        // HEAP_USE_MBR_STEP4. Keys and array slots do not share numbers from here on, so match
        // them by the slot index.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP5); // NOI18N
        steps[3] = new DeveloperGuideStep(guideItemText, guideItems);
    
        // Step 5: View the heap monitor.
        guideItems = new DeveloperGuideItem[2];
        
        // 5a: view monitor tab.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP51); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // 5b: click gc button to force garbage collection.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP52); // NOI18N
        guideItems[1] = new DeveloperGuideItem(guideItemText);
        
        // Step 5 is titled from the HEAP_USE_MBR_STEP6 key.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP6); // NOI18N
        steps[4] = new DeveloperGuideStep(guideItemText, guideItems);
        
        // Step 6: Stop the load generator
        guideItems = new DeveloperGuideItem[2];
        
        // 6a: click the transactions tab
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP61); // NOI18N
        guideItems[0] = new DeveloperGuideItem(guideItemText);
        
        // 6b: click the Stop Load Generator button.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP62); // NOI18N
        guideItems[1] = new DeveloperGuideItem(guideItemText);
        
        // Step 6 is titled from the HEAP_USE_MBR_STEP7 key.
        guideItemText = NbBundle.getMessage(HeapDeveloperGuide.class, HEAP_USE_MBR_STEP7); // NOI18N
        steps[5] = new DeveloperGuideStep(guideItemText, guideItems);
        
        
        
        // Create the guide.
        String guideTitle = NbBundle.getMessage(HeapDeveloperGuide.class, 
                HEAP_GUIDE_TITLE); // NOI18N
        // The panel receives the finished steps array, with all slots filled.
        guide = new DeveloperGuidePanel(guideTitle, steps);
    }
    
    // I18N messages.
    // The guide
    private static final String HEAP_GUIDE_TITLE = "Examine_Server_Memory_Usage"; // NOI18N
    
    /**
     * The values are resource keys, not display text. Each must match a key in the package's
     * message bundle exactly, including underscores, commas and trailing periods.
     * NbBundle.getMessage throws MissingResourceException for a key that is not found, and that
     * would happen in the constructor.
     */
    private static final String HEAP_USE_MBR_STEP1 = "Enable_profiling_for_a_target_application"; // NOI18N
    private static final String HEAP_USE_MBR_STEP11 = "Select_the_WEB-INF_node_for_the_application_in_the_Explorer_Panel"; // NOI18N
    private static final String HEAP_USE_MBR_STEP12 = "Right_click_and_select_Tools,_Profiler_Filter,_and_Enable"; // NOI18N
    private static final String HEAP_USE_MBR_STEP2 = "Enable_profiling_for_the_server_running_the_target_application"; // NOI18N
    private static final String HEAP_USE_MBR_STEP21 = "Select_the_node_for_the_server_in_the_Runtime_tab_of_the_Explorer_Panel"; // NOI18N
    private static final String HEAP_USE_MBR_STEP22 = "Right_click_and_select_Profiler_Filter,_and_Enable"; // NOI18N
    private static final String HEAP_USE_MBR_STEP3 = "Generate_an_agenda_and_set_options_for_the_load_generator"; // NOI18N
    private static final String HEAP_USE_MBR_STEP31 = "Manually_run_the_application_performing_the_operations_that_will_be_used_to_generate_the_load"; // NOI18N
    private static final String HEAP_USE_MBR_STEP32 = "In_the_transaction_panel,_right_click_the_current_records_node_and_select_Create_Agenda."; // NOI18N
    private static final String HEAP_USE_MBR_STEP33 = "In_the_transaction_panel_toolbar,_specify_the_number_of_users_and_the_delay_between_transactions_to_be_used_during_load_generation"; // NOI18N
    private static final String HEAP_USE_MBR_STEP4 = "Click_on_the_Generate_Load_button_in_the_Transaction_Panel_toolbar_to_generate_a_load."; // NOI18N
    private static final String HEAP_USE_MBR_STEP5 = "Generate_a_Load_on_the_server"; // NOI18N
    private static final String HEAP_USE_MBR_STEP51 = "Click_on_the_Heap_Monitor_Tab_to_view_the_real_time_graph_of_heap_usage."; // NOI18N 
    private static final String HEAP_USE_MBR_STEP52 = "Click_on_the_Garbage_Collection_button_to_force_a_Garbage_Collection_Cycle."; // NOI18N
    private static final String HEAP_USE_MBR_STEP6 = "View_the_Heap_Monitor"; // NOI18N
    private static final String HEAP_USE_MBR_STEP61 = "Click_on_the_Transactions_tab"; // NOI18N
    private static final String HEAP_USE_MBR_STEP62 = "Click_the_Stop_Load_Generator_button."; // NOI18N
    private static final String HEAP_USE_MBR_STEP7 = "Stop_Load_Generation"; // NOI18N
}
