package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;

/**
 * Class containing the children added to the tiled view repeated area.
 */
public class NetstatTiledView
    extends com.meltatra.jato.view.BasicTiledView
{
    //--------------------------------------------------------------------------
    // Child names
    //--------------------------------------------------------------------------
    public static final String CHILD_LOCAL_ADDRESS = "LocalAddress";
    public static final String CHILD_LOCAL_PORT = "LocalPort";
    public static final String CHILD_FOREIGN_ADDRESS = "ForeignAddress";
    public static final String CHILD_FOREIGN_PORT = "ForeignPort";
    public static final String CHILD_STATE = "State";

	//--------------------------------------------------------------------------
	// Model references
	//--------------------------------------------------------------------------
	private SimpleModelReference modelReference;

	//--------------------------------------------------------------------------
	// Generated class fields
	//--------------------------------------------------------------------------
	static Class basicDisplayFieldClass;
	//--------------------------------------------------------------------------
	// End of generated class fields
	//--------------------------------------------------------------------------

  /**
   * Constructor
   *
   * @param parent the parent view
   * @param name the name of the view
   */
	public NetstatTiledView(
	    View parent,
	    String name)
	{
		super(parent, name);
		// Registration only records names and types. initComponents must still come before
		// setPrimaryModelReference and the auto-retrieving array, because both capture
		// modelReference and would otherwise hold null.
		registerChildren();
		initComponents();
		setPrimaryModelReference(modelReference);
		SimpleModelReference[] autoRetrievingModels =
		{
		    modelReference
		};
		// NetstatModel implements RetrievingModel. Listing its reference here is what makes its
		// retrieve run, and so rerun netstat, when this view is displayed.
		setAutoRetrievingModels(autoRetrievingModels);
    //   Set max tiles to display
		setMaxDisplayTiles(100);
	}

  /**
   * Set up the children names and types
   */
	private void registerChildren()
	{
		// All five children share one cached BasicDisplayField class, and each name needs a branch
		// in createChildReserved.
		registerChild(
		   CHILD_LOCAL_ADDRESS,
		   (basicDisplayFieldClass == null) ?
		   (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) :
		    basicDisplayFieldClass);
		registerChild(
		   CHILD_LOCAL_PORT,
		   (basicDisplayFieldClass == null) ?
		   (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) :
		    basicDisplayFieldClass);
		registerChild(
		   CHILD_FOREIGN_ADDRESS,
		   (basicDisplayFieldClass == null) ?
		   (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) :
		    basicDisplayFieldClass);
		registerChild(
		   CHILD_FOREIGN_PORT,
		   (basicDisplayFieldClass == null) ?
		   (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) :
		    basicDisplayFieldClass);
		registerChild(
		   CHILD_STATE,
		   (basicDisplayFieldClass == null) ?
		   (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) :
		    basicDisplayFieldClass);
	}

  /**
   * Creates the display fields of the repeated area, each bound to a field
   * of the netstat model.
   */
	protected View createChildReserved(String name)
	{
		// Every field uses the tiled view's own model reference, so each tile reads the model row
		// at the current cursor position.
		if(name.equals(CHILD_LOCAL_ADDRESS)) {
			BasicDisplayField child = new BasicDisplayField(
			    this,
			    CHILD_LOCAL_ADDRESS);
			child.setModelReference(modelReference);
			ModelFieldBinding modelFieldBinding =
			    new ModelFieldBinding();
			// Read and write names must equal the field names in NetstatModel.Fields_Schema. These
			// are the same strings that retrieve passes to setValue.
			modelFieldBinding.setReadFieldName(NetstatModel.FIELD_LOCAL_ADDRESS);
					// read field
			modelFieldBinding.setWriteFieldName(NetstatModel.FIELD_LOCAL_ADDRESS);
					// write field
			child.setModelFieldBinding(modelFieldBinding);
			return child;
		}
		if(name.equals(CHILD_LOCAL_PORT)) {
			BasicDisplayField child = new BasicDisplayField(
			    this,
			    CHILD_LOCAL_PORT);
			child.setModelReference(modelReference);
			ModelFieldBinding modelFieldBinding =
			    new ModelFieldBinding();
			modelFieldBinding.setReadFieldName(NetstatModel.FIELD_LOCAL_PORT);
					// read field
			modelFieldBinding.setWriteFieldName(NetstatModel.FIELD_LOCAL_PORT);
					// write field
			child.setModelFieldBinding(modelFieldBinding);
			return child;
		}
		if(name.equals(CHILD_FOREIGN_ADDRESS)) {
			BasicDisplayField child = new BasicDisplayField(
			    this,
			    CHILD_FOREIGN_ADDRESS);
			child.setModelReference(modelReference);
			ModelFieldBinding modelFieldBinding =
			    new ModelFieldBinding();
			modelFieldBinding.setReadFieldName(NetstatModel.FIELD_FOREIGN_ADDRESS);
					// read field
			modelFieldBinding.setWriteFieldName(NetstatModel.FIELD_FOREIGN_ADDRESS);
					// write field
			child.setModelFieldBinding(modelFieldBinding);
			return child;
		}
		if(name.equals(CHILD_FOREIGN_PORT)) {
			BasicDisplayField child = new BasicDisplayField(
			    this,
			    CHILD_FOREIGN_PORT);
			child.setModelReference(modelReference);
			ModelFieldBinding modelFieldBinding =
			    new ModelFieldBinding();
			modelFieldBinding.setReadFieldName(NetstatModel.FIELD_FOREIGN_PORT);
					// read field
			modelFieldBinding.setWriteFieldName(NetstatModel.FIELD_FOREIGN_PORT);
					// write field
			child.setModelFieldBinding(modelFieldBinding);
			return child;
		}
		if(name.equals(CHILD_STATE)) {
			BasicDisplayField child = new BasicDisplayField(
			    this,
			    CHILD_STATE);
			child.setModelReference(modelReference);
			ModelFieldBinding modelFieldBinding =
			    new ModelFieldBinding();
			modelFieldBinding.setReadFieldName(NetstatModel.FIELD_STATE);
					// read field
			modelFieldBinding.setWriteFieldName(NetstatModel.FIELD_STATE);
					// write field
			child.setModelFieldBinding(modelFieldBinding);
			return child;
		}
		// if we got this far, then assume it's inherited
		return super.createChildReserved(name);
	}

	//--------------------------------------------------------------------------
	// Methods to access child fields
	//--------------------------------------------------------------------------

	/**
	 * Return child - a display field
	 */
	public BasicDisplayField getLocalAddressChild() {
		return (BasicDisplayField)getChild(CHILD_LOCAL_ADDRESS);
	}

	/**
	 * Return child - a display field
	 */
	public BasicDisplayField getLocalPortChild() {
		return (BasicDisplayField)getChild(CHILD_LOCAL_PORT);
	}

	/**
	 * Return child - a display field
	 */
	public BasicDisplayField getForeignAddressChild() {
		return (BasicDisplayField)getChild(CHILD_FOREIGN_ADDRESS);
	}

	/**
	 * Return child - a display field
	 */
	public BasicDisplayField getForeignPortChild() {
		return (BasicDisplayField)getChild(CHILD_FOREIGN_PORT);
	}

	/**
	 * Return child - a display field
	 */
	public BasicDisplayField getStateChild() {
		return (BasicDisplayField)getChild(CHILD_STATE);
	}

  /**
   * Initialize the model reference
   */
	private void initComponents() {
		// The model is named by class name, so a rename of NetstatModel has to be made in this
		// string too.
		modelReference = new SimpleModelReference();
		modelReference.setModelClassName(
		    "solsanix.module1.NetstatModel");
	}

  /**
   * Load a class specified by a String parameter. Check for and handle
   * ClassNotFoundException.
   */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	} // method
}
