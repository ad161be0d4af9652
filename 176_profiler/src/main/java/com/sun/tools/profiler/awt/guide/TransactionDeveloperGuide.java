/*
 * Builds a six-step guide for examining an application's HTTP transactions as a Swing panel. Each
 * step has a localized title and an optional array of localized item texts, all looked up by key
 * in this class's resource bundle. The constructor builds the panel once, and getGuide hands out
 * that same instance on every call.
 */
package com.sun.tools.profiler.awt.guide;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * The execution guide for HTTP Transactions
 */
public class TransactionDeveloperGuide {

    /**
     * Sizes the steps array, whose indices 0 to 5 are filled by hand below. A smaller value makes
     * those assignments throw ArrayIndexOutOfBoundsException, and a larger one leaves null steps
     * at the end of the array.
     */
    static final int NUMBER_OF_STEPS = 6;
    /**
     * Set only by initializeGuide, so it is non-null once the constructor has returned.
     */
    DeveloperGuidePanel guide;
    
    public TransactionDeveloperGuide() {
        initializeGuide();
    }
    
    public JPanel getGuide() {
        // Returns the panel built at construction rather than a new one, so every caller shares
        // one Swing component.
        return guide;
    }
    
    private void initializeGuide(){
        // Steps are filled in display order, and the panel receives the array only after all six
        // entries are set.
        DeveloperGuideStep steps[] = new DeveloperGuideStep[NUMBER_OF_STEPS];
        
        DeveloperGuideItem[] items = new DeveloperGuideItem[2];
        items[0] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Select_the_WEB-INF_node_for_the_application_in_the_Explorer_Panel")); // NOI18N
        items[1] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Right_click_and_select_Tools,_Profiler_Filter,_and_Enable")); // NOI18N
        steps[0] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "Enable_profiling_for_a_target_application"), items);  // NOI18N
                
        // Each step gets a freshly allocated array. Refilling the previous one would change the
        // items already given to steps[0] whenever DeveloperGuideStep keeps the array it receives.
        items = new DeveloperGuideItem[2];
        items[0] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Select_the_node_for_the_server_in_the_Runtime_tab_of_the_Explorer_Panel")); // NOI18N
        items[1] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Right_click_and_select_Profiler_Filter,_and_Enable")); // NOI18N
        steps[1] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "Enable_profiling_for_the_server_running_the_target_application"), items);  // NOI18N
        
        // The manual-execution step has no sub-items, so null is passed in place of an array.
        items = null;
        steps[2] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "Manually_Execute_the_application"), items); // NOI18N
        
        
        
        items = new DeveloperGuideItem[2];
        items[0] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Look_at_the_pie_graph_to_see_what_types_of_transactions_are_consuming_the_most_times")); // NOI18N
        items[1] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_the_View_count_radio_button_to_view_a_graph_of_the_call_counts")); // NOI18N
        steps[3] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "View_the_Overview_statistics"), items); // NOI18N
        
        items = new DeveloperGuideItem[3];
        items[0] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_on_the_Run_Times_tab_at_the_top_of_the_right_panel.")); // NOI18N
        items[1] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Expand_the_Current_Records_node_in_the_Transaction_Tree_in_the_left_panel.")); // NOI18N
        items[2] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_on_nodes_in_the_transaction_tree_and_the_corresponding_entry_in_the_table_will_be_highlighted.")); // NOI18N
        
        
        steps[4] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "View_the_Transaction_Run_Times"), items); // NOI18N
        
        items = new DeveloperGuideItem[4];
        items[0] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_the_Per_Transaction_Details_tab_at_the_top_of_the_right_panel.")); // NOI18N
        items[1] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_on_transaction_record_in_the_transaction_tree_to_view_request_information_for_that_transaction.")); // NOI18N
        items[2] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Click_on_cookies,_session,_context,_client_and_server,_or_headers_tab_to_view_data_for_the_transactions")); // NOI18N
        items[3] = new DeveloperGuideItem(NbBundle.getMessage(TransactionDeveloperGuide.class, "Select_another_transaction_in_the_transaction_tree_to_view_the_data_for_that_transaction.")); // NOI18N
        steps[5] = new DeveloperGuideStep(NbBundle.getMessage(TransactionDeveloperGuide.class, "View_the_Per_Transaction_Details"), items); // NOI18N
        
        // The panel takes its title from a separate bundle key and receives the finished steps
        // array.
        guide = new DeveloperGuidePanel(NbBundle.getMessage(TransactionDeveloperGuide.class, "Examine_Application_HTTP_Transactions"), steps); //NOI18N
    }
    
}
