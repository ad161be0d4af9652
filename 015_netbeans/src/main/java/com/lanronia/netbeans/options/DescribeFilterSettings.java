/*
 * Keeps two on/off switches, one for all diagrams and one for all symbols, in a NetBeans
 * ContextSystemOption shared instance. initialize seeds both with true so the Boolean casts in the
 * getters never meet an unset key, and the setters store through putProperty with change
 * notification.
 */
package com.lanronia.netbeans.options;

import org.openide.options.ContextSystemOption;
import org.openide.util.NbBundle;

public class DescribeFilterSettings
    extends ContextSystemOption
{
    public static final String PROP_ALLDIAGRAM_FILTER       = "DisplayAllDiagrams";            // NOI18N
    public static final String PROP_ALLSYMBOL_FILTER        = "DisplayAllSymbols";             // NOI18N

    static final long serialVersionUID = -6216902439369941455L;

    protected void initialize ()
    {
        super.initialize();

        setDisplayAllDiagrams (true);
        setDisplayAllSymbols (true);
    }

    public String displayName()
    {
        return NbBundle.getMessage (DescribeProjectSettings.class, "LBL_DescribeFilter_Settings");
    }

    public static DescribeFilterSettings getDefault()
    {
        // findObject with true creates and initializes the instance when none exists yet.
        return findObject (DescribeFilterSettings.class, true);
    }

    public boolean isDisplayAllDiagrams() 
    {
        return ((Boolean) getProperty (PROP_ALLDIAGRAM_FILTER)).booleanValue ();
    }

    public void setDisplayAllDiagrams(boolean showSummaryDiagrams) 
    {
        putProperty (PROP_ALLDIAGRAM_FILTER, new Boolean (showSummaryDiagrams), true);
    }

    public boolean isDisplayAllSymbols() 
    {
        return ((Boolean) getProperty (PROP_ALLSYMBOL_FILTER)).booleanValue ();
    }

    public void setDisplayAllSymbols(boolean showUserDefinedDiagrams) 
    {
        putProperty (PROP_ALLSYMBOL_FILTER, new Boolean (showUserDefinedDiagrams), true);
    }

    // not a global option
    public final boolean isGlobal() 
    {
        // Final, so subclasses cannot make this option global.
        return false;
    }
}
