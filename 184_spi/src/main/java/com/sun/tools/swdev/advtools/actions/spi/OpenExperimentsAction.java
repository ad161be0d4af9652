/*
 * Supplies a menu action whose menu presenter becomes a submenu with one item per action held by
 * ATActionsManager. Picking an item asks the manager to activate that action's pane. Invoking the
 * action itself does nothing; the work happens in the dynamic presenter. The presenter rebuilds
 * the submenu from the manager's current list each time the platform asks for or synchronizes its
 * presenters, so the entries follow whatever the manager holds at that moment.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.api.ATAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.DynamicMenuContent;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public final class OpenExperimentsAction
    extends CallableSystemAction
{
    /**
     * Empty, because the action does its work only through the submenu items built in
     * getMenuPresenter.
     */
    public void performAction()
    {
    }


    public String getName()
    {
        return NbBundle.getBundle(OpenExperimentsAction.class).getString("CTL_OpenExperiments");
    }

    
    
    protected void initialize()
    {
        super.initialize();
        // Keeps any icon off this action when it is shown in a menu.
        putValue("noIconInMenu", Boolean.TRUE); // NOI18N
        String mnemonic = NbBundle.getBundle(OpenExperimentsAction.class).getString("CTL_OpenExperiments_Mnemonic");
        // A mnemonic is set only when the bundle entry is exactly one character, using that
        // character's code; for example, "O" gives key code 79. Longer or empty entries leave the
        // action without a mnemonic.
        if (mnemonic != null && mnemonic.length() == 1) {
            putValue("MnemonicKey", Integer.valueOf(mnemonic.charAt(0))); // NOI18N
        }
    }

    public HelpCtx getHelpCtx()
    {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run on the calling thread instead of asynchronously.
     */
    protected boolean asynchronous()
    {
        return false;
    }

    public JMenuItem getMenuPresenter()
    {
        // Menu item that implements DynamicMenuContent, so the platform shows the components from
        // getMenuPresenters in its place.
        class Menu 
            extends JMenuItem
            implements DynamicMenuContent
        {
            public JComponent[] getMenuPresenters()
            {
                JMenu menu = new JMenu(OpenExperimentsAction.this);
                
                final ATActionsManager manager = ATActionsManager.getInstance();

                List actions = manager.getActionsList();

                // With no actions, a single disabled placeholder item is shown, so the submenu
                // never opens empty.
                if (actions.size() == 0)
                {
                    JMenuItem jmi = new JMenuItem();
                    jmi.setName("OpenExperimentsEmpty");
                    jmi.setText(NbBundle.getMessage(OpenExperimentsAction.class, "OpenExperimentsEmpty"));
                    jmi.setEnabled(false);
                    menu.add(jmi);
                }
                else
                {
                    Iterator it = actions.iterator();
                    while(it.hasNext())
                    {
                        // Each item takes the action's name as both its component name and its
                        // text, and the listener captures this action and the shared manager.
                        final ATAction action = (ATAction) it.next();
                        
                        JMenuItem jmi = new JMenuItem();
                        jmi.setName(action.getName());
                        jmi.setText(action.getName());
                        jmi.addActionListener(
                            new ActionListener()
                            {
                                public void actionPerformed(ActionEvent e)
                                {
                                    manager.activatePaneByAction(action);
                                }
                            });
                        menu.add(jmi);
                    }
                }
                
                return new javax.swing.JComponent[] {menu};
            }

            /**
             * Ignores the existing items and builds a fresh submenu, so changes to the manager's
             * list show up on the next synchronization.
             */
            public JComponent[] synchMenuPresenters(JComponent[] items)
            {
                return getMenuPresenters();
            }
            
            
            public Menu()
            {
                super(OpenExperimentsAction.this);
            }
        }

        return new Menu();
    }

}
