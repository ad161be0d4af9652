package solsanix.module1;

import com.meltatra.jato.command.CommandDescriptor;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;

//
// Desc:	Demo of utilizing the Command pattern
//		to help write MVC centric code.
//
public class E0120Page extends BasicViewBean
{
  /**
   * One descriptor is shared by href1 and button1, so both run the same command. It must be set
   * before either field is created, since createChildReserved passes it in.
   */
  private CommandDescriptor reloadCommand;

  public static final String CHILD_HREF1 = "href1";
  public static final String CHILD_BUTTON1 = "button1";

  //------------------------------------------------------------------
  // --JATO METHOD
  // Demo Page constructor.
  //------------------------------------------------------------------
  public E0120Page()
  {
    // register the children
    registerChildren();

    // create the CommandDescriptor
    initComponents();

    // set the URL for the default JSP
    setDefaultDisplayURL("/solsanix/module1/E0120.jsp");
  }

  private void registerChildren()
  {
    // Both fields are BasicCommandField; the class is looked up once and reused.
    registerChild(CHILD_HREF1, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    registerChild(CHILD_BUTTON1, (basicCommandFieldClass == null) ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
  }

  protected View createChildReserved(String name)
  {
    if (name.equals(CHILD_HREF1)) {
      // create BasicCommandField instance: href1
      BasicCommandField child = new BasicCommandField(this, CHILD_HREF1);
      // assign the CommandDescriptor
      child.setCommandDescriptor(reloadCommand);

      return child;
    } else if (name.equals(CHILD_BUTTON1)) {
      // create BasicCommandField instance: button1
      BasicCommandField child = new BasicCommandField(this, CHILD_BUTTON1);
      // Button label; href1 gets no value here.
      child.setValue("Reload (via Command object)");
      // assign the CommandDescriptor
      child.setCommandDescriptor(reloadCommand);

      return child;
    }
    // any other name is left to the superclass
    return super.createChildReserved(name);
  }

  private void initComponents()
  {
    // create the CommandDescriptor instance
    reloadCommand = new CommandDescriptor();
    // Names the command run when either field is activated; that command forwards back to
    // E0120Page.
    reloadCommand.setCommandClassName("solsanix.module1.E0120Command");
  }

  static Class basicCommandFieldClass;
  //------------------------------------------------------------------
  // --JATO METHOD
  // UTILITY METHOD. Used to create a Class instance for a class name.
  //------------------------------------------------------------------
  static Class classForName(String name)
  {
    try {
      // A missing class surfaces as NoClassDefFoundError.
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
