/*
 * Provides a container view with a gender choice field and a married-flag boolean field. Both are
 * bound to an E0220Model through a reference with instance name "wizData" and both session flags
 * set. The constructor builds the reference first, then registers each child with its own lazily
 * loaded field class. createChildReserved later creates each child, attaches the reference and
 * sets the child's choices or its true and false values.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicBooleanDisplayField;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;

public class E0221BContainerView extends BasicContainerView {
	/**
	 * Reference that both bound children receive when createChildReserved creates them.
	 */
	private SimpleModelReference e0220Model;

	public static final String CHILD_GENDER = "gender";

	public static final String CHILD_MARRIED_FLAG = "marriedFlag";

	public E0221BContainerView(View parent, String name) {
		super(parent, name);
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
		// Each child type has its own static class cache, filled by loadClass the first time it is
		// needed.
		registerChild("gender", basicChoiceDisplayFieldClass == null ? (basicChoiceDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicChoiceDisplayField"))
				: basicChoiceDisplayFieldClass);
		registerChild("marriedFlag", basicBooleanDisplayFieldClass == null ? (basicBooleanDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicBooleanDisplayField"))
				: basicBooleanDisplayFieldClass);
	}

	/**
	 * Matches the two registered names; anything else goes to the superclass, and a null name
	 * throws NullPointerException.
	 */
	protected View createChildReserved(String name) {
		if (name.equals("gender")) {
			BasicChoiceDisplayField child = new BasicChoiceDisplayField(
					this, "gender");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("gender");
			binding.setWriteFieldName("gender");
			child.setModelFieldBinding(binding);
			// Two fixed choices, where the label is the text shown and the value is the string
			// bound to the model field, so Male pairs with "0" and Female with "1".
			Choice[] choices = new Choice[2];
			SimpleChoice maleChoice = new SimpleChoice();
			maleChoice.setLabel("Male");
			maleChoice.setValue("0");
			choices[0] = maleChoice;
			SimpleChoice femaleChoice = new SimpleChoice();
			femaleChoice.setLabel("Female");
			femaleChoice.setValue("1");
			choices[1] = femaleChoice;
			child.setChoices(choices);
			return child;
		} else if (name.equals("marriedFlag")) {
			BasicBooleanDisplayField child = new BasicBooleanDisplayField(
					this, "marriedFlag");
			child.setModelReference(e0220Model);
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("marriedFlag");
			binding.setWriteFieldName("marriedFlag");
			child.setModelFieldBinding(binding);
			// The true and false values are Boolean objects, so the married flag maps to Boolean
			// true or false rather than to a string.
			child.setTrueValue(new Boolean(true));
			child.setFalseValue(new Boolean(false));
			return child;
		} else {
			return super.createChildReserved(name);
		}
	}

	/**
	 * The casts match the registered classes: BasicChoiceDisplayField for gender and
	 * BasicBooleanDisplayField for marriedFlag.
	 */
	public BasicChoiceDisplayField getGenderChild() {
		return (BasicChoiceDisplayField) getChild("gender");
	}

	public BasicBooleanDisplayField getMarriedFlagChild() {
		return (BasicBooleanDisplayField) getChild("marriedFlag");
	}

	static Class basicChoiceDisplayFieldClass;

	static Class basicBooleanDisplayFieldClass;

	/**
	 * Rethrows a missing class as NoClassDefFoundError with the original message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
