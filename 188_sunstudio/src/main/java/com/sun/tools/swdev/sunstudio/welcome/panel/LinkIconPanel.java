/*
 * Lays out an icon on the left, an underlined clickable link beside it and wrapped read-only text
 * below the link, with a thin separator under both. initComponents first places default
 * components, including a fixed icon and sample text from the package Bundle. The constructor then
 * replaces the link text, description and icon with its arguments and attaches the optional
 * listener.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * The LinkIconPanel to create a link.
 * This Panel looks like:

 +---+----+
 |IMG|    |
 |IMG|Link|
 |IMG|    |
 |-Line---|

 */
public class LinkIconPanel extends JPanel {
    
    private JLabel icon;
    private LinkLabel linkLabel;
    private JSeparator separator;
    private JTextArea textArea;
    
    /** Creates new form LinkIconPanel. */
    public LinkIconPanel(String linkName, String text, String iconImage, 
        ActionListener actionListener) {
        initComponents();
        linkLabel.setText(linkName);
        textArea.setText(text);
        // iconImage is a classpath resource path, resolved as an absolute path when it starts with
        // "/".
        icon.setIcon(new ImageIcon(getClass().getResource(iconImage)));
        // A null listener is allowed; the link is then added without one.
        if (actionListener != null) {
            linkLabel.addActionListener(actionListener);
        }
    }
        
    private void initComponents() {
        icon = new JLabel();
        linkLabel = new LinkLabel();
        textArea = new JTextArea();
        separator = new JSeparator();

        setLayout(new java.awt.GridBagLayout());

        setBackground(new java.awt.Color(255, 255, 255));
        icon.setIcon(new ImageIcon(getClass().getResource(
            "/com/sun/tools/swdev/sunstudio/welcome/panel/resources/"+
            "flashDemoThumb.jpg")));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 2 spans rows 0 and 1, so the icon sits beside both the link and the
        // text.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(icon, gridBagConstraints);

        // With no gridx or gridy set, RELATIVE places the link just right of the icon, in column 1
        // of row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 0);
        add(linkLabel, gridBagConstraints);

        // Fifty columns set the text's preferred width, and wrapping breaks lines at word
        // boundaries within it.
        textArea.setColumns(50);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setText(ResourceBundle.getBundle(
            "com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").
            getString("ExampleText")); //NOI18N
        textArea.setWrapStyleWord(true);
        // The text cannot take focus, so keyboard traversal moves straight to the link.
        textArea.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 0);
        add(textArea, gridBagConstraints);

        separator.setForeground(new java.awt.Color(243, 245, 207));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // gridwidth 2 with HORIZONTAL fill and weightx 1 makes the separator span both columns and
        // stretch across the full panel width, 8 pixels below the text.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 0);
        add(separator, gridBagConstraints);
    }
}
