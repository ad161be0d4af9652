/*
 * Builds a read-only detail form for one EJB reference or EJB, showing description, home
 * interface, remote or local interface, type and optionally the parent module. The constructor
 * flags decide the content: refType switches the interface labels between remote and local
 * wording, isReference switches tooltips and the border title between reference and EJB wording,
 * and isModuleInApp adds the module row. init lays out labels in grid column 0 and non-editable
 * fields in column 1, and callers fill the fields through setFields.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

public class EJBReferenceDetailPanel extends JPanel {

    private JLabel descLabel;
    private JLabel homeLabel;
    private JLabel interfaceLabel;
    private JLabel typeLabel;
    private JLabel moduleLabel;

    private JTextField home;
    private JTextField remote;
    private JTextField type;
    private JTextField module;

    private JTextArea desc;
    private JScrollPane descArea;

    /**
     * Decides whether the module label and field exist; when false both stay null, so every use of
     * them is guarded by this flag.
     */
    private boolean isModuleInApp;
    private boolean isReference;
    /**
     * Defaults to remote so the two-argument constructor gets remote wording; the field
     * initializer runs before either constructor body.
     */
    private int refType = UtilityMethods.REMOTE_REF;

    /**
     * The flags are assigned before init() because init reads them to choose labels, tooltips and
     * rows.
     */
    public EJBReferenceDetailPanel(boolean isModuleInApp, boolean isReference){
        super();
        this.isModuleInApp = isModuleInApp;
        this.isReference = isReference;
        init();
    }

    public EJBReferenceDetailPanel(boolean isModuleInApp, boolean isReference, int refType){
        super();
        this.isModuleInApp = isModuleInApp;
        this.isReference = isReference;
        this.refType = refType;
        init();
    }

    /**
     * Builds every component from the flags and then places them; each mnemonic resource must be
     * non-empty because charAt(0) takes its first character.
     */
    private void init(){
        
        descLabel = new JLabel(
            NbBundle.getMessage(getClass(),"EEO_Label_Description")
        );
        descLabel.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(),"EEO_Label_Description_Mnemonic").charAt(0)
        );


        // Any refType other than REMOTE_REF gets the local home and local interface labels.
        if(refType == UtilityMethods.REMOTE_REF)  {
            homeLabel = new JLabel(
                NbBundle.getMessage(getClass(),"LBL_Home_Interface")
            );
            homeLabel.setDisplayedMnemonic(
                NbBundle.getMessage(getClass(),"LBL_Home_Interface_Mnemonic").charAt(0)
            );

            interfaceLabel = new JLabel(
                NbBundle.getMessage(getClass(),"LBL_Remote_Interface")
            );
            interfaceLabel.setDisplayedMnemonic(
                NbBundle.getMessage(getClass(),"LBL_Remote_Interface_Mnemonic").charAt(0)
            );
        } else {
            homeLabel = new JLabel(
                NbBundle.getMessage(getClass(),"LBL_Local_Home_Interface")
            );
            homeLabel.setDisplayedMnemonic(
                NbBundle.getMessage(getClass(),"LBL_Local_Home_Interface_Mnemonic").charAt(0)
            );

            interfaceLabel = new JLabel(
                NbBundle.getMessage(getClass(),"LBL_Local_Interface")
            );
            interfaceLabel.setDisplayedMnemonic(
                NbBundle.getMessage(getClass(),"LBL_Local_Interface_Mnemonic").charAt(0)
            );
        }

        typeLabel = new JLabel(
            NbBundle.getMessage(getClass(),"EEO_Label_Type")
        );
        typeLabel.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(),"EEO_Label_Type_Mnemonic").charAt(0)
        );

        if(isModuleInApp){
            moduleLabel = new JLabel(
                NbBundle.getMessage(getClass(),"ERO_Label_ParentModule")
            );
            moduleLabel.setDisplayedMnemonic(
                NbBundle.getMessage(getClass(),"ERO_Label_ParentModule_Mnemonic").charAt(0)
            );
        }

        // Three rows by thirty columns, wrapping at word boundaries inside a scroll pane that adds
        // a vertical bar only when the text is longer.
        desc = new JTextArea(3,30);
        desc.setEditable(false);
        desc.setLineWrap(true);
        desc.setWrapStyleWord(true);
        desc.setToolTipText(
            UtilityMethods.getToolTipWithTag(isReference ? 
                     NbBundle.getMessage(getClass(),"ERO_ToolTip_Description") : 
                     NbBundle.getMessage(getClass(),"LBL_Description_Tip"),
                     UtilityMethods.TAG_DESCRIPTION));
        desc.getAccessibleContext().setAccessibleDescription(
            isReference ? NbBundle.getMessage(getClass(),"ERO_ToolTip_Description") : 
                     NbBundle.getMessage(getClass(),"LBL_Description_Tip")
            );
          
        descArea = new JScrollPane( desc );
        descArea.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        descLabel.setLabelFor(desc);
        
        home = new JTextField(30);
        home.setEditable(false);
        home.setToolTipText(
            UtilityMethods.getToolTipWithTag(
                isReference ? 
                     NbBundle.getMessage(getClass(),"ERO_ToolTip_Home") : 
                     NbBundle.getMessage(getClass(),"LBL_Home_Tip"),
                     UtilityMethods.TAG_HOME)
        );
        
        homeLabel.setLabelFor(home);


        remote = new JTextField(30);
        remote.setEditable(false);
        String refTip;
        // Three cases: a remote reference, a local reference, and anything else, including every
        // non-reference, which gets the plain remote tip.
        if((isReference)&&(refType == UtilityMethods.REMOTE_REF)){
            refTip = NbBundle.getMessage(getClass(),"ERO_ToolTip_Remote");
        } 
        else if((isReference) && (refType == UtilityMethods.LOCAL_REF)){
            refTip = NbBundle.getMessage(getClass(),"ERO_ToolTip_Local");
        }
        else{
            refTip = NbBundle.getMessage(getClass(),"LBL_Remote_Tip");
        }
        remote.setToolTipText(
            UtilityMethods.getToolTipWithTag(refTip, UtilityMethods.TAG_REMOTE));
        
        interfaceLabel.setLabelFor(remote);


        type = new JTextField(30);
        type.setEditable(false);
        
        // Only the reference tooltip is built with getToolTipWithTag; the non-reference tooltip is
        // the plain resource text.
        if(isReference)
          type.setToolTipText(
            UtilityMethods.getToolTipWithTag(
                NbBundle.getMessage(getClass(),"ERO_ToolTip_Type"),
                UtilityMethods.TAG_EJB_REF_TYPE)
          );
        else
          type.setToolTipText(NbBundle.getMessage(getClass(),"LBL_Type_Tip"));

        typeLabel.setLabelFor(type);
        

        // Created only under the same flag as its label, so the label and field rows stay paired.
        if(isModuleInApp){
      module = new JTextField(30);
            module.setEditable(false);
      module.setToolTipText(
       UtilityMethods.getToolTipWithTag(isReference ? 
                   NbBundle.getMessage(getClass(),"ERO_ToolTip_Module") :
                     NbBundle.getMessage(getClass(),"LBL_Module_Tip"),
                   UtilityMethods.TAG_EJB_JAR)
      );
      
      moduleLabel.setLabelFor(module);
        }
        
        setBorder(new TitledBorder(
                      isReference ? 
                      NbBundle.getMessage(getClass(),"ERO_Label_RefDetailTitle") :
                      NbBundle.getMessage(getClass(),"LBL_EJB_Detail")
                  ));
        
        // Row y in column 0 holds a label and the same row in column 1 its field, so both add
        // sequences must keep the same order and the same isModuleInApp test.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout( gridbag );
        c.fill = GridBagConstraints.HORIZONTAL;
        Insets defInsets    = new Insets(0,0,0,0);
        Insets BRInset      = new Insets(0,0,6,6);
        Insets LBRInset     = new Insets(0,6,6,6);
        Insets BLRInset     = new Insets(6,0,6,6);

        c.gridx = 0;
        c.gridy = 0;
        c.insets = LBRInset;
        // The description label anchors north-west so it lines up with the top of the taller
        // description area.
        c.anchor = GridBagConstraints.NORTHWEST;
        gridbag.setConstraints( descLabel, c );
        add( descLabel );
        
        c.gridy++;
        c.insets = LBRInset;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints( homeLabel, c );
        add( homeLabel );

        c.gridy++;
        gridbag.setConstraints( interfaceLabel, c );
        add( interfaceLabel );

        c.gridy++;
        gridbag.setConstraints( typeLabel, c );
        add( typeLabel );

        if(isModuleInApp){
            c.gridy++;
            gridbag.setConstraints( moduleLabel, c );
            add( moduleLabel );
        }

        c.gridx = 1;
        c.gridy = 0;
        // Only column 1 gets horizontal weight, so extra width goes to the fields while the labels
        // keep their preferred width.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = BRInset;
        gridbag.setConstraints( descArea, c );
        add( descArea );

        c.gridy++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = BRInset;
        gridbag.setConstraints( home, c );
        add( home );

        c.gridy++;
        gridbag.setConstraints( remote, c );
        add( remote );

        c.gridy++;
        gridbag.setConstraints( type, c );
        add( type );

        if(isModuleInApp){
            c.gridy++;
            gridbag.setConstraints( module, c );
            add( module );
        }
    }

    /**
     * Leaves the module field untouched; the five-argument form sets it.
     */
    public void setFields(String desc, String home, String remote, String type){
    
        this.desc.setText(desc);
        this.home.setText(home);
        this.remote.setText(remote);
        this.type.setText(type);

    }

    public void setFields(String desc, String home, String remote, String type, String module){
        this.desc.setText(desc);
        this.home.setText(home);
        this.remote.setText(remote);
        this.type.setText(type);
        // Guarded because module is null unless the panel was built with isModuleInApp; otherwise
        // the module argument is ignored.
        if(isModuleInApp)
            this.module.setText(module);
    }

}
