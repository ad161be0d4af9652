/*
 * Holds one on/off switch per diagram kind in a NetBeans SystemOption shared instance. Each flag
 * lives in the option's property map under one of the PROP_ keys. The setters write it through
 * putProperty, and the getters read it back and unbox the stored Boolean. initialize seeds every
 * key with true, and the getters depend on that, because an unset key would give a null Boolean
 * and booleanValue would throw. Callers reach the shared instance through getDefault.
 */
package com.lanronia.netbeans.options;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

public class DescribeDiagramFilterSettings
    extends SystemOption
{
    /**
     * Keys into the option's property map. Each key equals the name of its is/set method pair
     * without the prefix, e.g. ShowActivityDiagrams for isShowActivityDiagrams and
     * setShowActivityDiagrams.
     */
    public static final String PROP_ACTIVITY_DIAGRAMS       = "ShowActivityDiagrams";          // NOI18N
    public static final String PROP_CLASS_DIAGRAMS          = "ShowClassDiagrams";             // NOI18N
    public static final String PROP_COLLABORATION_DIAGRAMS  = "ShowCollaborationDiagrams";     // NOI18N

    public static final String PROP_COMPONENT_DIAGRAMS      = "ShowComponentDiagrams";         // NOI18N
    public static final String PROP_DEPLOYMENT_DIAGRAMS     = "ShowDeploymentDiagrams";        // NOI18N

    public static final String PROP_IMPLEMENTATION_DIAGRAMS = "ShowImplementationDiagrams";    // NOI18N
    public static final String PROP_ROBUSTNESS_DIAGRAMS     = "ShowRobustnessDiagrams";        // NOI18N
    public static final String PROP_SEQUENCE_DIAGRAMS       = "ShowSequenceDiagrams";          // NOI18N
    public static final String PROP_STATE_DIAGRAMS          = "ShowStateDiagrams";             // NOI18N
    public static final String PROP_SUMMARY_DIAGRAMS        = "ShowSummaryDiagrams";           // NOI18N
    public static final String PROP_USECASE_DIAGRAMS        = "ShowUseCaseDiagrams";           // NOI18N
    public static final String PROP_USERDEFINED_DIAGRAMS            = "ShowUserDefinedDiagrams";              // NOI18N


    /**
     * Fixed stream version for serialized option state; changing it stops previously serialized
     * instances from deserializing.
     */
    static final long serialVersionUID = 6530332218216597548L;

    /**
     * Runs when the shared instance is first set up, before any getter can be called.
     * super.initialize comes first so the base state exists before these puts.
     */
    protected void initialize ()
    {
        super.initialize();

        // All twelve flags default to true, so every diagram kind is shown until one is switched
        // off.
        setShowActivityDiagrams (true);
        setShowClassDiagrams (true);
        setShowComponentDiagrams (true);
        setShowCollaborationDiagrams (true);
        setShowDeploymentDiagrams (true);
        setShowImplementationDiagrams (true);
        setShowRobustnessDiagrams (true);
        setShowSequenceDiagrams (true);
        setShowStateDiagrams (true);
        setShowSummaryDiagrams (true);
        setShowUseCaseDiagrams (true);
        setShowUserDefinedDiagrams (true);
    }

    public String displayName()
    {
        // The label is looked up in the resource bundle of DescribeProjectSettings' package, which
        // is this package, since that class is referenced here without an import.
        return NbBundle.getMessage (DescribeProjectSettings.class, "LBL_DescribeDiagramFilter_Settings");
    }

    public static DescribeDiagramFilterSettings getDefault()
    {
        // Passing true makes findObject create and initialize the instance when none exists yet,
        // so callers get an object whose flags are already seeded.
        return findObject (DescribeDiagramFilterSettings.class, true);
    }

    /**
     * Casts the stored value to Boolean and unboxes it; like every getter here, this needs the key
     * to have been put by initialize or a setter.
     */
    public boolean isShowActivityDiagrams() {
        return ((Boolean) getProperty (PROP_ACTIVITY_DIAGRAMS)).booleanValue ();
    }

    public void setShowActivityDiagrams(boolean showActivityDiagrams) {
        // Boxes the flag and passes true as the third argument so listeners on the option are
        // notified; the other setters follow the same pattern.
        putProperty (PROP_ACTIVITY_DIAGRAMS, new Boolean (showActivityDiagrams), true);
    }

    public boolean isShowClassDiagrams() {
        return ((Boolean) getProperty (PROP_CLASS_DIAGRAMS)).booleanValue ();
    }

    public void setShowClassDiagrams(boolean showClassDiagrams) {
        putProperty (PROP_CLASS_DIAGRAMS, new Boolean (showClassDiagrams), true);
    }

    public boolean isShowCollaborationDiagrams() {
        return ((Boolean) getProperty (PROP_COLLABORATION_DIAGRAMS)).booleanValue ();
    }

    public void setShowCollaborationDiagrams(boolean showCollaborationDiagrams) {
        putProperty (PROP_COLLABORATION_DIAGRAMS, new Boolean (showCollaborationDiagrams), true);
    }

    public boolean isShowComponentDiagrams() {
        return ((Boolean) getProperty (PROP_COMPONENT_DIAGRAMS)).booleanValue ();
    }

    public void setShowComponentDiagrams(boolean showComponentDiagrams) {
        putProperty (PROP_COMPONENT_DIAGRAMS, new Boolean (showComponentDiagrams), true);
    }

    public boolean isShowDeploymentDiagrams() {
        // The extra spaces inside the call are only layout; the key read here is the same one the
        // setter writes.
        return ((Boolean) getProperty (PROP_DEPLOYMENT_DIAGRAMS  )).booleanValue ();
    }

    public void setShowDeploymentDiagrams(boolean showDeploymentDiagrams) {
        putProperty (PROP_DEPLOYMENT_DIAGRAMS, new Boolean (showDeploymentDiagrams), true);
    }

    public boolean isShowImplementationDiagrams() {
        return ((Boolean) getProperty (PROP_IMPLEMENTATION_DIAGRAMS)).booleanValue ();
    }

    public void setShowImplementationDiagrams(boolean showImplementationDiagrams) {
        putProperty (PROP_IMPLEMENTATION_DIAGRAMS, new Boolean (showImplementationDiagrams), true);
    }

    public boolean isShowRobustnessDiagrams() {
        return ((Boolean) getProperty (PROP_ROBUSTNESS_DIAGRAMS)).booleanValue ();
    }

    public void setShowRobustnessDiagrams(boolean showRobustnessDiagrams) {
        putProperty (PROP_ROBUSTNESS_DIAGRAMS, new Boolean (showRobustnessDiagrams), true);
    }

    public boolean isShowSequenceDiagrams() {
        return ((Boolean) getProperty (PROP_SEQUENCE_DIAGRAMS)).booleanValue ();
    }

    public void setShowSequenceDiagrams(boolean showSequenceDiagrams) {
        putProperty (PROP_SEQUENCE_DIAGRAMS, new Boolean (showSequenceDiagrams), true);
    }

    public boolean isShowStateDiagrams() {
        return ((Boolean) getProperty (PROP_STATE_DIAGRAMS)).booleanValue ();
    }

    public void setShowStateDiagrams(boolean showStateDiagrams) {
        putProperty (PROP_STATE_DIAGRAMS, new Boolean (showStateDiagrams), true);
    }

    public boolean isShowSummaryDiagrams() {
        return ((Boolean) getProperty (PROP_SUMMARY_DIAGRAMS)).booleanValue ();
    }

    public void setShowSummaryDiagrams(boolean showSummaryDiagrams) {
        putProperty (PROP_SUMMARY_DIAGRAMS, new Boolean (showSummaryDiagrams), true);
    }

    public boolean isShowUseCaseDiagrams() {
        return ((Boolean) getProperty (PROP_USECASE_DIAGRAMS)).booleanValue ();
    }

    public void setShowUseCaseDiagrams(boolean showUseCaseDiagrams) {
        putProperty (PROP_USECASE_DIAGRAMS, new Boolean (showUseCaseDiagrams), true);
    }

    public boolean isShowUserDefinedDiagrams() {
        // Reads the last of the twelve keys that initialize seeds.
        return ((Boolean) getProperty (PROP_USERDEFINED_DIAGRAMS)).booleanValue ();
    }

    public void setShowUserDefinedDiagrams(boolean showUserDefinedDiagrams) {
        putProperty (PROP_USERDEFINED_DIAGRAMS, new Boolean (showUserDefinedDiagrams), true);
    }

    // not a global option
    public final boolean isGlobal() {
        // The method is final, so no subclass can turn this option into a global one.
        return false;
    }
}
