/*
 * Fills a combo with the model singleton's providers, preselects its current one, and shows each
 * with its type's name and icon. Each combo action and each addNotify call choose, which swaps the
 * chosen provider's panel into the centre and hands the choice back to the model.
 */
package com.sun.tools.ide.analysis.common.ui;

import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * The panel of the analysis dialog: the registered analyses to choose from, the customizer panel
 * of the chosen one and a status line. Choosing an analysis, and showing the panel, make it the
 * model's current one.
 */
public class AnalysisOptionsPanel extends JPanel {
    private final JComboBox<AnalysisProvider> providersCombo = new JComboBox<AnalysisProvider>();
    private final JLabel statusLabel = new JLabel(" "); // NOI18N
    private Component providerPanel;

    public AnalysisOptionsPanel() {
        super(new BorderLayout(5, 5));
        AnalysisProviderModel model = AnalysisProviderModel.getInstance();
        for (AnalysisProvider provider : model.getAnalysisProviders()) {
            providersCombo.addItem(provider);
        }
        // This runs before the listener is added below, so it does not call choose. The first
        // choose happens in addNotify.
        providersCombo.setSelectedItem(model.getCurrentAnalysisProvider());
        providersCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                // The super call sets the selection colours; text and icon are then replaced. A
                // null value keeps the default rendering.
                super.getListCellRendererComponent(list, value, index, selected, focus);
                if (value != null) {
                    setText(((AnalysisProvider) value).getTypeProvider().getDisplayedName());
                    setIcon(((AnalysisProvider) value).getTypeProvider().getIcon());
                }
                return this;
            }
        });
        providersCombo.addActionListener(e -> choose());
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel(NbBundle.getMessage(AnalysisOptionsPanel.class, "AnalysisOptionsPanel.analysisLabel")), BorderLayout.WEST);
        top.add(providersCombo, BorderLayout.CENTER);
        add(top, BorderLayout.NORTH);
        add(statusLabel, BorderLayout.SOUTH);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // addNotify runs on each showing, so even an unchanged selection is made the model's
        // current one again.
        choose();
    }

    private void choose() {
        AnalysisProvider provider = (AnalysisProvider) providersCombo.getSelectedItem();
        if (provider == null) {
            return;
        }
        if (providerPanel != null) {
            // Without removing the old panel first, repeated calls would leave stale panels in the
            // layout.
            remove(providerPanel);
        }
        // getPanel may give null, and then the centre stays empty.
        providerPanel = provider.getTypeProvider().getPanel();
        if (providerPanel != null) {
            add(providerPanel, BorderLayout.CENTER);
        }
        // Components changed on a panel that may already be displayed, so layout and paint are
        // redone.
        revalidate();
        repaint();
        // This runs even when the same provider is chosen again, so the model's previous and
        // current can then be equal.
        AnalysisProviderModel.getInstance().setCurrentAnalysisProvider(provider);
    }

    public void setStatusText(String text) {
        // A single space stands in for null or empty text so the label keeps its height.
        statusLabel.setText(text == null || text.isEmpty() ? " " : text); // NOI18N
    }
}
