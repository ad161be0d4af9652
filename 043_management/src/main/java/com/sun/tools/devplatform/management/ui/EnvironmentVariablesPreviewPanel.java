/*
 * Read-only, line-wrapped text area in a scroll pane that shows environment variables as
 * space-separated NAME=value pairs. setData rebuilds the text from a map and keeps the vertical
 * scroll position across the update. A popup menu offers copying of the selected text.
 */
package com.sun.tools.devplatform.management.ui;

import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

import org.openide.actions.CopyAction;

public class EnvironmentVariablesPreviewPanel extends JPanel {

    /**
     * Reused buffer that setData empties before each rebuild.
     */
    private final StringBuilder sb = new StringBuilder();

    public EnvironmentVariablesPreviewPanel() {
        initComponents();
        jScrollPane1.setAutoscrolls(false);

        CopyAction copyAction = CopyAction.get(CopyAction.class);
        final JMenuItem presenter = copyAction.getPopupPresenter();
        JPopupMenu popupMenu = new JPopupMenu();
        // Copies the selection with the text kit's copy action, but borrows the label and shortcut
        // of the platform Copy action so the menu item matches it.
        popupMenu.add(new JMenuItem(new DefaultEditorKit.CopyAction()) {
            @Override
            public String getText() {
                return presenter.getText();
            }

            @Override
            public KeyStroke getAccelerator() {
                return presenter.getAccelerator();
            }
        });
        txt.setComponentPopupMenu(popupMenu);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        txt = new javax.swing.JTextArea();

        txt.setBackground(UIManager.getDefaults().getColor("Viewport.background")); // NOI18N
        txt.setColumns(20);
        txt.setEditable(false);
        txt.setLineWrap(true);
        txt.setRows(5);
        txt.setMargin(new java.awt.Insets(4, 4, 4, 4));
        jScrollPane1.setViewportView(txt);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea txt;
    // End of variables declaration//GEN-END:variables

    public void setData(Map<String, String> vars) {
        sb.setLength(0);

        for (Map.Entry<String, String> entry : vars.entrySet()) {
            // Each entry ends with a space, so {A=1, B=2} gives "A=1 B=2 " in the map's iteration
            // order. An empty map gives empty text.
            sb.append(entry.getKey()).
                    append('=').append(entry.getValue()).append(' ');
        }

        // Captured before setText, which can move the view.
        final int scrollPos = jScrollPane1.getVerticalScrollBar().getValue();

        txt.setText(sb.toString());

        // The position is restored later on the event thread, after the text area has handled the
        // new text; setting it at once could be undone by that update.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jScrollPane1.getVerticalScrollBar().setValue(scrollPos);
            }
        });
    }
}
