package com.sun.tools.ide.analysis.common.spi;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Provides information about a type of analysis
 *
 */

public interface AnalysisTypeProvider {

    /**
    * Returns internal id of this provider.
    *
    * @return  unique identifier for this provider
    */
    public String getID();
    
    /**
    * Returns human readable name of this provider.
    *
    * @return  name of this provider
    */
    String getDisplayedName();
    
    /**
     * Returns the icon for this analysis type, shown alongside its ID and displayed name.
     */
    Icon getIcon();
    
     /** Get the customizer panel of the provider.
     *
     * @return the panel
     */
    public JPanel getPanel();

}
