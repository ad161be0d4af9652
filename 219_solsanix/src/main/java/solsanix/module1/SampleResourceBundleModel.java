package solsanix.module1;

import com.meltatra.jato.model.ModelFieldGroup;

public class SampleResourceBundleModel
    extends com.meltatra.jato.model.ResourceBundleModel
{
    //--------------------------------------------------------------------------
    
    /**
     *  Constructor.
     */
    public SampleResourceBundleModel()
    {
        // Set the fully qualified name of the resource bundle.
        setBundleName ("solsanix.module1.TestBundle");
        setFieldGroup (Resources_Schema);
    }
    
    //--------------------------------------------------------------------------
    
    /**
     *  Defines a map of all fields in the resource bundle.
     */
    public static ModelFieldGroup Resources_Schema =
        new ModelFieldGroup ();
}
