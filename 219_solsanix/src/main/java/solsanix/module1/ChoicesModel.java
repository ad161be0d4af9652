package solsanix.module1;

import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.DatasetModelExecutionContext;
import com.meltatra.jato.model.DatasetModelExecutionContextImpl;
import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ModelOperationGroup;
import com.meltatra.jato.model.RetrievingModel;
import com.meltatra.jato.model.custom.CustomFieldDescriptor;
import com.meltatra.jato.model.custom.CustomOperationDescriptor;
import com.meltatra.jato.model.custom.SimpleCustomModel;

/**
 * Model for Choices.
 * 
 */
public class ChoicesModel extends SimpleCustomModel implements ExecutingModel, RetrievingModel {
    /**
     * The constructor sets "retrieve" as the default operation, which execute falls back to when
     * the context names no operation.
     */
    public ChoicesModel() {
        super();

        // Set default operation name
        setDefaultOperationName("retrieve");

        // Set field and operation groups
        setFieldGroup(Fields_Schema);
        // Both groups are static, so every instance shares the same descriptors, which the static
        // initializer fills once.
        setOperationGroup(operations);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Model field information
    ////////////////////////////////////////////////////////////////////////////

    // Fields (property types and descriptors are taken from schema)

    public static final String FIELD_FIRST_NAME = "firstName";

    public static final String FIELD_LAST_NAME = "lastName";

    public static final String FIELD_ID = "id";

    public static final String FIELD_PHONE = "phone";

    public static final String FIELD_EMAIL = "email";

    public static ModelFieldGroup Fields_Schema = new ModelFieldGroup();

    ////////////////////////////////////////////////////////////////////////////
    // Model operation information
    ////////////////////////////////////////////////////////////////////////////

    // Operation name(s)

    public static final String OPERATION_CUSTOM_OPERATION1 = "customOperation1";

    // Operation descriptor(s)

    public static ModelOperationGroup operations = new ModelOperationGroup();

    ////////////////////////////////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Executes the operation specified by ModelExecutionContext. If context is null
     * or specifies no operation, the default operation is executed.
     * 
     * @param context
     *            the ModelExecutionContext context information for execution
     * @return ObjectResult always returns null
     * @exception ModelControlException
     *                if an exception occurs during execution
     */
    public Object execute(ModelExecutionContext context) throws ModelControlException {
        // Determine operation name
        String operationName = null;

        // A null context, a null name and a whitespace-only name are all treated as "no operation"
        // and fall back to the default.
        if (context != null && context.getOperationName() != null && context.getOperationName().trim().length() != 0) {
            operationName = context.getOperationName();
        } else {
            operationName = getDefaultOperationName();
        }

        // The constructor sets a default, so this throws only if the default name has since been
        // set to null.
        if (operationName == null) {
            throw new ModelControlException("A null or blank operation name was provided " + "but no default operation name has been set");
        }

        // "retrieve" is never added to the group, so its lookup returns null.
        CustomOperationDescriptor operation = getOperationGroup()
                .getOperationDescriptor(operationName);

        // Determine operation to perform based on operation name
        if (operation == null && operationName.equals("retrieve")) { // Default operation is run
            // The null descriptor is what routes "retrieve" here. If a "retrieve" descriptor were
            // registered, this branch would be skipped and execute would return null.
            return retrieve(context);
        }

        // Dispatch is by name. Any name other than "retrieve" or "customOperation1" does nothing
        // and returns null, with no error.
        if (operationName.equals("customOperation1")) {
            return handleCustomOperation1(context);
        }

        return null;
    }

    /**
     * Retrieves the field(s) of the model by populating it with sample rows.
     * 
     * @param context
     *            the ModelExecutionContext context information for execution
     * @return ObjectResult always returns null
     * @exception ModelControlException
     *                if an exception occurs during execution
     */
    public Object retrieve(ModelExecutionContext context) throws ModelControlException {
        // This needs an active request context. Outside a request, the trace line cannot be
        // written.
        RequestManager.getRequestContext().getMessageWriter().println("ChoicesModel.retrieve invoked");

        // Check for null ModelExecutionContext and determine if
        // pagination is required
        if (context != null && context instanceof DatasetModelExecutionContext) {
            // The pagination offset is applied only for dataset contexts. Other contexts leave the
            // current location offset unchanged.
            setLocationOffset(DatasetModelExecutionContextImpl.calculatePaginationOffset(this,(DatasetModelExecutionContext) context));
        }

        // Clearing first stops repeated calls from piling up rows.
        clear();

        // The loop fills ten rows with ii from 0 to 9. For example, row 3 holds "John 3", "Doe 3",
        // "ID3" and "123 456-7893".
        for (int ii = 0; ii < 10; ++ii) {
            appendRow();
            setValue(FIELD_FIRST_NAME, "John " + ii);
            setValue(FIELD_LAST_NAME, "Doe " + ii);
            setValue(FIELD_ID, "ID" + ii);
            setValue(FIELD_PHONE, "123 456-789" + ii);
            setValue(FIELD_EMAIL, "Doe " + ii + "@foo.com");
        }

        // The cursor is reset so callers walking the rows start at the first one.
        beforeFirst();

        return null;
    }

    /**
     * Handles the custom operation by populating the model with sample rows
     * in descending order.
     * 
     * @param context
     *            the ModelExecutionContext context information for execution
     * @return ObjectResult always returns null
     * @exception ModelControlException
     *                if an exception occurs during execution
     */
    public Object handleCustomOperation1(ModelExecutionContext context) throws ModelControlException {
        RequestManager.getRequestContext().getMessageWriter().println("ChoicesModel.handleCustomOperation1 invoked");

        // Check for null ModelExecutionContext and determine if
        // pagination is required
        if (context != null && context instanceof DatasetModelExecutionContext) {
            setLocationOffset(DatasetModelExecutionContextImpl.calculatePaginationOffset(this,
                    (DatasetModelExecutionContext) context));
        }

        clear();

        // The rows are in descending order, from 10 down to 1. The first row holds "Jane 10",
        // "ID10" and "123 456-78910".
        for (int ii = 10; ii > 0; --ii) {
            appendRow();
            setValue(FIELD_FIRST_NAME, "Jane " + ii);
            setValue(FIELD_LAST_NAME, "Doe " + ii);
            setValue(FIELD_ID, "ID" + ii);
            setValue(FIELD_PHONE, "123 456-789" + ii);
            setValue(FIELD_EMAIL, "Doe " + ii + "@foo.com");
        }

        beforeFirst();

        return null;
    }

    /**
     * The String class is loaded lazily on first use and then reused for all five descriptors.
     */
    static Class stringClass;

    // Static Constructor
    static {
        // Fields
        CustomFieldDescriptor firstName_Descriptor = new CustomFieldDescriptor();
        firstName_Descriptor.setFieldClass((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        firstName_Descriptor.setName(FIELD_FIRST_NAME);

        CustomFieldDescriptor lastName_Descriptor = new CustomFieldDescriptor();
        lastName_Descriptor.setFieldClass((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        lastName_Descriptor.setName(FIELD_LAST_NAME);

        CustomFieldDescriptor id_Descriptor = new CustomFieldDescriptor();
        id_Descriptor.setFieldClass((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        id_Descriptor.setName(FIELD_ID);

        CustomFieldDescriptor phone_Descriptor = new CustomFieldDescriptor();
        phone_Descriptor.setFieldClass((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        phone_Descriptor.setName(FIELD_PHONE);

        CustomFieldDescriptor email_Descriptor = new CustomFieldDescriptor();
        email_Descriptor.setFieldClass((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
        email_Descriptor.setName(FIELD_EMAIL);

        // The descriptor names must match the FIELD_ constants that setValue uses in retrieve and
        // handleCustomOperation1.
        Fields_Schema.addFieldDescriptor(firstName_Descriptor);
        Fields_Schema.addFieldDescriptor(lastName_Descriptor);
        Fields_Schema.addFieldDescriptor(id_Descriptor);
        Fields_Schema.addFieldDescriptor(phone_Descriptor);
        Fields_Schema.addFieldDescriptor(email_Descriptor);

        // Operations
        CustomOperationDescriptor customOperation1_Operation = new CustomOperationDescriptor();
        customOperation1_Operation.setName(OPERATION_CUSTOM_OPERATION1);

        // Only customOperation1 is registered. "retrieve" stays unregistered, which execute
        // depends on.
        operations.addOperationDescriptor(customOperation1_Operation);

    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
