/*
 * Shows a repeating list of customer contact rows, at most ten tiles, all driven by one simple
 * model reference whose model class is named by string in initComponents. The constructor
 * registers each child name with its field class, builds the model reference, then makes it the
 * primary model with dataset name "/"; initComponents must run before setPrimaryModelReference,
 * because simpleModelReference1 is null until it does. createChildReserved builds a child only
 * when asked for it by name, binding every field except Message to a read and write path under
 * "/[]/". Invoking the CustomerIDHref command moves the primary model to the clicked tile, copies
 * that field's value into Message and forwards to the parent view bean.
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

public class ObjectTiledView extends BasicTiledView
{

    // child name constants
    public static final String CHILD_MESSAGE = "Message";
    public static final String CHILD_CUSTOMER_ID = "CustomerID";
    public static final String CHILD_COMPANY_NAME = "CompanyName";
    public static final String CHILD_CONTACT_NAME = "ContactName";
    public static final String CHILD_CONTACT_TITLE = "ContactTitle";
    public static final String CHILD_ADDRESS = "Address";
    public static final String CHILD_CITY = "City";
    public static final String CHILD_REGION = "Region";
    public static final String CHILD_POSTAL_CODE = "PostalCode";
    public static final String CHILD_COUNTRY = "Country";
    public static final String CHILD_PHONE = "Phone";
    public static final String CHILD_FAX = "Fax";
    /**
     * This string also appears in the name handleCustomerIDHrefRequest, so keep the two in step
     * when renaming either one.
     */
    public static final String CHILD_CUSTOMER_IDHREF = "CustomerIDHref";

    // SimpleModel: SampleObjectAdapterModel
    // Dataset:  /
    private SimpleModelReference simpleModelReference1;

  public ObjectTiledView(View parent, String name)
  {
    // The parent and name go straight to BasicTiledView; children are registered only after this
    // call returns.
    super(parent, name);

    // child registration
    registerChildren();

    //model management class
    initComponents();

    // Uses the reference that initComponents has just created, so swapping the two calls above it
    // would pass null here.
    setPrimaryModelReference(simpleModelReference1);


    // Caps the list at ten tiles.
    setMaxDisplayTiles(10); // maximum results to display
    // The dataset name "/" is the same root that every binding path in createChildReserved starts
    // with.
    setPrimaryModelDatasetName("/");


  }


  /**
   * Each name registered here needs a matching branch in createChildReserved, and the class given
   * here has to match the cast in its getter.
   */
  private void registerChildren()
  {
    // Message is registered like the other display fields but is never bound to the model; its
    // only value comes from the handler at the end of this class.
    registerChild(CHILD_MESSAGE, BasicDisplayField.class);
    registerChild(CHILD_CUSTOMER_ID, BasicDisplayField.class);
    registerChild(CHILD_COMPANY_NAME, BasicDisplayField.class);
    registerChild(CHILD_CONTACT_NAME, BasicDisplayField.class);
    registerChild(CHILD_CONTACT_TITLE, BasicDisplayField.class);
    registerChild(CHILD_ADDRESS, BasicDisplayField.class);
    registerChild(CHILD_CITY, BasicDisplayField.class);
    registerChild(CHILD_REGION, BasicDisplayField.class);
    registerChild(CHILD_POSTAL_CODE, BasicDisplayField.class);
    registerChild(CHILD_COUNTRY, BasicDisplayField.class);
    registerChild(CHILD_PHONE, BasicDisplayField.class);
    registerChild(CHILD_FAX, BasicDisplayField.class);
    // The only command field; the others are display fields.
    registerChild(CHILD_CUSTOMER_IDHREF, BasicCommandField.class);


  }


  /**
   * Tests the requested name against each constant in turn and returns on the first match, so
   * names that are not listed reach the superclass unchanged.
   */
  protected View createChildReserved(String name)
  {
    // view creation
    if (name.equals(CHILD_MESSAGE))
    {
      // No model reference or binding is set, so this field shows nothing until
      // handleCustomerIDHrefRequest sets its value.
      BasicDisplayField displayfield =
      	new BasicDisplayField(this, CHILD_MESSAGE);
      return displayfield;
    }
    if (name.equals(CHILD_CUSTOMER_ID))
    {
      // Every bound branch follows the same steps: create the field, give it
      // simpleModelReference1, then attach a ModelFieldBinding whose read and write names are the
      // same path.
      BasicDisplayField displayfield =
      	new BasicDisplayField(this, CHILD_CUSTOMER_ID);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      // Reading and writing use the same path, so the field shows and stores the same customerID
      // property.
      fieldBinding.setReadFieldName("/[]/customerID");
      fieldBinding.setWriteFieldName("/[]/customerID");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_COMPANY_NAME))
    {
      BasicDisplayField displayfield =
      	new BasicDisplayField(this, CHILD_COMPANY_NAME);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      // Adding a new column means adding a constant, a registerChild line, a branch like this one
      // with its own path, and a getter.
      fieldBinding.setReadFieldName("/[]/companyName");
      fieldBinding.setWriteFieldName("/[]/companyName");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_CONTACT_NAME))
    {
      BasicDisplayField displayfield =
      	new BasicDisplayField(this, CHILD_CONTACT_NAME);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/contactName");
      fieldBinding.setWriteFieldName("/[]/contactName");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_CONTACT_TITLE))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_CONTACT_TITLE);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/contactTitle");
      fieldBinding.setWriteFieldName("/[]/contactTitle");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_ADDRESS))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_ADDRESS);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/address");
      fieldBinding.setWriteFieldName("/[]/address");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_CITY))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_CITY);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/city");
      fieldBinding.setWriteFieldName("/[]/city");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_REGION))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_REGION);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/region");
      fieldBinding.setWriteFieldName("/[]/region");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_POSTAL_CODE))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_POSTAL_CODE);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/postalCode");
      fieldBinding.setWriteFieldName("/[]/postalCode");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_COUNTRY))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_COUNTRY);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/country");
      fieldBinding.setWriteFieldName("/[]/country");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_PHONE))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_PHONE);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/phone");
      fieldBinding.setWriteFieldName("/[]/phone");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }
    if (name.equals(CHILD_FAX))
    {
      BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_FAX);

      //Set ModelReference.
      displayfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      fieldBinding.setReadFieldName("/[]/fax");
      fieldBinding.setWriteFieldName("/[]/fax");
      displayfield.setModelFieldBinding(fieldBinding);

      return displayfield;
    }

    if (name.equals(CHILD_CUSTOMER_IDHREF))
    {
      // This is a command field, not a display field, so a click on it can invoke
      // handleCustomerIDHrefRequest.
      BasicCommandField commandfield =
        new BasicCommandField(this, CHILD_CUSTOMER_IDHREF);

      //Set ModelReference.
      commandfield.setModelReference(simpleModelReference1);
      //Set ModelFieldBinding.
      ModelFieldBinding fieldBinding = new ModelFieldBinding();
      // Bound to the same customerID path as the CustomerID display field, so the value of the
      // command is the customer ID of its row.
      fieldBinding.setReadFieldName("/[]/customerID");
      fieldBinding.setWriteFieldName("/[]/customerID");
      commandfield.setModelFieldBinding(fieldBinding);

      return commandfield;
    }



    // Names not handled above go to BasicTiledView.
    return super.createChildReserved(name);
  }

  /**
   * Each getter casts to the class registered for its name; if a registration changes class, the
   * cast here must change too or a ClassCastException follows.
   */
  public BasicDisplayField getMessageChild()
  {
    return (BasicDisplayField) getChild(CHILD_MESSAGE);
  }
  public BasicDisplayField getCustomerIDChild()
  {
    return (BasicDisplayField) getChild(CHILD_CUSTOMER_ID);
  }
  public BasicDisplayField getCompanyNameChild()
  {
    return (BasicDisplayField) getChild(CHILD_COMPANY_NAME);
  }
  public BasicDisplayField getContactNameChild()
  {
    return (BasicDisplayField) getChild(CHILD_CONTACT_NAME);
  }
  public BasicDisplayField getContactTitleChild()
  {
    return (BasicDisplayField) getChild(CHILD_CONTACT_TITLE);
  }
  public BasicDisplayField getAddressChild()
  {
    return (BasicDisplayField) getChild(CHILD_ADDRESS);
  }
  public BasicDisplayField getCityChild()
  {
    return (BasicDisplayField) getChild(CHILD_CITY);
  }
  public BasicDisplayField getRegionChild()
  {
    return (BasicDisplayField) getChild(CHILD_REGION);
  }
  public BasicDisplayField getPostalCodeChild()
  {
    return (BasicDisplayField) getChild(CHILD_POSTAL_CODE);
  }
  public BasicDisplayField getCountryChild()
  {
    return (BasicDisplayField) getChild(CHILD_COUNTRY);
  }
  public BasicDisplayField getPhoneChild()
  {
    return (BasicDisplayField) getChild(CHILD_PHONE);
  }
  public BasicDisplayField getFaxChild()
  {
    return (BasicDisplayField) getChild(CHILD_FAX);
  }
  /**
   * The only getter that casts to BasicCommandField, matching its registration as a command field.
   */
  public BasicCommandField getCustomerIDHrefChild()
  {
    return (BasicCommandField) getChild(CHILD_CUSTOMER_IDHREF);
  }


  /**
   * Create models and set up bindings between the components and the model.
   */
  private void initComponents()
  {

    //SampleObjectAdapterModel
    simpleModelReference1 = new SimpleModelReference();
    // The model class is given only as a string, so a misspelled or moved class is not caught at
    // compile time.
    simpleModelReference1.
        setModelClassName("solsanix.module1.SampleObjectAdapterModel");

  }


  /**
   * Runs when the CustomerIDHref command field is invoked; the cast below assumes the event
   * carries a tile number and throws ClassCastException if it does not.
   */
  public void handleCustomerIDHrefRequest(RequestInvocationEvent event)
      throws Exception
  {
    // cast object to get access to additional API
    TiledViewRequestInvocationEvent tiledViewReqInvEvent =
        (TiledViewRequestInvocationEvent) event;

    // The tile number tells which displayed row was clicked.
    int rowIndex = tiledViewReqInvEvent.getTileNumber();
    // Moving the primary model to the clicked row comes first, so that the bound field value read
    // next comes from that row and not from wherever the model was last positioned.
    getPrimaryModel().setLocation(rowIndex);


    // Copies the clicked row's customer ID into the unbound Message field, which shows it once the
    // page is shown again.
    setDisplayFieldValue( CHILD_MESSAGE,
      getDisplayFieldValue(CHILD_CUSTOMER_IDHREF) );

    // Forward to parent view.
    getParentViewBean().forwardTo(getRequestContext());
    return;
  }


}
