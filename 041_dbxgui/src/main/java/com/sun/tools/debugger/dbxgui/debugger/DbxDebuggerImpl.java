/*
 * Plugs dbx into the NetBeans debugger framework. It supplies the sixteen breakpoint event kinds
 * the IDE offers, builds the DbxDebugger instance by reflection, and returns the attach-process
 * dialog as the connect panel. getCurrentDebugger gives other code the active dbx session by going
 * through the IDE's global Debugger and, when that is a multisession EnterpriseDebugger, its
 * current session. Class lookups go through loadClass and are cached in the static debuggerClass
 * field.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.AccessBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.CondBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.DebuggerBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ExceptionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FaultBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FunctionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.InstructionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LoadObjBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ObjectBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ProcessBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.SignalBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.SysCallBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.TimerBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.VariableBreakpoint;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.AbstractDebugger;
import org.netbeans.modules.debugger.ConnectSupport;
import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.multisession.EnterpriseDebugger;
import org.netbeans.modules.debugger.support.DebuggerImplSupport;
import org.openide.debugger.Debugger;
import org.openide.util.Lookup;

/*
 * Debugger implementation for dbx; supplies the breakpoint events,
 * the connect panel and creates the DbxDebugger.
 */
public final class DbxDebuggerImpl extends DebuggerImplSupport implements ConnectSupport
{

  /**
   * Cached Class object for the IDE's Debugger interface, resolved on the first call to
   * getCurrentDebugger and reused afterwards.
   */
  static Class debuggerClass;

  private static DbxDebugger debugger = null;


  public DbxDebuggerImpl () {
  }


  /**
   * The inline numbers record each event's position in the array, so anything that selects events
   * by index depends on this order. Each call builds new event instances.
   */
  protected CoreBreakpoint.Event[] initEvents() {
    return new CoreBreakpoint.Event[] {
      /*0*/new LineBreakpoint (),
      /*1*/new FunctionBreakpoint (),
      /*2*/new ClassMethodBreakpoint (),
      /*3*/new AccessBreakpoint (),
      /*4*/new CondBreakpoint (),
      /*5*/new ObjectBreakpoint (),
      /*6*/new TimerBreakpoint (),
      /*7*/new SignalBreakpoint (),
      /*8*/new ExceptionBreakpoint (),
      /*9*/new FaultBreakpoint (),
      /*10*/new SysCallBreakpoint (),
      /*11*/new LoadObjBreakpoint (),
      /*12*/new InstructionBreakpoint (),
      /*13*/new VariableBreakpoint (),
      /*14*/new ProcessBreakpoint (),
      /*15*/new DebuggerBreakpoint () };
  }


  public static DbxDebugger getCurrentDebugger() {
    // Resolves the Debugger class once through loadClass, then asks the default Lookup for the
    // debugger the IDE has registered.
    Debugger coreDebugger = (Debugger)Lookup.getDefault().lookup((debuggerClass == null) ? (debuggerClass = loadClass("org.openide.debugger.Debugger")) : debuggerClass);
    // The result is non-null only when the IDE debugger is multisession and its current session is
    // a DbxDebugger; if another kind of session is current, the result is null.
    if (coreDebugger instanceof EnterpriseDebugger) {
      AbstractDebugger currentDebugger =
	((EnterpriseDebugger)coreDebugger).getCurrentDebugger();
      if (currentDebugger instanceof DbxDebugger)
	return (DbxDebugger)currentDebugger;
    }
    return null;
  }


  /** Name of the debugger.
   * @return name of the debugger
   */
  public String getDisplayName () {
    // The display name is a resource string looked up through DbxDebugger's bundle.
    return DbxDebugger.getText("CTL_Debugger_version");
  }


  public boolean supportsConnectAction () {
    return true;
  }

  public boolean supportsExpressions () {
    return true;
  }


  public AbstractDebugger createDebugger ()
  {
    try {
      // Any failure is printed and produces null, so callers must handle a null debugger. This
      // covers a missing class, a failed no-argument construction, or a result that is not an
      // AbstractDebugger.
      Class c = Class.forName("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger");
      return (AbstractDebugger) c.newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  public JComponent getConnectPanel() {
    // The connect panel is whatever instance AttachProcessDialog.getInstance returns.
    AttachProcessDialog attachProcessDialog = AttachProcessDialog.getInstance();
    return attachProcessDialog;
  }


    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the lazy lookups can be
     * written inline in expressions without a throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
