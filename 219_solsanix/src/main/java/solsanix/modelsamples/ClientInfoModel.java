/*
 * Describes to the framework how client beans are read: the objects are an array of ClientInfoBean
 * taken from a request attribute, and each named field is a key path into that array. The static
 * block builds the shared field schema, operations and factory once, before any constructor runs,
 * and every instance points at those same static objects. Views bind to the fields through the
 * FIELD_ constants.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.object.KeyPathFieldDescriptor;
import com.meltatra.jato.model.object.ObjectAdapterModel;
import com.meltatra.jato.model.object.Operations;
import com.meltatra.jato.model.object.factory.RequestAttributeFactory;

public class ClientInfoModel extends ObjectAdapterModel {

    /**
     * Each constant must match the literal passed to setName for its descriptor below; views bind
     * through these constants, so a mismatch leaves a view field with no descriptor of that name.
     */
    public static final String FIELD_CLIENT_NAME = "clientName";
    public static final String FIELD_CONTACT_CITY = "contactCity";
    public static final String FIELD_CONTACT_LAST_NAME = "contactLastName";
    public static final String FIELD_CONTACT_FIRST_NAME = "contactFirstName";
    public static final String FIELD_CONTACT_STATE = "contactState";
    public static final String FIELD_CONTACT_POSTAL_CODE = "contactPostalCode";





    public ClientInfoModel() {
        setObjectTypeName("solsanix.modelsamples.ClientInfoBean");
        setObjectArray(true);
        setObjectFactory(objectFactory);
        setFieldGroup(Fields_Schema);
        setOperations(operations);
    }


    public static ModelFieldGroup Fields_Schema = new ModelFieldGroup();
    public static Operations operations;

    //--FactoryDescriptor-----------------------------------------------------
    private static RequestAttributeFactory objectFactory;

    static  {

        KeyPathFieldDescriptor clientName_Descriptor =
           new KeyPathFieldDescriptor();

        // The leading /[] step walks the client array; the contact paths add contacts[] to walk
        // each client's contact array, and contactState goes one level further to the state's
        // name.
        clientName_Descriptor.setKeyPath("/[]/name");
        clientName_Descriptor.setName("clientName");

        KeyPathFieldDescriptor contactCity_Descriptor =
           new KeyPathFieldDescriptor();

        contactCity_Descriptor.setKeyPath("/[]/contacts[]/city");
        contactCity_Descriptor.setName("contactCity");

        KeyPathFieldDescriptor contactLastName_Descriptor =
           new KeyPathFieldDescriptor();

        contactLastName_Descriptor.setKeyPath("/[]/contacts[]/lastName");
        contactLastName_Descriptor.setName("contactLastName");

        KeyPathFieldDescriptor contactFirstName_Descriptor =
           new KeyPathFieldDescriptor();

        contactFirstName_Descriptor.setKeyPath("/[]/contacts[]/firstName");
        contactFirstName_Descriptor.setName("contactFirstName");

        KeyPathFieldDescriptor contactState_Descriptor =
           new KeyPathFieldDescriptor();

        contactState_Descriptor.setKeyPath("/[]/contacts[]/state/name");
        contactState_Descriptor.setName("contactState");

        KeyPathFieldDescriptor contactPostalCode_Descriptor =
           new KeyPathFieldDescriptor();

        contactPostalCode_Descriptor.setKeyPath("/[]/contacts[]/postalCode");
        contactPostalCode_Descriptor.setName("contactPostalCode");




        Fields_Schema.addFieldDescriptor(clientName_Descriptor);

        Fields_Schema.addFieldDescriptor(contactCity_Descriptor);

        Fields_Schema.addFieldDescriptor(contactLastName_Descriptor);

        Fields_Schema.addFieldDescriptor(contactFirstName_Descriptor);

        Fields_Schema.addFieldDescriptor(contactState_Descriptor);

        Fields_Schema.addFieldDescriptor(contactPostalCode_Descriptor);


        operations = new Operations();

        objectFactory = new RequestAttributeFactory();
        // ClientInfoPage reads this name back through getObjectFactory().getAttributeName() and
        // stores the sample array under it, so the name is written only here.
        objectFactory.setAttributeName("myClientInfo");
    }

}
