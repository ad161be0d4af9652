/*
 * Provides a container view holding three display fields (first name, last name and email). Each
 * field is bound to the model field of the same name on an E0220Model, reached through a reference
 * with instance name "wizData" and both session flags set. The constructor builds that reference
 * before registering the children, and createChildReserved attaches it to each field it creates.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;

public class E0221AContainerView extends BasicContainerView {
	/**
	 * Reference shared by the three fields; it must be set before createChildReserved runs,
	 * because every field it builds receives it.
	 */
	private SimpleModelReference e0220Model;

	public static final String CHILD_FIRST_NAME = "firstName";

	public static final String CHILD_LAST_NAME = "lastName";

	public static final String CHILD_EMAIL = "email";

	public E0221AContainerView(View parent, String name) {
		super(parent, name);
		// initComponents runs first so the reference exists before any child can be created.
		initComponents();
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
		// The first instance constructed loads and caches BasicDisplayField; later registrations
		// and later instances reuse the static field.
		registerChild("firstName", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField"))
				: basicDisplayFieldClass);
		registerChild("lastName", basicDisplayFieldClass);
		registerChild("email", basicDisplayFieldClass);
	}

	/**
	 * For a matched name, returns a field whose binding reads and writes the model field of that
	 * name; other names go to the superclass, and a null name throws NullPointerException.
	 */
	protected View createChildReserved(String name) {
		if (name.equals("firstName")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"firstName");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("firstName");
			binding.setWriteFieldName("firstName");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("lastName")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"lastName");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("lastName");
			binding.setWriteFieldName("lastName");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("email")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"email");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("email");
			binding.setWriteFieldName("email");
			child.setModelFieldBinding(binding);
			return child;
		} else {
			return super.createChildReserved(name);
		}
	}

	public BasicDisplayField getFirstNameChild() {
		return (BasicDisplayField) getChild("firstName");
	}

	public BasicDisplayField getLastNameChild() {
		return (BasicDisplayField) getChild("lastName");
	}

	public BasicDisplayField getEmailChild() {
		return (BasicDisplayField) getChild("email");
	}

	static Class basicDisplayFieldClass;

	/**
	 * Turns a missing class into NoClassDefFoundError that carries the original message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
