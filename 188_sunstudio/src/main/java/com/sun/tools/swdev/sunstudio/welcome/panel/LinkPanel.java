/*
 * Puts a red arrow icon and an underlined link on row 0, wrapped read-only description text on row
 * 1 and a separator on row 2. The link is a LinkLabelHTML, so clicking it opens the URL given to
 * the constructor in the IDE browser, or its own default address when that URL is null or empty.
 * initComponents places sample link and Bundle text, and the constructor then replaces both with
 * its arguments.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * The LinkPanel class.
 * This panel look like:

 +---------------------+
 |Arrow Link           |
 |                     |
 |Text (multi-lines)   |
 |                     |
 |                     |
 |                     |
 |---------------------|

 */
public class LinkPanel extends JPanel {

    private JLabel arrow;
    private LinkLabelHTML link;
    private JSeparator separator;
    private JTextArea textArea;
    
    /** Creates new form LinkPanel. */
    public LinkPanel(String linkName, String text, String url) {
        initComponents();
        // LinkLabel.setText wraps this name in underline markup, so plain text is expected.
        link.setText(linkName);
        textArea.setText(text);
        // The URL is only stored here; it is parsed when the link is clicked, and a malformed
        // value makes the click do nothing.
        link.setUrl(url);
    }

    private void initComponents() {
        arrow = new JLabel();
        link = new LinkLabelHTML();
        textArea = new JTextArea();
        separator = new JSeparator();
        setLayout(new java.awt.GridBagLayout());
        setBackground(new java.awt.Color(255, 255, 255));
        arrow.setIcon(new ImageIcon(getClass().getResource(
            "/com/sun/tools/swdev/sunstudio/welcome/panel/"+
            "resources/ar_lg_red_r.gif")));
        java.awt.GridBagConstraints gridBagConstraints = 
            new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(arrow, gridBagConstraints);
        // The constructor's setText call replaces this label text right after initComponents
        // returns.
        link.setText("<html><span style=\"text-decoration: "+
            "underline;\">Example</span></html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // RELATIVE placement puts the link in column 1 of row 0, 4 pixels right of the arrow.
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(link, gridBagConstraints);
        textArea.setColumns(50);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setText(ResourceBundle.getBundle(
            "com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").
            getString("ExampleText")); //NOI18N
        textArea.setWrapStyleWord(true);
        textArea.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // With gridwidth 2, the text spans both the arrow and link columns and starts at the
        // panel's left edge, unlike LinkIconPanel where it is indented beside the icon.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(textArea, gridBagConstraints);
        separator.setForeground(new java.awt.Color(243, 245, 207));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Only the separator has weightx, so it takes all extra width while the other components
        // keep their preferred sizes, anchored west.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 0);
        add(separator, gridBagConstraints);
    }
}
