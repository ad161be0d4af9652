/*
 * Menu action that, after a yes/no confirmation, upgrades the system on the add-in event queue and
 * then reopens all projects. Its enabled state follows the connection status and the upgradable
 * project setting.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDSystemTreeComponent;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.netbeans.options.DescribeProjectSettings;

import javax.swing.JOptionPane;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.WindowManager;

/** 
  * Perform the system upgrade
  */
public class GDSystemUpgradeAction extends CallableSystemAction
{
  public GDSystemUpgradeAction()
  {
    //setup the action names
    putValue(SHORT_DESCRIPTION, DescribeModule.getString("Action.SystemUpgrade.Title"));
    // The mnemonic is the first character of the hotkey resource string.
    putValue(MNEMONIC_KEY, new Integer(DescribeModule.getString("Action.SystemUpgrade.Hotkey").charAt(0)));
    putValue(LONG_DESCRIPTION,  DescribeModule.getString("Action.SystemUpgrade.Description"));
  }

  public boolean isEnabled() {
    DescribeProjectSettings settings = DescribeProjectSettings.getInstance(); 

    // While disconnected the action is always disabled; once connected, the upgradable setting
    // decides.
    boolean retVal = (ProjectController.isConnected() == false) ? false : settings.isUpgradable();
    //force gui update if not the same setting
    if(retVal != super.isEnabled()) {
      super.setEnabled(retVal);
    }
    return retVal;
  }

  public HelpCtx getHelpCtx() { return null; }

  public void performAction() {
    Log.out("Perform action in GDSystemUpgradeAction");

    int ans = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), DescribeModule.getString("Dialog.SystemUpgrade.ConfirmationText"), DescribeModule.getString("Dialog.ConfirmSystemUpgrade.Title"), JOptionPane.YES_NO_OPTION);
    // Choosing No or closing the dialog does nothing.
    if(ans == JOptionPane.YES_OPTION)
    {
      // The work runs on the add-in event queue; an exception is logged and skips the remaining
      // steps.
      Runnable r = new Runnable() {
        public void run() {
          try {
            doRun();
          } catch(Exception e) {
            Log.stackTrace(e);
          }
        }
        public void doRun() {
          //close up all diagrams
          DescribeModule.getInstance().closeAllDiagrams(2);
          ProjectController.upgradeSystem();
          // Tree expansion is skipped when getLastComponent returns null.
          GDSystemTreeComponent c = GDSystemTreeComponent.getLastComponent();
          if(c != null)
            c.expandTree();
          Log.out("Forcibly opening all projects");
          GDProSupport.getGDProSupport().getProjectManager().setCurrentProject(null);
          GDProSupport.getGDProSupport().openAllProjects();
        }
      };
      GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
    }
  }

  public String getName() {
    // The constructor always sets SHORT_DESCRIPTION, so this returns the resource title.
    return getValue(SHORT_DESCRIPTION).toString();
  }

}
