/*
 * Provides a container view holding four address display fields (address, city, state and zip).
 * Each field is bound to the same-named field of an E0220Model, reached through a reference with
 * instance name "wizData" and both session flags set. The constructor builds the reference and
 * then registers all four children against one cached BasicDisplayField class. createChildReserved
 * creates each field when asked, giving it the shared reference and a matching binding.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;

public class E0221CContainerView extends BasicContainerView {
	/**
	 * Reference shared by all four address fields; it is assigned in initComponents, before any
	 * child can be created.
	 */
	private SimpleModelReference e0220Model;

	/**
	 * These constants hold the same text as the literals used in registration, creation and the
	 * getters, which do not refer to them.
	 */
	public static final String CHILD_ADDRESS = "address";

	public static final String CHILD_CITY = "city";

	public static final String CHILD_STATE = "state";

	public static final String CHILD_ZIP = "zip";

	public E0221CContainerView(View parent, String name) {
		super(parent, name);
		initComponents();
		// Registration comes after initComponents, so the reference is already set whenever a
		// child is created.
		registerChildren();
	}

	private void initComponents() {
		e0220Model = new SimpleModelReference();
		e0220Model.setInstanceName("wizData");
		e0220Model.setLookInSession(true);
		e0220Model.setModelClassName("solsanix.module1.E0220Model");
		e0220Model.setStoreInSession(true);
	}

	private void registerChildren() {
		// The first registration loads and caches BasicDisplayField; city, state and zip reuse the
		// cached class.
		registerChild("address", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField"))
				: basicDisplayFieldClass);
		registerChild("city", basicDisplayFieldClass);
		registerChild("state", basicDisplayFieldClass);
		registerChild("zip", basicDisplayFieldClass);
	}

	/**
	 * Each match returns a field whose read and write names equal the child name, e.g. "state"
	 * reads and writes model field "state"; unmatched names go to the superclass, and a null name
	 * throws NullPointerException.
	 */
	protected View createChildReserved(String name) {
		if (name.equals("address")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"address");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("address");
			binding.setWriteFieldName("address");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("city")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"city");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("city");
			binding.setWriteFieldName("city");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("state")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"state");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("state");
			binding.setWriteFieldName("state");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("zip")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"zip");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("zip");
			binding.setWriteFieldName("zip");
			child.setModelFieldBinding(binding);
			return child;
		} else {
			return super.createChildReserved(name);
		}
	}

	/**
	 * Each getter casts to BasicDisplayField, the class all four names are registered with.
	 */
	public BasicDisplayField getAddressChild() {
		return (BasicDisplayField) getChild("address");
	}

	public BasicDisplayField getCityChild() {
		return (BasicDisplayField) getChild("city");
	}

	public BasicDisplayField getStateChild() {
		return (BasicDisplayField) getChild("state");
	}

	public BasicDisplayField getZipChild() {
		return (BasicDisplayField) getChild("zip");
	}

	static Class basicDisplayFieldClass;

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError with the same message, so the
	 * constructor needs no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
