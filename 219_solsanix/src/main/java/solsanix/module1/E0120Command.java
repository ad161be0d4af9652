package solsanix.module1;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.command.BasicCommand;
import com.meltatra.jato.command.CommandEvent;
import com.meltatra.jato.command.CommandException;
import com.meltatra.jato.view.ViewBean;

//
// Desc:	Implementation of the Command.execute
//		method which simply forwards to the
//		E0120Page view bean.
//
public class E0120Command extends BasicCommand
{
  //------------------------------------------------------------------
  // --JATO METHOD
  // Command execute method.
  //------------------------------------------------------------------
  public void execute(CommandEvent event) throws CommandException
  {
    System.out.println("- Command invoked!");

    // determine which operation should be executed
    if (event.getOperationName().equals("DEFAULT")) {
      try {
        // get the RequestContext
        RequestContext rc = event.getRequestContext();
        // obtain the ViewBean by class from the ViewBeanManager
        ViewBean vb = rc.getViewBeanManager().getViewBean((e0120PageClass == null) ? (e0120PageClass = classForName("solsanix.module1.E0120Page")) : e0120PageClass);
        // forward to the view bean
        vb.forwardTo(rc);
      } catch (Exception e) {
        // error obtaining or forwarding to the ViewBean
        throw new CommandException("Error forwarding to view bean", e);
      }
    } else {
      // unknown operation name
      throw new CommandException("Unkown operation name \"" +
                                 event.getOperationName() +
                                 "\"");
    }
  }

  static Class e0120PageClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name)
  {
    // A missing class surfaces as NoClassDefFoundError.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
