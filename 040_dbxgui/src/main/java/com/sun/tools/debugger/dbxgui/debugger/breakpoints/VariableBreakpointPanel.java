/*
 * Customizer panel that edits the variable name of a VariableBreakpoint. The constructor builds a
 * label and a text field, adds the shared components from BreakpointPanel, shows the event's
 * current name and then listens to the field's document. ok writes the field's text back to the
 * event only when the base checks pass and the text is not blank after trimming, then calls post.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import org.netbeans.modules.debugger.Controller;

/**
 * Customizer for VariableBreakpoint.
 *
 */
public class VariableBreakpointPanel extends BreakpointPanel implements Controller {

    /**
     * The event being edited; ok writes the new name into it.
     */
    private VariableBreakpoint  fb;

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel variableLabel;
    private javax.swing.JTextField variableText;
    // End of variables declaration

    public VariableBreakpointPanel (VariableBreakpoint event) {
        super (event);
        this.fb = event;
        initComponents ();
        // Runs after initComponents so the form's own layout and components exist before the
        // common ones are added.
        addCommonComponents (1);

        String variable = event.getVariable ();
        if (variable != null) variableText.setText (variable);

        // The listener is added after the initial setText, so filling in the current name does not
        // reach it as an edit.
        variableText.getDocument ().addDocumentListener (this);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        variableLabel = new javax.swing.JLabel();
        variableText = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        variableLabel.setText(IpeBreakpointEvent.getText("Variable")); // NOI18N
        // The mnemonic is the first character of its resource string, so that string must not be
        // empty.
        variableLabel.setDisplayedMnemonic(IpeBreakpointEvent.getText("VariableMnemonic").charAt(0)); // NOI18N
        variableLabel.setLabelFor(variableText);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.ipadx = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(variableLabel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // The text field spans three columns and takes all extra width.
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(variableText, gridBagConstraints1);

        variableText.getAccessibleContext().setAccessibleDescription(IpeBreakpointEvent.getText("ACSD_Variable"));
    }//GEN-END:initComponents

    public boolean ok () {
        if (!super.ok ()) return false;

        // A blank name stops ok before anything is written to the event.
        if (!isValid ()) return false;

        fb.setVariable (variableText.getText ());
        // post runs only after the event holds the new name.
        post ();

        return true;
    }

    @Override
    public boolean isValid () {
        // This overrides the AWT validity that the JDK's JPanel constructor already asks for, before
        // the text field exists.
        if (variableText == null) return super.isValid ();
        // Text of only whitespace, such as three spaces, trims to "" and is rejected; the
        // untrimmed text is what ok stores.
        if (variableText.getText().trim ().equals ("")) return false;
        return true;        
    }
}
