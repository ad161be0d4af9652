package solsanix.modelsamples;

import com.meltatra.jato.model.HttpSessionAttributeDescriptor;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.SessionModel;

/**
 * MyPreferencesModel is a session based model meant to represent
 * the current settings the end-user has set.  It is displayed by the
 * MyPreferencesPage page.
 *
 */
public class MyPreferencesModel extends SessionModel {

    /**
     * Schema Field names that correspond to underlying HttpSessionAttributes
     */
    public static final String FIELD_TIMEZONE = "timezone";
    /**
     * These names are reused by MyPreferencesPage as its child names, so renaming one renames the
     * matching page child too.
     */
    public static final String FIELD_TIME_FORMAT = "timeFormat";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
    public static final String FIELD_SCREEN_NAME = "screenName";

    /**
     * Every instance shares the one static schema, filled once by the static initializer when the
     * class is loaded.
     */
    public MyPreferencesModel() {
        /**
         * the session is updated one field at a time; do not allow
         * setting a value equivalent to the one already stored
         */
        setAllowSettingEquivalentValue(false);

        /**
         * Set the schema explicitly in the constructor.
         */
        setFieldGroup(Attributes_Schema);
    }

    /**
     * This is the schema declaration.  These are explicit
     * descriptions of the fields and the underlying attributes they
     * represent.
     */
    public static ModelFieldGroup Attributes_Schema = new ModelFieldGroup();

    /*
     * This static block is a very simple set up for the schema field
     * declaration
     */
    static {
        /**
         * this instance represents the fields descriptor for the
         * field whose name has been declared in the class to represent
         * the set of data.
         */
        HttpSessionAttributeDescriptor timezone_Descriptor =
            new HttpSessionAttributeDescriptor();

        /**
         * for a descriptor of a field not having its name match its
         * attribute name, explicitly set the attribute name
         */
        timezone_Descriptor.setAttributeName("TIMEZONE");

        /**
         * since we won't set this field explicitly prior to getting
         * the value, set its initial value to GMT-05:00
         */
        timezone_Descriptor.setInitialValue("GMT-05:00");

        /**
         * and finally, set the descriptor's name
         */
        timezone_Descriptor.setName(FIELD_TIMEZONE);

        // The remaining fields follow the timezone pattern. Each upper-case session attribute name
        // differs from its field name, so renaming a FIELD_ constant leaves the stored attribute
        // key unchanged.
        HttpSessionAttributeDescriptor timeFormat_Descriptor =
            new HttpSessionAttributeDescriptor();
        timeFormat_Descriptor.setAttributeName("TIME_FORMAT");
        timeFormat_Descriptor.setInitialValue("AM_PM");
        timeFormat_Descriptor.setName(FIELD_TIME_FORMAT);

        HttpSessionAttributeDescriptor name_Descriptor =
            new HttpSessionAttributeDescriptor();
        name_Descriptor.setAttributeName("NAME");
        name_Descriptor.setInitialValue("John Smith");
        name_Descriptor.setName(FIELD_NAME);

        HttpSessionAttributeDescriptor emailAddress_Descriptor =
            new HttpSessionAttributeDescriptor();
        emailAddress_Descriptor.setAttributeName("EMAIL_ADDRESS");
        emailAddress_Descriptor.setInitialValue("john.smith@foo.bar");
        emailAddress_Descriptor.setName(FIELD_EMAIL_ADDRESS);

        HttpSessionAttributeDescriptor screenName_Descriptor =
            new HttpSessionAttributeDescriptor();
        screenName_Descriptor.setAttributeName("SCREEN_NAME");
        screenName_Descriptor.setInitialValue("JatoEnthusiast");
        screenName_Descriptor.setName(FIELD_SCREEN_NAME);

        /**
         * finally, add each new field descriptor to the Attributes_Schema
         * (static) field
         */
        Attributes_Schema.addFieldDescriptor(timezone_Descriptor);
        // The group holds these five descriptors. Attributes_Schema is declared above this block,
        // so it is already constructed when the block adds to it.
        Attributes_Schema.addFieldDescriptor(timeFormat_Descriptor);
        Attributes_Schema.addFieldDescriptor(name_Descriptor);
        Attributes_Schema.addFieldDescriptor(emailAddress_Descriptor);
        Attributes_Schema.addFieldDescriptor(screenName_Descriptor);
    }
}
