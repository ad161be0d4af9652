/*
 * Defines a page view bean that shows ten person fields (names, email, gender, birth date, married
 * flag and address parts) plus a restart command, displayed through the E0220D JSP. The
 * constructor registers each child name with its field class and then builds the model reference.
 * When createChildReserved is asked for a bound name, it hands that reference to the new field
 * along with a binding to the model field of the same name. The restart handler sends the current
 * request on to the E0220APage view bean.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;

public class E0220DPage extends BasicViewBean {
	/**
	 * Child name constants; registerChildren, createChildReserved and the getters repeat these
	 * strings as literals instead of using the fields, so each constant must keep the same text as
	 * those literals.
	 */
	public static final String CHILD_FIRST_NAME = "firstName";

	public static final String CHILD_LAST_NAME = "lastName";

	public static final String CHILD_EMAIL = "email";

	public static final String CHILD_GENDER = "gender";

	public static final String CHILD_BIRTH_DATE = "birthDate";

	public static final String CHILD_MARRIED_FLAG = "marriedFlag";

	public static final String CHILD_ADDRESS = "address";

	public static final String CHILD_CITY = "city";

	public static final String CHILD_STATE = "state";

	public static final String CHILD_ZIP = "zip";

	public static final String CHILD_RESTART = "restart";

	/**
	 * Model reference shared by all ten bound display fields; it stays null until initComponents
	 * runs, and createChildReserved passes it to every field except restart.
	 */
	private SimpleModelReference e0220Model;

	public E0220DPage() {
		// Registration only records names and classes and never reads e0220Model, so it can run
		// before initComponents; what matters is that initComponents has run before any bound
		// child is created.
		registerChildren();
		initComponents();
		setDefaultDisplayURL("/solsanix/module1/E0220D.jsp");
	}

	/**
	 * Looks up the E0220APage view bean through the cached class and forwards the current request
	 * context to it; if that class cannot be loaded, loadClass throws NoClassDefFoundError rather
	 * than a checked exception.
	 */
	public void handleRestartRequest(RequestInvocationEvent event)
			throws Exception {
		ViewBean E0220A = getViewBean(e0220APageClass == null ? (e0220APageClass = loadClass("solsanix.module1.E0220APage"))
				: e0220APageClass);
		E0220A.forwardTo(getRequestContext());
	}

	private void registerChildren() {
		// The first registration loads and caches the BasicDisplayField class; the nine calls
		// after it reuse the static field, which is non-null by then.
		registerChild("firstName", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField"))
				: basicDisplayFieldClass);
		registerChild("lastName", basicDisplayFieldClass);
		registerChild("email", basicDisplayFieldClass);
		registerChild("gender", basicDisplayFieldClass);
		registerChild("birthDate", basicDisplayFieldClass);
		registerChild("marriedFlag", basicDisplayFieldClass);
		registerChild("address", basicDisplayFieldClass);
		registerChild("city", basicDisplayFieldClass);
		registerChild("state", basicDisplayFieldClass);
		registerChild("zip", basicDisplayFieldClass);
		// Restart is the one command child, and it uses its own cached class.
		registerChild("restart", basicCommandFieldClass == null ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField"))
				: basicCommandFieldClass);
	}

	/**
	 * Builds the child for a registered name; every display field gets the shared reference and a
	 * binding whose read and write names equal the child name, e.g. "zip" reads and writes model
	 * field "zip". Unmatched names go to the superclass, and a null name throws
	 * NullPointerException at the first equals call.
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
		} else if (name.equals("gender")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"gender");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("gender");
			binding.setWriteFieldName("gender");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("birthDate")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"birthDate");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("birthDate");
			binding.setWriteFieldName("birthDate");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("marriedFlag")) {
			BasicDisplayField child = new BasicDisplayField(this,
					"marriedFlag");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("marriedFlag");
			binding.setWriteFieldName("marriedFlag");
			child.setModelFieldBinding(binding);
			return child;
		} else if (name.equals("address")) {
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
		} else if (name.equals("restart")) {
			BasicCommandField child = new BasicCommandField(this,
					"restart");
			// Only the restart command is given a value, the label "Restart", and it has no model
			// binding.
			child.setValue("Restart");
			return child;
		} else {
			return super.createChildReserved(name);
		}
	}

	/**
	 * Each getter casts the result of getChild to the class registered for that name, so changing
	 * a registration also means changing the matching cast.
	 */
	public BasicDisplayField getFirstNameChild() {
		return (BasicDisplayField) getChild("firstName");
	}

	public BasicDisplayField getLastNameChild() {
		return (BasicDisplayField) getChild("lastName");
	}

	public BasicDisplayField getEmailChild() {
		return (BasicDisplayField) getChild("email");
	}

	public BasicDisplayField getGenderChild() {
		return (BasicDisplayField) getChild("gender");
	}

	public BasicDisplayField getBirthDateChild() {
		return (BasicDisplayField) getChild("birthDate");
	}

	public BasicDisplayField getMarriedFlagChild() {
		return (BasicDisplayField) getChild("marriedFlag");
	}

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

	public BasicCommandField getRestartChild() {
		return (BasicCommandField) getChild("restart");
	}

	private void initComponents() {
		e0220Model = new SimpleModelReference();
		// Both session flags are turned on for solsanix.module1.E0220Model; unlike the container
		// views in this package, no instance name is set on this reference.
		e0220Model.setLookInSession(true);
		e0220Model.setModelClassName("solsanix.module1.E0220Model");
		e0220Model.setStoreInSession(true);
	}

	/**
	 * Static class caches that the conditionals in handleRestartRequest and registerChildren fill
	 * on first use; null means the class has not been loaded yet.
	 */
	static Class e0220APageClass;

	static Class basicDisplayFieldClass;

	static Class basicCommandFieldClass;

	/**
	 * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
	 * same message, so callers need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
