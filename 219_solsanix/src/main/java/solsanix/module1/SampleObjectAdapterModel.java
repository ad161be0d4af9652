package solsanix.module1;

import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.object.Operations;
import com.meltatra.jato.model.object.factory.RequestAttributeFactory;

public class SampleObjectAdapterModel
    extends com.meltatra.jato.model.object.ObjectAdapterModel
{
    //--------------------------------------------------------------------------
    
    /**
     *  Constructor.
     */
    public SampleObjectAdapterModel()
    {
        // Set the object type (phonebook array).
        setObjectTypeName ("solsanix.module1.PhonebookEntry");
        setObjectArray (true);
    
        setObjectFactory (objectFactory);

        // Set the fields (and operation descriptors) for this object.
        setFieldGroup (Fields_Schema);

        // Set the operations (and their descriptors) for this object.
        setOperations (operations);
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
    public static Operations operations = new Operations ();
    
    //--------------------------------------------------------------------------
    static private RequestAttributeFactory objectFactory = new RequestAttributeFactory();
    static {
        objectFactory.setAttributeName("phonebook");
    }
}
