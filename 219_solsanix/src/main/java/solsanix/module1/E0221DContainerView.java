/*
 * Shows ten read-only fields of a person record, each taken from the same session-held model
 * through one shared model reference. The constructor first configures that reference and then
 * registers the ten child names, so the reference already exists when the framework later asks
 * createChildReserved to build a child. Each child is a display field whose read and write
 * bindings both use the child's own name as the model field name. The typed accessors fetch
 * children through getChild, and the two end…Display handlers turn the raw married flag and gender
 * values into words for output.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;

public class E0221DContainerView extends BasicContainerView
{
    /**
     * One reference shared by every child built in createChildReserved, so all ten fields resolve
     * to the same model instance rather than each getting its own.
     */
    private SimpleModelReference e0220Model; //model data
    // children consts 
    public static final String CHILD_FIRST_NAME="firstName";
    /**
     * Each of these names does three jobs: it is the registered child name, the name given to the
     * created field, and the model field name read and written through the binding; renaming one
     * changes all three together.
     */
    public static final String CHILD_LAST_NAME="lastName";
    public static final String CHILD_EMAIL="email";
    public static final String CHILD_GENDER="gender";
    public static final String CHILD_BIRTH_DATE="birthDate";
    public static final String CHILD_MARRIED_FLAG="marriedFlag";
    public static final String CHILD_ADDRESS="address";
    public static final String CHILD_CITY="city";
    public static final String CHILD_STATE="state";
    public static final String CHILD_ZIP="zip";

    public E0221DContainerView(View parent, String name)
    {
        super(parent, name);
        
        // initComponents must run before any child is created, because createChildReserved hands
        // e0220Model to every field and would otherwise pass null.
        initComponents();
        registerChildren();
    }

    private void initComponents()
    {
        // e0220 model reference
        e0220Model = new SimpleModelReference();
        // The model instance is looked up by this instance name, so any other reference using
        // "wizData" with session lookup reaches the same object.
        e0220Model.setInstanceName("wizData");
        // Look-in-session and store-in-session are both enabled, so an instance already in the
        // session is reused and a newly created one is kept there for later requests.
        e0220Model.setLookInSession(true);
        e0220Model.setModelClassName("solsanix.module1.E0220Model");
        e0220Model.setStoreInSession(true);
    }

    private void registerChildren()
    {
        // register children
        registerChild(CHILD_FIRST_NAME, BasicDisplayField.class);
        // Registration records only the name and the expected class; the field object itself comes
        // from createChildReserved when the child is first requested.
        registerChild(CHILD_LAST_NAME, BasicDisplayField.class);
        registerChild(CHILD_EMAIL, BasicDisplayField.class);
        registerChild(CHILD_GENDER, BasicDisplayField.class);
        registerChild(CHILD_BIRTH_DATE, BasicDisplayField.class);
        registerChild(CHILD_MARRIED_FLAG, BasicDisplayField.class);
        registerChild(CHILD_ADDRESS, BasicDisplayField.class);
        registerChild(CHILD_CITY, BasicDisplayField.class);
        registerChild(CHILD_STATE, BasicDisplayField.class);
        registerChild(CHILD_ZIP, BasicDisplayField.class);
    }

    /**
     * Builds a child for a registered name by matching it against the ten constants with
     * case-sensitive equals; every branch follows the same steps: create the field with this view
     * as parent, attach the shared model reference, then bind it to the model field of the same
     * name.
     */
    protected View createChildReserved(String name)
    {
        BasicDisplayField child;
        
        if(name.equals(CHILD_FIRST_NAME))
        {
            child = new BasicDisplayField(this, CHILD_FIRST_NAME);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            // Read and write names are the same, so a value shown from model field "firstName"
            // would be written back to that same field.
            modelFieldBindingVar.setReadFieldName(CHILD_FIRST_NAME);
            modelFieldBindingVar.setWriteFieldName(CHILD_FIRST_NAME);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_LAST_NAME))
        {
            child = new BasicDisplayField(this, CHILD_LAST_NAME);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_LAST_NAME);
            modelFieldBindingVar.setWriteFieldName(CHILD_LAST_NAME);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_EMAIL))
        {
            child = new BasicDisplayField(this, CHILD_EMAIL);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_EMAIL);
            modelFieldBindingVar.setWriteFieldName(CHILD_EMAIL);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_GENDER))
        {
            child = new BasicDisplayField(this, CHILD_GENDER);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_GENDER);
            modelFieldBindingVar.setWriteFieldName(CHILD_GENDER);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_BIRTH_DATE))
        {
            child = new BasicDisplayField(this, CHILD_BIRTH_DATE);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_BIRTH_DATE);
            modelFieldBindingVar.setWriteFieldName(CHILD_BIRTH_DATE);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_MARRIED_FLAG))
        {
            child = new BasicDisplayField(this, CHILD_MARRIED_FLAG);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_MARRIED_FLAG);
            modelFieldBindingVar.setWriteFieldName(CHILD_MARRIED_FLAG);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_ADDRESS))
        {
            child = new BasicDisplayField(this, CHILD_ADDRESS);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_ADDRESS);
            modelFieldBindingVar.setWriteFieldName(CHILD_ADDRESS);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_CITY))
        {
            child = new BasicDisplayField(this, CHILD_CITY);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_CITY);
            modelFieldBindingVar.setWriteFieldName(CHILD_CITY);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_STATE))
        {
            child = new BasicDisplayField(this, CHILD_STATE);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_STATE);
            modelFieldBindingVar.setWriteFieldName(CHILD_STATE);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        if(name.equals(CHILD_ZIP))
        {
            child = new BasicDisplayField(this, CHILD_ZIP);
            child.setModelReference(e0220Model);
            ModelFieldBinding modelFieldBindingVar = new ModelFieldBinding();
            modelFieldBindingVar.setReadFieldName(CHILD_ZIP);
            modelFieldBindingVar.setWriteFieldName(CHILD_ZIP);
            child.setModelFieldBinding(modelFieldBindingVar);
            return child;
        }
        
        // A name that matches none of the ten constants is handed to the superclass, which deals
        // with children this class did not register itself.
        return super.createChildReserved(name);
    }

    // Accessors for child Views
    public BasicDisplayField getFirstNameChild()
    {
        // The cast holds because createChildReserved builds a BasicDisplayField for this name; a
        // subclass that returned another type for it would make this throw ClassCastException.
        return (BasicDisplayField)getChild(CHILD_FIRST_NAME);
    }

    public BasicDisplayField getLastNameChild()
    {
        return (BasicDisplayField)getChild(CHILD_LAST_NAME);
    }

    public BasicDisplayField getEmailChild()
    {
        return (BasicDisplayField)getChild(CHILD_EMAIL);
    }

    public BasicDisplayField getGenderChild()
    {
        return (BasicDisplayField)getChild(CHILD_GENDER); 
    }

    public BasicDisplayField getBirthDateChild()
    {
        return (BasicDisplayField)getChild(CHILD_BIRTH_DATE);
    }
    
    public BasicDisplayField getMarriedFlagChild()
    {
        return (BasicDisplayField)getChild(CHILD_MARRIED_FLAG); 
    }
    
    public BasicDisplayField getAddressChild()
    {
        return (BasicDisplayField)getChild(CHILD_ADDRESS); 
    }
    
    public BasicDisplayField getCityChild()
    {
        return (BasicDisplayField)getChild(CHILD_CITY); 
    }

    public BasicDisplayField getStateChild()
    {
        return (BasicDisplayField)getChild(CHILD_STATE); 
    }
    
    public BasicDisplayField getZipChild()
    {
        return (BasicDisplayField)getChild(CHILD_ZIP); 
    }

    /**
     * Convert model property to readable string for output
    */  
    public String endMarriedFlagDisplay
        (ChildContentDisplayEvent event) throws Exception {
        // get the value from child and cast it
        Object val = getMarriedFlagChild().getValue();
        // TypeConverter turns whatever the model holds for this field into a boolean, so the
        // display does not depend on which type is stored.
        boolean marriedFlag = TypeConverter.asBoolean(val);
        // The returned string replaces the field's content on output: a true value prints
        // "Married", anything converting to false prints "Single".
        if (marriedFlag)
            return "Married";
        else
            return "Single";
    }
    
    public String endGenderDisplay
        (ChildContentDisplayEvent event) throws Exception {
        // get the value from child and cast it
        Object val = getGenderChild().getValue();
        // The stored gender is converted to an int before it is compared, so a stored value such
        // as the string "0" and the number 0 give the same result.
        int gender = TypeConverter.asInt(val);
        // Only the value 0 prints "Male"; every other integer, for example 1 or 2, prints
        // "Female".
        if (gender == 0)
            return "Male";
        else
            return "Female";
    } 
}
