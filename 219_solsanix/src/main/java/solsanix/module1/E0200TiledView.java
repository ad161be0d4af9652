/*
 * Shows customer rows from one model in up to five repeated tiles, with each field bound to a
 * column of that model. The constructor registers every child name and then points the primary
 * model and the auto-retrieved model at one shared model reference. The reference is created
 * lazily by getCustomersModelRef. Children are built on demand by createChildReserved, and every
 * bound child gets that same reference. When the customer-number link in a tile is pressed, the
 * model moves to that tile's row, the link value is copied into the unbound message field, and the
 * request is forwarded to the parent view bean.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;

/**
 * This tiled view displays customer information based on the location
 * position of the CustomersModel.
 */
public class E0200TiledView extends BasicTiledView
{

    // Child display names
    public static final String CHILD_ADDR_LN1 = "addrLn1";
    public static final String CHILD_ADDR_LN2 = "addrLn2";
    public static final String CHILD_CITY = "city";
    public static final String CHILD_CREDIT_LIMIT = "creditLimit";
    public static final String CHILD_CUSTOMER_NUM = "customerNum";
    public static final String CHILD_DISCOUNT_CODE = "discountCode";
    public static final String CHILD_EMAIL = "email";
    public static final String CHILD_FAX = "fax";
    public static final String CHILD_LAST_SALE_DATE = "lastSaleDate";
    public static final String CHILD_LAST_SALE_TIME = "lastSaleTime";
    public static final String CHILD_NAME = "name";
    public static final String CHILD_PHONE = "phone";
    public static final String CHILD_STATE = "state";
    public static final String CHILD_ZIP = "zip";
    public static final String CHILD_CUSTOMER_NUM_HREF = "customerNumHref";
    public static final String CHILD_MESSAGE = "message";

    // Variable declarations
    private SimpleModelReference customersModelRef;

    /**
     * Class object cached in a static field shared by all instances. The null check in
     * registerChildren loads it on first use, and every later registration reuses it.
     */
    static Class basicDisplayFieldClass;
    /**
     * Used only for customerNumHref, the one command field among the children; all the others are
     * display fields.
     */
    static Class basicCommandFieldClass;

    /**
     * The parent is the owning page and the name is the child name it registered; both are passed
     * straight to BasicTiledView.
     */
    public E0200TiledView(View parent, String name)
    {
        // Java requires the superclass constructor to run first, so children are registered only
        // after the base view exists.
        super(parent, name);
        // register children
        registerChildren();

        // set primary model
        setPrimaryModelReference(getCustomersModelRef());

        // turn on auto-retrieving of the customers model
        SimpleModelReference[] autoRetrievingModels = new SimpleModelReference[1];
        // getCustomersModelRef returns the cached field once it is set, so this slot holds the
        // very object that was just set as the primary model reference. Retrieval and display
        // therefore use one model.
        autoRetrievingModels[0] = getCustomersModelRef();
        // The array has exactly one entry, so only the customers model is auto-retrieved.
        setAutoRetrievingModels(autoRetrievingModels);
        // Each rendering of the tiled view shows at most five model rows as tiles.
        setMaxDisplayTiles(5);
    }

