/*
 * Defines a model that exposes the properties of a TypedContactBean as nine named fields. The
 * constructor points the bean adapter at that bean class, a bean scope and an attribute name, then
 * installs the shared field group built once in the static block. Each field descriptor maps a
 * field name to the bean property of the same name, so a view bound to city reads the bean's city
 * property.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.BeanAdapterModel;
import com.meltatra.jato.model.BeanPropertyFieldDescriptor;
import com.meltatra.jato.model.ModelFieldGroup;

public class PeopleContactInfoModel extends BeanAdapterModel {
    /**
     * Each constant serves as both field name and bean property name in the static block, so it
     * must match a property of TypedContactBean exactly.
     */
    public static final String FIELD_APPARTMENT_NUMBER = "appartmentNumber";
    public static final String FIELD_CITY = "city";
    public static final String FIELD_FIRST_NAME = "firstName";
    public static final String FIELD_LAST_NAME = "lastName";
    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_PO_BOX = "poBox";
    public static final String FIELD_POSTAL_CODE = "postalCode";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_STREET = "street";

    /**
     * Filled on the first construction and reused by every later instance.
     */
    static Class typedContactBeanClass;

    public PeopleContactInfoModel() {
        setBeanClass(typedContactBeanClass == null ? (typedContactBeanClass =
                loadClass("solsanix.modelsamples.TypedContactBean")) : typedContactBeanClass);

        setBeanScope(1);
        // PeopleContactInfoPage reads this name back through getBeanScopeAttributeName to store
        // its test contacts in the request, so the two pages are linked through this value.
        setBeanScopeAttributeName("PeopleContactInfo");
        // Properties_Schema is static and built by the static initializer before any constructor
        // can run, so every instance shares the same field group.
        setFieldGroup(Properties_Schema);
    }

    public static ModelFieldGroup Properties_Schema;

    // bind each field to the bean property of the same name
    static {
        Properties_Schema = new ModelFieldGroup();
        BeanPropertyFieldDescriptor appartmentNumber_Descriptor = new BeanPropertyFieldDescriptor();
        appartmentNumber_Descriptor.setName(FIELD_APPARTMENT_NUMBER);
        appartmentNumber_Descriptor.setPropertyName(FIELD_APPARTMENT_NUMBER);
        BeanPropertyFieldDescriptor city_Descriptor = new BeanPropertyFieldDescriptor();
        city_Descriptor.setName(FIELD_CITY);
        city_Descriptor.setPropertyName(FIELD_CITY);
        BeanPropertyFieldDescriptor firstName_Descriptor = new BeanPropertyFieldDescriptor();
        firstName_Descriptor.setName(FIELD_FIRST_NAME);
        firstName_Descriptor.setPropertyName(FIELD_FIRST_NAME);
        BeanPropertyFieldDescriptor lastName_Descriptor = new BeanPropertyFieldDescriptor();
        lastName_Descriptor.setName(FIELD_LAST_NAME);
        lastName_Descriptor.setPropertyName(FIELD_LAST_NAME);
        BeanPropertyFieldDescriptor number_Descriptor = new BeanPropertyFieldDescriptor();
        number_Descriptor.setName(FIELD_NUMBER);
        number_Descriptor.setPropertyName(FIELD_NUMBER);
        BeanPropertyFieldDescriptor poBox_Descriptor = new BeanPropertyFieldDescriptor();
        poBox_Descriptor.setName(FIELD_PO_BOX);
        poBox_Descriptor.setPropertyName(FIELD_PO_BOX);
        BeanPropertyFieldDescriptor postalCode_Descriptor = new BeanPropertyFieldDescriptor();
        postalCode_Descriptor.setName(FIELD_POSTAL_CODE);
        postalCode_Descriptor.setPropertyName(FIELD_POSTAL_CODE);
        BeanPropertyFieldDescriptor state_Descriptor = new BeanPropertyFieldDescriptor();
        state_Descriptor.setName(FIELD_STATE);
        state_Descriptor.setPropertyName(FIELD_STATE);
        BeanPropertyFieldDescriptor street_Descriptor = new BeanPropertyFieldDescriptor();
        street_Descriptor.setName(FIELD_STREET);
        street_Descriptor.setPropertyName(FIELD_STREET);
        // The group holds nine descriptors, added in alphabetical order of field name.
        Properties_Schema.addFieldDescriptor(appartmentNumber_Descriptor);
        Properties_Schema.addFieldDescriptor(city_Descriptor);
        Properties_Schema.addFieldDescriptor(firstName_Descriptor);
        Properties_Schema.addFieldDescriptor(lastName_Descriptor);
        Properties_Schema.addFieldDescriptor(number_Descriptor);
        Properties_Schema.addFieldDescriptor(poBox_Descriptor);
        Properties_Schema.addFieldDescriptor(postalCode_Descriptor);
        Properties_Schema.addFieldDescriptor(state_Descriptor);
        Properties_Schema.addFieldDescriptor(street_Descriptor);
    }


    /** Replacement for the .class syntax
     * 
     *  @param className
     *      name of the class
     *  @return 
     *      corresponding Class object
     *  @throws NoClassDefFoundError
     *      if class cannot be found
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
