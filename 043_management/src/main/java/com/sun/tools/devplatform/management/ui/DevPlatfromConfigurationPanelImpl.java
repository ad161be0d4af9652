/*
 * Swing panel for viewing and editing the development-platform configurations of one execution
 * host: the user can list, add, remove, rename, restore and mark one as default, and a properties
 * panel from a UI factory edits the selected configuration. The panel works on a clone of the
 * registry's model. The clone is loaded off the event thread when the panel is shown and is
 * written back to the registry only by applyChanges. Configurations appear as nodes under an
 * ExplorerManager. A selection change sets selectedInstance, hands it to the properties panel and
 * name field, and reruns validation, and the validation result decides which buttons and actions
 * are enabled. The active host is either fixed by the lookup or followed through HostsRegistry; a
 * host change rebuilds the node list, and a connection change reruns the host check.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.ConfigurationsModel;
import com.sun.tools.devplatform.management.ConfigurationsRegistry;
import com.sun.tools.devplatform.management.access.DevPlatformConfigurationAccessor;
import com.sun.tools.devplatform.management.access.Factories;
import com.sun.tools.devplatform.management.api.ui.DevPlatformConfigurationPanel;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationAction;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.DevPlatformDiscoverer;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformCustomizerUIFactory;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformPropertiesPanel;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.api.ui.HostsSelector;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.Validator;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.cnd.utils.ui.ModalMessageDlg;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.AsynchronousAction;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ListView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Cancellable;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public final class DevPlatfromConfigurationPanelImpl<T extends DevPlatformConfiguration> extends
        DevPlatformConfigurationPanel<T> implements ExplorerManager.Provider {
    
    /**
     * Holds the root node built from the model and the current selection; the list view finds it
     * through getExplorerManager because this panel is an ExplorerManager.Provider.
     */
    private final ExplorerManager manager;
    /**
     * One instance serves two sources: node selection events from the explorer manager, and
     * active-host changes from HostsRegistry, which it receives only when no host is fixed.
     */
    private final SelectionChangeListener listener = new SelectionChangeListener();
    private final HostsSelector hostSelector;
    /**
     * Comes from uiFactory and supplies the settings, the validation support and the editing
     * widgets for the selected configuration.
     */
    private final DevPlatformPropertiesPanel<T> propertiesPanel;
    
    /**
     * Wrappers around the properties panel's custom actions, built by initAction; enableControls
     * turns them on only for a selected, valid configuration.
     */
    private final List<Action> actions = new ArrayList<Action>();
    private final DevPlatformConfigurationFactory<T> cfgFactory;
    private final DevPlatformCustomizerUIFactory<T> uiFactory;
    private final NameChangeListener docListener = new NameChangeListener();
    /**
     * Reads and writes configuration IDs and names; selectNode matches nodes by ID, and an ID of 0
     * makes a selection count as no selection.
     */
    private final DevPlatformConfigurationAccessor cfgAccess =
            DevPlatformConfigurationAccessor.getDefault();
    
    /**
     * Taken from the properties panel, so the panel's own validators and the two added here all
     * report through one support and one error panel.
     */
    private final ValidationSupport validationSupport;
    private final DevPlatfromConfigurationPanelImpl<T>.EmptyNameValidator emptyNameValidator = new EmptyNameValidator();
    private final DevPlatfromConfigurationPanelImpl<T>.HostConnectedValidator hostConnectedValidator = new HostConnectedValidator();
    private final ValidationListener validationListener;
    
    /**
     * Clone loaded on a background thread by initModel; it stays null until then, which is why
     * applyChanges returns early.
     */
    private ConfigurationsModel<T> model;
    /**
     * Configuration shown for editing. It may start from the lookup and afterwards follows the
     * node selection through SelectionChangeListener.
     */
    private T selectedInstance;
    private final ConnectionListener connectionListener;
    /**
     * Host whose configurations are listed. It is set from fixedEnv or HostsRegistry and passed to
     * every model call.
     */
    private ExecutionEnvironment activeEnv = null;
    /**
     * Host found in the lookup; when present the host selector is disabled and registry host
     * changes are not followed.
     */
    private final ExecutionEnvironment fixedEnv;
    
    
    public DevPlatfromConfigurationPanelImpl(DevPlatformConfigurationFactory<T> cfgFactory,
                              DevPlatformCustomizerUIFactory<T> uiFactory, 
                              Lookup lookup) {
        this.cfgFactory = cfgFactory;
        this.uiFactory = uiFactory;
        // Fetched before initComponents and initAction, since initAction reads its settings to
        // build the action buttons.
        this.propertiesPanel = uiFactory.getPropertiesPanel(lookup);
        
        initComponents();
        // Duplicate stays hidden, but enableControls still keeps its enabled state current.
        btnDuplicate.setVisible(false);
        initAction();
        
        manager = new ExplorerManager();
        
        // ListView subclass whose only change is the CfgCellRenderer, so rows show the node's HTML
        // display name and icon.
        ListView instancesList = new ListView() {
            @Override
            protected JList createList() {
                JList result = super.createList();
                result.setCellRenderer(new CfgCellRenderer());
                return result;
            }
        };
        
        instancesList.setOpaque(false);
        // A tiny preferred size keeps long configuration names from widening the layout; the
        // BorderLayout of instancesListPanel still stretches the list to the space available.
        instancesList.setPreferredSize(new Dimension(10, 10));
        instancesList.setBackground(getBackground());
        instancesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        instancesList.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 6, 6, 6), BorderFactory.createEtchedBorder()));
        instancesListPanel.add(instancesList);
        instancePropertiesPanel.add(propertiesPanel, "Center");
        
        // A null lookup means no fixed host and no preselected configuration.
        fixedEnv = lookup == null ? null : lookup.lookup(ExecutionEnvironment.class);
        this.hostSelector = new HostsSelector();
        headerPanel.add(hostSelector);
        
        if (fixedEnv != null) {
            // Makes the fixed host the registry's active one so the disabled selector shows it.
            HostsRegistry.getInstance().setActive(fixedEnv);
            hostSelector.setEnabled(false);
            activeEnv = fixedEnv;
        }
        
        
        // Configuration to preselect; once nodes exist, updateSelection tries it first and falls
        // back to the first node.
        selectedInstance = lookup == null ? null : lookup.lookup(Factories.getInstanceClass(uiFactory));
        // Aligns nameLabel with the properties panel's labels by reading that panel's child
        // components and their bounds.
        adjustNamePanel();
        
        DevPlatformPropertiesPanel.Settings settings = propertiesPanel.getSettings();
        boolean allowInstantRename = false;
        if (settings != null) {
            allowInstantRename = settings.allowInstantRename;
        }
        // The name field is read-only unless the settings exist and allow instant rename.
        nameField.setEditable(allowInstantRename);
        nameField.getDocument().addDocumentListener(docListener);
        
        validationSupport = propertiesPanel.getValidationSupport();
        // Adds a host-connection check and a non-empty-name check to the panel's own validators.
        validationSupport.addValidators(Arrays.asList(hostConnectedValidator, emptyNameValidator));
        
        // Registered before initModel can run, so the root and selection set by updateNodes reach
        // the listener.
        manager.addPropertyChangeListener(listener);
        
        // Each validation pass publishes the new state and re-enables controls. The old value is
        // passed as the negation so PropertyChangeSupport sees two different values and always
        // delivers the event.
        validationListener = new ValidationListener() {
            public void stateChanged(ChangeEvent e) {
                boolean valid = validationSupport.isValid();
                firePropertyChange("validationStatus", !valid, valid);
                enableControls();
            }
        };
        
        // Any connect or disconnect of any host reruns the host check; the validator itself tests
        // activeEnv.
        connectionListener = new ConnectionListener() {
            public void connected(ExecutionEnvironment env) {
                hostConnectedValidator.invalidate();
            }
            
            public void disconnected(ExecutionEnvironment env) {
                hostConnectedValidator.invalidate();
            }
        };
    }
    
    
    @Override
    public void addNotify() {
        // Starts on the "init" card while the model loads. The background task switches to "data"
        // afterwards, and since initModel queues updateNodes before that switch is queued, the
        // nodes are in place when the card appears.
        super.addNotify();
        ((CardLayout) cardPanel.getLayout()).show(cardPanel, "init");
        
        // With no fixed host, the panel follows the registry's active host and picks up its
        // current value now.
        if (fixedEnv == null) {
            HostsRegistry.getInstance().addChangeListener(listener);
            activeEnv = HostsRegistry.getInstance().getActiveEnvironment();
        }
        
        RequestProcessor.getDefault().post(new Runnable() {
            public void run() {
                initModel();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((CardLayout) cardPanel.getLayout()).show(cardPanel, "data");
                }
                });
        }
        });
        
        // These listeners are attached only while the panel is displayed and are detached in
        // removeNotify; invalidateAll then runs every validator once with the listeners in place.
        ConnectionManager.getInstance().addConnectionListener(connectionListener);
        validationSupport.addValidationListener(errorPanel);
        validationSupport.addValidationListener(validationListener);
        validationSupport.invalidateAll();
    }
    
    
    @Override
    public void removeNotify() {
        // Undoes the registrations made in addNotify.
        validationSupport.removeValidationListener(validationListener);
        validationSupport.removeValidationListener(errorPanel);
        ConnectionManager.getInstance().removeConnectionListener(connectionListener);
        HostsRegistry.getInstance().removeChangeListener(listener);
        super.removeNotify();
    }
    
    
    /**
     * Builds the layout: a header with a label and the host selector, a left column with the
     * configuration list over a 2x2 button grid, and a right card panel whose "init" card shows a
     * label and whose "data" card holds the name row, properties panel, error panel and the
     * actions row.
     */
    private void initComponents() {

        headerPanel = new JPanel();
        jLabel1 = new JLabel();
        leftPanel = new JPanel();
        instancesListPanel = new JPanel();
        instancesManagePanel = new JPanel();
        btnAdd = new JButton();
        btnRemove = new JButton();
        btnMakeDefault = new JButton();
        btnDuplicate = new JButton();
        rightPanel = new JPanel();
        cardPanel = new JPanel();
        initPanel = new JPanel();
        jLabel2 = new JLabel();
        dataPanel = new JPanel();
        panel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        instancePropertiesPanel = new JPanel();
        errorPanel = new ErrorPanel();
        actionsPanel = new JPanel();
        userActionsPanel = new JPanel();
        btnRestoreDefaults = new JButton();

        headerPanel.setLayout(new BorderLayout());

        jLabel1.setText(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.jLabel1.text_1")); // NOI18N
        headerPanel.add(jLabel1, BorderLayout.LINE_START);

        leftPanel.setLayout(new BorderLayout());

        instancesListPanel.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.instancesListPanel.border.title"))); // NOI18N
        instancesListPanel.setLayout(new BorderLayout());
        leftPanel.add(instancesListPanel, BorderLayout.CENTER);

        // The 2x2 grid holds Add, Remove, Make Default and Duplicate, in that order.
        instancesManagePanel.setLayout(new GridLayout(2, 2, 2, 2));

        Mnemonics.setLocalizedText(btnAdd, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.btnAdd.text")); // NOI18N
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });
        instancesManagePanel.add(btnAdd);

        Mnemonics.setLocalizedText(btnRemove, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.btnRemove.text")); // NOI18N
        btnRemove.setMaximumSize(new Dimension(68, 26));
        btnRemove.setMinimumSize(new Dimension(68, 26));
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });
        instancesManagePanel.add(btnRemove);

        Mnemonics.setLocalizedText(btnMakeDefault, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.btnMakeDefault.text")); // NOI18N
        btnMakeDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMakeDefaultActionPerformed(evt);
            }
        });
        instancesManagePanel.add(btnMakeDefault);

        Mnemonics.setLocalizedText(btnDuplicate, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.btnDuplicate.text")); // NOI18N
        btnDuplicate.setPreferredSize(new Dimension(122, 26));
        btnDuplicate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDuplicateActionPerformed(evt);
            }
        });
        instancesManagePanel.add(btnDuplicate);

        leftPanel.add(instancesManagePanel, BorderLayout.SOUTH);

        rightPanel.setLayout(new BorderLayout());

        cardPanel.setLayout(new CardLayout());

        initPanel.setLayout(new BorderLayout());

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.jLabel2.text")); // NOI18N
        initPanel.add(jLabel2, BorderLayout.CENTER);

        // The card names "init" and "data" must match the strings passed to CardLayout.show in
        // addNotify.
        cardPanel.add(initPanel, "init");

        dataPanel.setLayout(new BorderLayout());

        nameLabel.setLabelFor(nameField);
        nameLabel.setText(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.nameLabel.text")); // NOI18N

        nameField.setText(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.nameField.text")); // NOI18N

        instancePropertiesPanel.setLayout(new BorderLayout());

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(instancePropertiesPanel, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(errorPanel, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(instancePropertiesPanel, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(errorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        dataPanel.add(panel, BorderLayout.CENTER);

        // Filled by initAction, which puts a stretching filler in column 0 so the action buttons
        // sit to the right.
        userActionsPanel.setLayout(new GridBagLayout());

        Mnemonics.setLocalizedText(btnRestoreDefaults, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.btnRestoreDefaults.text")); // NOI18N
        btnRestoreDefaults.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRestoreDefaultsActionPerformed(evt);
            }
        });

        GroupLayout actionsPanelLayout = new GroupLayout(actionsPanel);
        actionsPanel.setLayout(actionsPanelLayout);
        actionsPanelLayout.setHorizontalGroup(
            actionsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, actionsPanelLayout.createSequentialGroup()
                .addComponent(userActionsPanel, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnRestoreDefaults)
                .addContainerGap())
        );
        actionsPanelLayout.setVerticalGroup(
            actionsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(btnRestoreDefaults)
            .addComponent(userActionsPanel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
        );

        dataPanel.add(actionsPanel, BorderLayout.SOUTH);

        cardPanel.add(dataPanel, "data");

        rightPanel.add(cardPanel, BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
                        .addGap(12, 12, 12))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(leftPanel, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE))
                .addContainerGap())
        );
    }

    /**
     * The factory makes the new configuration, and if the UI factory offers wizard panels a wizard
     * fills it in. A cancelled wizard, or a null configuration, adds nothing; otherwise the
     * configuration is added under activeEnv and its node selected by ID.
     */
    private void btnAddActionPerformed(ActionEvent evt) {
        T newConfiguration = cfgFactory.createNewConfiguration();
        DevPlatformWizardPanel<T>[] wizardPanels = uiFactory.getNewConfigurationWizardPanels();
        if (wizardPanels != null) {
            boolean ok = startNewWizard(wizardPanels, newConfiguration);
            if (!ok) {
                return;
            }
        }
        
        if (newConfiguration == null){
            return;
        }
        
        model.add(activeEnv, newConfiguration);
        selectNode(newConfiguration);
    }

    /**
     * Chooses the neighbour to select before removing: the next node, or the previous one when the
     * removed node is last. Example: with [A, B, C], removing C gives i=2, idx=3 which is at least
     * 3, so idx=1 and B is chosen; with a single node idx becomes -1 and nothing is chosen.
     */
    private void btnRemoveActionPerformed(ActionEvent evt) {
        Node[] selectedNodes = manager.getSelectedNodes();
        Node nodeToSelect = null;
        int i = 0;
        if (selectedNodes.length > 0) {
            Node n = selectedNodes[0];
            Node[] nodes = manager.getRootContext().getChildren().getNodes();
            // Empty-body loop that leaves i at the selected node's index, or at nodes.length when
            // it is not among the children.
            for (i = 0; i < nodes.length && nodes[i] != n; i++);
            int idx = i + 1;
            if (idx >= nodes.length) {
                idx = i - 1;
            }
            nodeToSelect = idx < 0 ? null : nodes[idx];
        }
        // The neighbour is captured first because the node list changes once the model drops the
        // configuration.
        model.remove(activeEnv, getSelectedConfiguration());
        if (nodeToSelect != null) {
            try {
                // A vetoed selection leaves the explorer's selection as it is.
                manager.setSelectedNodes(new Node[]{nodeToSelect});
            } catch (PropertyVetoException e) {
            }
        }
    }

    /**
     * Adds a copy of the selected configuration and selects it by ID, like Add.
     */
    private void btnDuplicateActionPerformed(ActionEvent evt) {
        T newConfiguration = Factories.copyInstance(getSelectedConfiguration());
        model.add(activeEnv, newConfiguration);
        selectNode(newConfiguration);
    }
    
    /**
     * Marks selectedInstance as default for activeEnv and disables the button at once;
     * enableControls recomputes it on the next validation pass.
     */
    private void btnMakeDefaultActionPerformed(ActionEvent evt) {
        model.setDefaultConfiguration(activeEnv, selectedInstance);
        btnMakeDefault.setEnabled(false);
    } 
    
    /**
     * Asks for confirmation first. restoreDefaults clears selectedInstance when it succeeds, so
     * updateSelection then falls back to the first node.
     */
    private void btnRestoreDefaultsActionPerformed(ActionEvent evt) {
              NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
            NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "RESTORE_TXT"), //NOI18N
            NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "RESTORE_TITLE"), //NOI18N
            NotifyDescriptor.OK_CANCEL_OPTION);
              
        if (DialogDisplayer.getDefault().notify(nd) != NotifyDescriptor.OK_OPTION) {
            return;
        }
        restoreDefaults();
        updateSelection();
    }    

    
    public ExplorerManager getExplorerManager() {
        return manager;
    }

    
    /**
     * Runs on a RequestProcessor thread. The registry hands out a clone, so edits stay local until
     * applyChanges, and building the nodes is sent back to the event thread.
     */
    private void initModel() {
        model = ConfigurationsRegistry.getInstance().getModelClone(
                Factories.getInstanceClass(cfgFactory));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateNodes();
            }
        });
        
    }
    
    
    /**
     * Builds a new root for activeEnv every time, both after loading and after a host change, then
     * restores a selection.
     */
    private void updateNodes() {
        DevPlatformNodes<T> nodes = new DevPlatformNodes<T>(activeEnv, model);
        manager.setRootContext(new AbstractNode(nodes));
        updateSelection();
    }
    
    
    /**
     * Prefers selectedInstance. If it is null or not found, the first node is selected. With no
     * nodes, a synthetic selection event makes the listener clear selectedInstance, the properties
     * panel and the name field and rerun validation.
     */
    private void updateSelection() {
        DevPlatformConfiguration sc = selectedInstance;
        if (sc == null || !selectNode(sc)) {
            Children children = manager.getRootContext().getChildren();
            if (children.getNodesCount() > 0) {
                try {
                    manager.setSelectedNodes(new Node[]{children.getNodeAt(0)});
                } catch (PropertyVetoException ex) {
                }
            } else {
                // Hack to update UI
                listener.propertyChange(new PropertyChangeEvent(this, ExplorerManager.PROP_SELECTED_NODES, null, null));
            }
        }
    }
    
    
    /**
     * Add and Restore Defaults need a connected host, Remove and the name field need a selection,
     * and Duplicate, Make Default and the custom actions need a selection that validates. The
     * model is read only when isValid holds, which requires a selection and so a loaded model.
     */
    private void enableControls() {
        boolean isSelected = selectedInstance != null;
        boolean isValid = isSelected && validationSupport.isValid();
        boolean isConnected = ConnectionManager.getInstance().isConnectedTo(activeEnv);
        btnAdd.setEnabled(isConnected);
        btnRestoreDefaults.setEnabled(isConnected);
        btnRemove.setEnabled(isSelected);
        nameField.setEnabled(isSelected);
        btnDuplicate.setEnabled(isValid);
        btnMakeDefault.setEnabled(isValid && model.isBaseForDefault(activeEnv, selectedInstance) == false);
        for (Action action : actions) {
            action.setEnabled(isValid);
        }
    }
    
    /**
     * Finds the child whose configuration has the same accessor ID as cfg and selects it. Returns
     * false when none matches or the selection is vetoed, which lets callers fall back.
     */
    private boolean selectNode(DevPlatformConfiguration cfg) {
        Children children = manager.getRootContext().getChildren();
        for (Node node : children.getNodes()) {
            T nodeCfg = node.getLookup().lookup(Factories.getInstanceClass(cfgFactory));
            if (nodeCfg != null && cfgAccess.getID(nodeCfg) == cfgAccess.getID(cfg)) {
                try {
                    manager.setSelectedNodes(new Node[]{node});
                    return true;
                } catch (PropertyVetoException ex) {
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * Does nothing before the model has loaded. Otherwise the properties panel's pending edits are
     * written into the configuration before the clone replaces the registry's model.
     */
    @Override
    public void applyChanges() {
        if (model == null) {
            return;
        }
        
        propertiesPanel.updateConfiguration();
        ConfigurationsRegistry.getInstance().setModel(
                Factories.getInstanceClass(cfgFactory), model);
    }
    
    
    private final class SelectionChangeListener implements PropertyChangeListener, ChangeListener {
        
        /**
         * A configuration whose ID is 0 is treated as no selection, so the properties panel
         * receives null and the name field is cleared.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                selectedInstance = getSelectedConfiguration();
                if (selectedInstance != null && cfgAccess.getID(selectedInstance) == 0) {
                    selectedInstance = null;
                }
                setContent(selectedInstance);
            }
        }
        
        /**
         * Setting the text fires NameChangeListener, but the removal leaves an empty text and the
         * insertion equals the name, so neither step renames.
         */
        private void setContent(T cfg) {
            propertiesPanel.setConfiguration(cfg, activeEnv);
            
            nameField.setText(cfg != null ? cfg.getName() : ""); //NOI18N
            validationSupport.invalidateAll();
        }
        
        /**
         * A new active host in the registry means a new node list for that host.
         */
        public void stateChanged(ChangeEvent ce) {
            activeEnv = HostsRegistry.getInstance().getActiveEnvironment();
            updateNodes();
        }
    }
    
    
    private final class NameChangeListener implements DocumentListener {
        
        public void insertUpdate(DocumentEvent e) {
            update(e);
        }
        
        public void removeUpdate(DocumentEvent e) {
            update(e);
        }
        
        public void changedUpdate(DocumentEvent e) {
            update(e);
        }
        
        /**
         * Every edit reruns the empty-name check. Non-empty text that differs from the current
         * name is applied to the selected configuration at once, through model.getAvailableName,
         * and the value that call returns is the one stored.
         */
        private void update(DocumentEvent e) {
            emptyNameValidator.invalidate();
            if (e.getDocument() == nameField.getDocument()) {
                if (selectedInstance != null) {
                    String orig = nameField.getText();
                    if (!orig.isEmpty() && !selectedInstance.getName().equals(orig)) {
                        cfgAccess.setName(selectedInstance,
                                model.getAvailableName(activeEnv, orig));
                    }
                }
            }
        }
    }

    
    /**
     * Renders each list row from its node: the HTML display name is wrapped in an html tag so the
     * label interprets the markup, and the node's icon is shown beside it.
     */
    private final class CfgCellRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            
            // Maps the list value back to its node; a value that is not a visualizer node throws
            // IllegalStateException.
            Node n = Visualizer.findNode(value);
            if (n == null) {
                throw new IllegalStateException("TreeNode must be VisualizerNode but was: " + value + " of class " + value.getClass().getName()); // NOI18N
            }
            String htmlDisplayName = n.getHtmlDisplayName();
            if (htmlDisplayName != null) {
                setText("<html>" + htmlDisplayName); // NOI18N
            }
            
            setIcon(ImageUtilities.image2Icon(n.getIcon(1)));
            return this;
        }
    }
    
    
    /**
     * Column 0 holds a filler with weight 1 and each custom action takes the next column with
     * 2-pixel side insets, so two actions land in columns 1 and 2 at the right edge. Each wrapper
     * takes its label from the action's NAME and, when clicked, passes activeEnv and the selection
     * current at that moment.
     */
    private void initAction() {
        
        Box.Filler filler1 = new Box.Filler(new Dimension(1, 0), new Dimension(1, 0), new Dimension(1, 32767));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        userActionsPanel.add(filler1, gridBagConstraints);
        
        DevPlatformPropertiesPanel.Settings<T> settings = propertiesPanel.getSettings();
        int x = 1;
        List<DevPlatformConfigurationAction<T>> configActions = settings == null ? null : settings.cfgActions;
        if (configActions != null) {
            for (final DevPlatformConfigurationAction<T> action : configActions) {
                gridBagConstraints = new GridBagConstraints();
                
                gridBagConstraints.insets = new Insets(0, 2, 0, 2);
                gridBagConstraints.gridx = x;
                gridBagConstraints.gridy = 0;
                
                Action configAction = new AbstractAction((String) action.getValue(Action.NAME)) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        action.actionPerformed(e, activeEnv, getSelectedConfiguration());
                    }
                };
                actions.add(configAction);
                userActionsPanel.add(new JButton(configAction), gridBagConstraints);
                x++;
            }
        }
    }
    
    // Gives the name label the preferred size of the topmost label in the properties panel
    private void adjustNamePanel() {
        Component[] components = propertiesPanel.getComponents();
        JLabel lbl = null;
        
        for (Component component : components) {
            if (component instanceof JLabel) {
                if (lbl == null || lbl.getBounds().getMinY() > component.getBounds().getMinY()) {
                    lbl = (JLabel) component;
                }
            }
        }
        // With no JLabel among the direct children, nameLabel keeps its own minimum size.
        if (lbl != null) {
            nameLabel.setMinimumSize(lbl.getPreferredSize());
        }
    }
    
    /**
     * Reports the combined result of the panel's validators and the two added here.
     */
    boolean getIsValid(){
        return  validationSupport.isValid();
    }
    
    
    /**
     * Null when nothing is selected or the selected configuration has ID 0.
     */
    public T getSelectedInstance(){
        return selectedInstance;
    }
    
    
    /**
     * Returns the configuration in the first selected node's lookup, or null when no node is
     * selected or the lookup holds none.
     */
    private T getSelectedConfiguration() {
        Node[] selectedNodes = manager.getSelectedNodes();
        if (selectedNodes != null && selectedNodes.length > 0) {
            return selectedNodes[0].getLookup().lookup(Factories.getInstanceClass(cfgFactory));
        }
        return null;
    }
    
    private JPanel actionsPanel;
    private JButton btnAdd;
    private JButton btnDuplicate;
    private JButton btnMakeDefault;
    private JButton btnRemove;
    private JButton btnRestoreDefaults;
    private JPanel cardPanel;
    private JPanel dataPanel;
    private ErrorPanel errorPanel;
    private JPanel headerPanel;
    private JPanel initPanel;
    private JPanel instancePropertiesPanel;
    private JPanel instancesListPanel;
    private JPanel instancesManagePanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel leftPanel;
    private JTextField nameField;
    private JLabel nameLabel;
    private JPanel panel;
    private JPanel rightPanel;
    private JPanel userActionsPanel;

    /**
     * Without a discoverer nothing happens. Otherwise discovery for activeEnv runs under a modal
     * progress dialog, and cancelling sets a flag and forwards the cancel to the discoverer. A
     * cancelled or failed run leaves the model untouched; a successful one replaces the
     * auto-detected configurations and clears selectedInstance.
     */
    private void restoreDefaults(){
        final DevPlatformDiscoverer<T> discoverer = cfgFactory.getInstancesDiscoverer();
        if (discoverer == null) {
            return;
        }

        final AtomicBoolean cancelled = new AtomicBoolean(false);
        final FutureTask<List<T>> discoveryTask = new FutureTask<List<T>>(new Callable<List<T>>() {

            public List<T> call() throws Exception {
                return discoverer.discoverConfigurations(activeEnv);
            }
        });

        Cancellable canceller = new Cancellable() {

            public boolean cancel() {
                cancelled.set(true);
                return discoverer.cancel();
            }
        };

        final String title = NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.discoverInstances.title"); // NOI18N
        final String message = NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.discoverInstances.message"); // NOI18N
        ModalMessageDlg.runLongTask((Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), discoveryTask, null, canceller, title, message);
        // The flag is read after the dialog returns, so a cancel requested during discovery skips
        // the model update.
        if (cancelled.get()) {
            return;
        }
        try {
            // FutureTask.get rethrows a failure of discoverConfigurations wrapped in an
            // ExecutionException, which the catch below handles.
            model.replaceAutodetected(activeEnv, discoveryTask.get());
        } catch (Exception ex) {
            System.err.println(ex.toString());
            return;
        }
        selectedInstance = null;
    }
    
    
    /**
     * The wizard receives the configurations already present for activeEnv. A false result makes
     * btnAddActionPerformed add nothing.
     */
    private boolean startNewWizard(DevPlatformWizardPanel<T>[] wizardPanels,
            T cfg) {

        DevPlatformNewWizard<T> wizard = new DevPlatformNewWizard<T>(model.getConfigurations(activeEnv));
        return wizard.startNewWizard(wizardPanels, activeEnv, cfg);
    }
    
    
    /**
     * Reports a problem only when the name field is completely empty; a name of spaces passes.
     */
    private class EmptyNameValidator extends Validator {

        @Override
        protected Problem validate() throws InterruptedException {
            String text = nameField.getText();
            if (text.isEmpty()) {
                return new Problem(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.Problem.emptyName"));
            }
            return null; // OK
        }
    }
    
    
    private class HostConnectedValidator extends Validator {

        public HostConnectedValidator() {
            super(50);
        }

        /**
         * activeEnv is read once into a local. When that host is not connected, the problem
         * carries a connect action whose completion callback reruns this validator, so the problem
         * clears after connecting.
         */
        @Override
        protected Problem validate() throws InterruptedException {
            final ExecutionEnvironment env = activeEnv;
            if (ConnectionManager.getInstance().isConnectedTo(env)) {
                return null; // OK
            }
            AsynchronousAction action = ConnectionManager.getInstance().getConnectToAction(env, new Runnable() {

                public void run() {
                    invalidate();
                }
            });
            action.putValue(Action.NAME, NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "HostConnectedValidator.connectTo.actionName"));
            return new Problem(NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "HostConnectedValidator.Problem.hostNotConnected"), action);
        }
    }
    
}
