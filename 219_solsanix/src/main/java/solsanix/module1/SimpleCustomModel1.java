package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ModelOperationGroup;
import com.meltatra.jato.model.custom.CustomFieldDescriptor;

public class SimpleCustomModel1
    extends com.meltatra.jato.model.custom.SimpleCustomModel
    implements com.meltatra.jato.model.ExecutingModel,
               com.meltatra.jato.model.RetrievingModel
{
    //--------------------------------------------------------------------------
    
    /** 
     *  Constructor.
     */
    public SimpleCustomModel1()
    {
        // Set the fields (and operation descriptors) for this object.
        setFieldGroup (Fields_Schema);

        // Set the operations (and their descriptors) for this object.
        setOperationGroup (operations);
    }
    
    //-- ExecutingModel interface -------------------------------------

    /** 
     *  Performs the requested operation.
     *
     *  @param modelExecutionContext a <code>ModelExecutionContext</code> value
     *  @return an <code>Object</code> value
     *  @exception ModelControlException if an error occurs
     */
    public Object execute(ModelExecutionContext modelExecutionContext)
        throws ModelControlException
    {
        String operationName = null;
        
        // Get the name of the operation. In this case, we cheat!
        if (modelExecutionContext != null)
            operationName = modelExecutionContext.getOperationName();
        else
            operationName = "retrieve";
        
        // Execute the operation.
        Object result = null;
    
        if (operationName.equals("retrieve"))
            result = retrieve (modelExecutionContext);
        
        return result;
    }
    /** 
     *  Sets this model's rows to some dummy values.
     *
     *  @param modelExecutionContext a <code>ModelExecutionContext</code> value
     *  @return an <code>Object</code> value
     *  @exception ModelControlException if an error occurs
     */
    public Object retrieve(ModelExecutionContext modelExecutionContext)
        throws ModelControlException
    {
        // Drop all the existing rows.
        clear();
        
        // Put 5 rows of dummy data.
        for (int i = 0; i < 5; i++)
        {
            appendRow();
            setValue(FIELD_VALUE1, "Value 1, Row " + i);
            setValue(FIELD_VALUE2, "Value 2, Row " + i);
        }
        beforeFirst();
        return null;
    }
    public void deleteRow()
        throws ModelControlException
    {
        // Remove the current row and step back to the previous one.
        if ((getLocation() > -1) && (getLocation() < getSize())) {
            getRowList().remove(getLocation());
            setLocation(getLocation() - 1);
        }
    }

    //--------------------------------------------------------------------------
    
    /**
     *  Defines a map of all fields in the object.
     */
    public static ModelFieldGroup Fields_Schema =
        new ModelFieldGroup ();
    
    //--------------------------------------------------------------------------
    
    /**
     *  Defines a map of all operations on the object.
     */
    public static ModelOperationGroup operations;
    
    //--------------------------------------------------------------------------

    /**
     *  Describes and enumerates the fields exposed by the model.
     */
    public static final String
        FIELD_VALUE1 = "value1",
        FIELD_VALUE2 = "value2",
        FIELD_VALUE3 = "value3";

    static
    {
        
        CustomFieldDescriptor value1_Descriptor = 
            new CustomFieldDescriptor();
        value1_Descriptor.setName(FIELD_VALUE1);
        
        CustomFieldDescriptor value2_Descriptor = 
            new CustomFieldDescriptor();
        value2_Descriptor.setName(FIELD_VALUE2);

        CustomFieldDescriptor value3_Descriptor = 
            new CustomFieldDescriptor();
        value3_Descriptor.setName(FIELD_VALUE3);

        Fields_Schema.addFieldDescriptor (value1_Descriptor);
        Fields_Schema.addFieldDescriptor (value2_Descriptor);
        Fields_Schema.addFieldDescriptor (value3_Descriptor);
        
        operations = new ModelOperationGroup();
    }
}
