/*
 * Extends an input page with helpers that copy checkbox and choice-field state into JSP
 * page-context attributes before those fields render. Each attribute name is the child's qualified
 * name plus a suffix such as ".checked" or ".labels", so the JSP can find the values for that
 * child. The begin…Display methods call the matching helper for their field and return true. Child
 * creation is left to the superclass.
 */
package solsanix.module1;

import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BooleanDisplayField;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.JspDisplayEvent;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.PageContext;

public class FieldTypesInput2Page
    extends FieldTypesInputPage
{
    public FieldTypesInput2Page()
    {
        // There are no children of its own to register; the superclass supplies them, and this
        // constructor only points display at a different JSP.
        registerChildren();
        setDefaultDisplayURL("/solsanix/module1/FieldTypesInput2.jsp");
    }

    private void registerChildren()
    {
    }

    protected View createChildReserved(String name)
    {
        // Delegates every name to the superclass, so the same children are created as in the
        // parent page.
        return super.createChildReserved(name);
    }
    
    protected void populateCheckboxPageContextVariables(ChildDisplayEvent event, String childName)
    {
        // The cast assumes the display event comes from JSP rendering; any other kind of
        // ChildDisplayEvent would throw ClassCastException here.
        PageContext pageContext = ((JspDisplayEvent)event).getPageContext();
        // The named child must be a BooleanDisplayField, or the cast fails.
        BooleanDisplayField child = (BooleanDisplayField)getDisplayField(childName);
        
        // Check if rendering in checked state.
        // This example will show how to check a BooleanDisplayField component.
        pageContext.setAttribute(child.getQualifiedName() + ".checked",
                                 new Boolean(child.getState()));

        // Exposes the value the checkbox submits when checked, next to the ".checked" flag set
        // above.
        pageContext.setAttribute(child.getQualifiedName() + ".trueValue",
                                 child.getTrueValue());
    }

    protected void populateSelectableGroupPageContextVariables(
        ChildDisplayEvent event, String childName)
    {
        PageContext pageContext = ((JspDisplayEvent)event).getPageContext();
        BasicChoiceDisplayField child = (BasicChoiceDisplayField)getDisplayField(childName);
        // The labels and values lists are filled in the same loop, so the label at index i always
        // belongs to the value at index i.
        List labels = new ArrayList();
        List values = new ArrayList();
        
        // populate child data values
        Choice[] choices = child.getChoices();
        // With an empty choices array both lists stay empty and selectedIndex comes out -1.
        for (int i = 0; i < choices.length; ++i) {
            labels.add(choices[i].getLabel());
            values.add(choices[i].getValue());
        }
        
        // populate page context variables
        pageContext.setAttribute(child.getQualifiedName() + ".labels", labels);
        pageContext.setAttribute(child.getQualifiedName() + ".values", values);
        // indexOf matches with equals and returns the first hit: for values ["a","b","c"] and a
        // current value of "b" this gives 1, and a value not in the list gives -1.
        pageContext.setAttribute(child.getQualifiedName() + ".selectedIndex",
                                 new Integer(values.indexOf(child.getValue())));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getter methods
    ///////////////////////////////////////////////////////////////////////////

    public Object getCheckBox2TrueValue()
    {
        // The cast requires CheckBox2 to be a BooleanDisplayField, and toString turns its true
        // value into text for output.
        BooleanDisplayField child = (BooleanDisplayField)getDisplayField("CheckBox2");
        // Convert Object value to String to allow its output as a text.
        return child.getTrueValue().toString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Virtual content display methods
    ///////////////////////////////////////////////////////////////////////////

    public boolean beginCheckBox1Display(ChildDisplayEvent event)
    {
        populateCheckboxPageContextVariables(event, "CheckBox1");
        // Returns true so the field is always rendered once its page-context attributes are set.
        return true;
    }

    public boolean beginCheckBox2Display(ChildDisplayEvent event)
    {
        populateCheckboxPageContextVariables(event, "CheckBox2");
        return true;
    }

    public boolean beginComboBox1Display(ChildDisplayEvent event)
    {
        populateSelectableGroupPageContextVariables(event, "ComboBox1");
        return true;
    }

    public boolean beginRadioButton1Display(ChildDisplayEvent event)
    {
        populateSelectableGroupPageContextVariables(event, "RadioButton1");
        return true;
    }

    public boolean beginListBox1Display(ChildDisplayEvent event)
    {
        populateSelectableGroupPageContextVariables(event, "ListBox1");
        return true;
    }
}
