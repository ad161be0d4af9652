package solsanix.module1;

import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/** 
* Class AddValuesPage is a page that adds values of two numbers.
*
*/
public class AddValuesPage extends BasicViewBean
{
    // Child display field names
    public static final String CHILD_VALUE1 = "Value1";
    public static final String CHILD_VALUE2 = "Value2";
    public static final String CHILD_RESULT = "Result";
    public static final String CHILD_MESSAGE = "Message";
    // Button name
    public static final String CHILD_BUTTON1 = "Button1";
    
    /**
     * Default constructor
     */
    public AddValuesPage()
    {
        super();
        registerChildren();
        setDefaultDisplayURL("/solsanix/module1/AddValues.jsp");
    }

    /**
     * Register children view properties
     */    
    private void registerChildren()
    {
        // The class is loaded once, cached in the static field and reused by the later
        // registrations. Each registered name must have a matching branch in createChildReserved.
        registerChild(CHILD_VALUE1, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_VALUE2, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_RESULT, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_MESSAGE, (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_BUTTON1, (basicCommandFieldClass == null) ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
    }
    
    /**
     * Method createChildReserved returns child view.
     * See View.createChild() for more information.
     * Warning: do not call this method directly.
     *
     * @param name of the child View
     *
     * @return child View
     */
    protected View createChildReserved(String name)
    {
      if (name.equals(CHILD_VALUE1)) {
          // Create a new Display field and
          // set default value to 33
          BasicDisplayField child = new BasicDisplayField(this, CHILD_VALUE1);
          // The default is a string so that it converts the same way as user input. With the
          // defaults, the first submit shows 100.0.
          child.setValue("33");
          return child;
      } else if (name.equals(CHILD_VALUE2)) {
          // Create a new Display field and
          // set default value to 67
          BasicDisplayField child = new BasicDisplayField(this, CHILD_VALUE2);
          child.setValue("67");
          return child;
      } else if (name.equals(CHILD_RESULT)) {
          // Create a result display field
          BasicDisplayField child = new BasicDisplayField(this, CHILD_RESULT);
          return child;
      } else if (name.equals(CHILD_MESSAGE)) {
          // Create a message display field
          BasicDisplayField child = new BasicDisplayField(this, CHILD_MESSAGE);
          return child;
      } else if (name.equals(CHILD_BUTTON1)) {
          // Create a command button
          BasicCommandField child = new BasicCommandField(this, CHILD_BUTTON1);
          return child;
      } else {
          return super.createChildReserved(name);
      }
    }

    /**
     * Method handleButton1Request is called when the button is pressed
     * (submitted) by the client.
     * In this method, two numbers are read from the DisplayFields
     * "Value1" and "Value2", summed and then placed in another
     * DisplayField("Result"). If either value is not a valid number,
     * the result is cleared and a message is shown instead.
     *
     * Afterwards the page is forwarded to itself.
     *
     * @param event RequestInvocationEvent
     */
    public void handleButton1Request(RequestInvocationEvent event)
        throws Exception
    {
        try {
            // If either conversion throws NumberFormatException, the sum is skipped. Result is set
            // only when both values parse.
            float val1 = TypeConverter.asFloat(
                        getDisplayFieldValue(CHILD_VALUE1));
            float val2 = TypeConverter.asFloat(
                        getDisplayFieldValue(CHILD_VALUE2));
            // The Float is the sum of both values, for example 33 + 67 gives 100.0.
            setDisplayFieldValue(CHILD_RESULT, new Float(val1 + val2));
        }
        catch (NumberFormatException ex){
            // This clears any Result left over from an earlier successful submit, so a stale sum
            // is not shown next to the message.
            setDisplayFieldValue(CHILD_RESULT, "");
            setDisplayFieldValue(CHILD_MESSAGE,
                                "Please enter a valid number");
        }
        // Both paths reach this call, so the page always redisplays with the entered values and
        // either the sum or the message.
        forwardTo();
    }
    
    // --- BEGIN DECLARATIONS ---
    static Class basicDisplayFieldClass;
    static Class basicCommandFieldClass;
    

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex)
        {
            // ClassNotFoundException is checked. Wrapping it in an Error lets loadClass be used
            // inline in expressions without a throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