    /**
     * Registers each child name with its class. Every name registered here must also have a branch
     * in createChildReserved, or the request for it falls through to the superclass.
     */
    private void registerChildren()
    {
        // Register children.
        registerChild(CHILD_ADDR_LN1, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        // From the second registration on, the cached class is already set and the ternary just
        // returns it.
        registerChild(CHILD_ADDR_LN2, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_CITY, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_CREDIT_LIMIT, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_CUSTOMER_NUM, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_DISCOUNT_CODE, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_EMAIL, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_FAX, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_LAST_SALE_DATE, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_LAST_SALE_TIME, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_NAME, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_PHONE, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_STATE, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild(CHILD_ZIP, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        // The link is registered as a command field so that pressing it can invoke
        // handleCustomerNumHrefRequest.
        registerChild(CHILD_CUSTOMER_NUM_HREF, basicCommandFieldClass == null ? (basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        // The message child is a display field like the others, but createChildReserved gives it
        // no model binding.
        registerChild(CHILD_MESSAGE, basicDisplayFieldClass == null ? (basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    }

    /**
     * Create children objects after they are registered.
     */
    protected View createChildReserved(String name)
    {
        // Starts as null; each branch of the chain below assigns it exactly once.
        View child = null;
        // Exact, case-sensitive string comparisons against the child-name constants; a name
        // matching none of them falls through to the superclass.
        if (name.equals(CHILD_ADDR_LN1)) {
            child = new BasicDisplayField(this, CHILD_ADDR_LN1);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            // Every bound child shares the single reference from getCustomersModelRef, so all
            // fields read the same model row.
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            // The read and write field names are the same, so a value is shown from a column and
            // written back to that same column.
            binding.setReadFieldName("CUSTOMER_TBL_ADDR_LN1");
            binding.setWriteFieldName("CUSTOMER_TBL_ADDR_LN1");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_ADDR_LN2)) {
            child = new BasicDisplayField(this, CHILD_ADDR_LN2);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_ADDR_LN2");
            binding.setWriteFieldName("CUSTOMER_TBL_ADDR_LN2");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_CITY)) {
            child = new BasicDisplayField(this, CHILD_CITY);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_CITY");
            binding.setWriteFieldName("CUSTOMER_TBL_CITY");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_CREDIT_LIMIT)) {
            child = new BasicDisplayField(this, CHILD_CREDIT_LIMIT);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_CREDIT_LIMIT");
            binding.setWriteFieldName("CUSTOMER_TBL_CREDIT_LIMIT");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_CUSTOMER_NUM)) {
            child = new BasicDisplayField(this, CHILD_CUSTOMER_NUM);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            // The plain customer number and the link below both bind to this column, so the link
            // text and the displayed number show the same value.
            binding.setReadFieldName("CUSTOMER_TBL_CUSTOMER_NUM");
            binding.setWriteFieldName("CUSTOMER_TBL_CUSTOMER_NUM");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_DISCOUNT_CODE)) {
            child = new BasicDisplayField(this, CHILD_DISCOUNT_CODE);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_DISCOUNT_CODE");
            binding.setWriteFieldName("CUSTOMER_TBL_DISCOUNT_CODE");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_EMAIL)) {
            child = new BasicDisplayField(this, CHILD_EMAIL);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_EMAIL");
            binding.setWriteFieldName("CUSTOMER_TBL_EMAIL");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_FAX)) {
            child = new BasicDisplayField(this, CHILD_FAX);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_FAX");
            binding.setWriteFieldName("CUSTOMER_TBL_FAX");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_LAST_SALE_DATE)) {
            child = new BasicDisplayField(this, CHILD_LAST_SALE_DATE);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_LAST_SALE_DATE");
            binding.setWriteFieldName("CUSTOMER_TBL_LAST_SALE_DATE");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_LAST_SALE_TIME)) {
            child = new BasicDisplayField(this, CHILD_LAST_SALE_TIME);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_LAST_SALE_TIME");
            binding.setWriteFieldName("CUSTOMER_TBL_LAST_SALE_TIME");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_NAME)) {
            child = new BasicDisplayField(this, CHILD_NAME);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_NAME");
            binding.setWriteFieldName("CUSTOMER_TBL_NAME");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_PHONE)) {
            child = new BasicDisplayField(this, CHILD_PHONE);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_PHONE");
            binding.setWriteFieldName("CUSTOMER_TBL_PHONE");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_STATE)) {
            child = new BasicDisplayField(this, CHILD_STATE);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_STATE");
            binding.setWriteFieldName("CUSTOMER_TBL_STATE");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_ZIP)) {
            child = new BasicDisplayField(this, CHILD_ZIP);

            // set model reference
            BasicDisplayField f = (BasicDisplayField)child;
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            binding.setReadFieldName("CUSTOMER_TBL_ZIP");
            binding.setWriteFieldName("CUSTOMER_TBL_ZIP");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_CUSTOMER_NUM_HREF)) {
            child = new BasicCommandField(this, CHILD_CUSTOMER_NUM_HREF);

            // set model reference
            BasicCommandField f = (BasicCommandField)child;
            // Command fields take a model reference and binding just as display fields do, so the
            // link's label comes from the current row.
            f.setModelReference(getCustomersModelRef());

            // set field binding
            ModelFieldBinding binding = new ModelFieldBinding();
            // Same column as customerNum; handleCustomerNumHrefRequest copies this link value into
            // the message field.
            binding.setReadFieldName("CUSTOMER_TBL_CUSTOMER_NUM");
            binding.setWriteFieldName("CUSTOMER_TBL_CUSTOMER_NUM");
            f.setModelFieldBinding(binding);
        } else if (name.equals(CHILD_MESSAGE)) {
            // No model reference or binding is set here. The message shows only what
            // setDisplayFieldValue gives it in handleCustomerNumHrefRequest, and nothing is read
            // from the model.
            child = new BasicDisplayField(this, CHILD_MESSAGE);
        } else {
            // Names not owned by this view are passed to BasicTiledView's own child creation.
            child = super.createChildReserved(name);
        }
        return child;
    }

    /**
     * Create the SimpleModelReference object for the customers model.
     */
    public SimpleModelReference getCustomersModelRef()
    {
        // Lazy creation on the first call, which comes from the constructor, before any child
        // exists. Every later call returns the same object.
        if(customersModelRef == null)
        {
            // create the simple model reference object
            customersModelRef = new SimpleModelReference();

            // set the model class name
            customersModelRef.setModelClassName("solsanix.module1.CustomersModel");
        }
        // Only the model class name is stored on the reference; the reference supplies the model
        // when getModel is called.
        return customersModelRef;
    }

    /**
     * Called when the "Customer Num" hyper link is pressed.
     */
    public void handleCustomerNumHrefRequest(RequestInvocationEvent event)
        throws Exception
    {
        // move the model location to the selected tile
        getPrimaryModel().setLocation(((TiledViewRequestInvocationEvent)event).getTileNumber());

        // set message with display tiled view value of customerNumHref
        setDisplayFieldValue(E0200TiledView.CHILD_MESSAGE, getDisplayFieldValue(E0200TiledView.CHILD_CUSTOMER_NUM_HREF));

        // delegate web action processing to this tiled view
        handleWebAction(11);

        // simply forward the request to the parent view bean
        getParentViewBean().forwardTo(getRequestContext());
    }

    /**
     * Used by the parent page's button display checks to ask whether there are earlier or later
     * results.
     */
    public CustomersModel getCustomersModel()
    {
        // The reference was given the CustomersModel class name, so the cast matches. If the model
        // is of another type, a ClassCastException is thrown here.
        return (CustomersModel)getCustomersModelRef().getModel();
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, which is an Error. This
     * lets registerChildren and the constructor declare no exceptions, while a missing class still
     * aborts construction.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
