package solsanix.module1;

import com.meltatra.jato.model.BeanAdapterModel;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicBooleanDisplayField;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import javax.servlet.http.HttpSession;

/**
   A view bean is responsible for controlling and interacting with
   model beans.  It is also responsible for deciding what jsp is used
   to display the data the model bean is holding.
   
   Note: CHILD NAMES NEED TO MATCH THE PROPERTY NAMES OF THE USER
   BEAN IN ORDER TO USE PROPERTY BASED MAPPING.
 */
public class E0150Page extends BasicViewBean
{
	/**
	 * Each child name is also the bean property it binds to through ModelFieldBinding, so renaming
	 * a constant breaks the mapping to User.
	 */
	public static final String CHILD_FIRST_NAME = "firstName";
	public static final String CHILD_LAST_NAME = "lastName";
	public static final String CHILD_AGE = "age";
	public static final String CHILD_MARRIED = "married";
	public static final String CHILD_INTERESTS = "interests";
	public static final String CHILD_SUBMIT = "submit";

	/**
	 * Created on first use and kept for this page instance. It adapts the session bean as it was
	 * fetched at that moment.
	 */
	private ModelReference userModelRef;

	/**
	 * Constructs a ViewBean.
	 */
	public E0150Page() 
	{
		registerChildren();
		setDefaultDisplayURL("/solsanix/module1/E0150.jsp");
	}

	private void registerChildren()
	{
		registerChild(CHILD_FIRST_NAME, 
			BasicDisplayField.class);
		registerChild(CHILD_LAST_NAME, BasicDisplayField.class);
		registerChild(CHILD_AGE, BasicDisplayField.class);
		registerChild(CHILD_MARRIED, 
			BasicBooleanDisplayField.class);
		registerChild(CHILD_INTERESTS, 
			BasicChoiceDisplayField.class);
		registerChild(CHILD_SUBMIT, 
			BasicCommandField.class);
	}

	protected View createChildReserved(String childName)
	{
		View child = null;

		// This is where we set the mapping from the children
		// to the ModelBean.
		if (childName.equals(CHILD_FIRST_NAME)) {
			BasicDisplayField field = new BasicDisplayField(this, CHILD_FIRST_NAME);
			field.setModelReference(getUserModel());
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_FIRST_NAME));
			child = field;
		} else if (childName.equals(CHILD_LAST_NAME)) {
			BasicDisplayField field = new BasicDisplayField(this, CHILD_LAST_NAME);
			field.setModelReference(getUserModel());
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_LAST_NAME));
			child = field;
		} else if (childName.equals(CHILD_AGE)) {
			BasicDisplayField field = new BasicDisplayField(this, CHILD_AGE);
			field.setValue("0");
			field.setModelReference(getUserModel());
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_AGE));
			child = field;
		} else if (childName.equals(CHILD_MARRIED)) {
			BasicBooleanDisplayField field = new BasicBooleanDisplayField(this, CHILD_MARRIED);
			// The married property is shown and read as the strings "True" and "False".
			field.setFalseValue("False");
			field.setTrueValue("True");
			field.setModelReference(getUserModel());				
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_MARRIED));
			child = field;
		} else if (childName.equals(CHILD_INTERESTS)) {
			BasicChoiceDisplayField field = new BasicChoiceDisplayField(this, CHILD_INTERESTS);
			field.setChoices(
				new Choice[] {
					new SimpleChoice("Animal Husbandry", 
						"Animal Husbandry"),
					new SimpleChoice("Carpentry", "Carpentry"),
					new SimpleChoice("Programming", "Programming")
				}
			);

			// This is the label for the entry meaning no interest is selected.
			field.setNullChoiceLabel("None");
			field.setModelReference(getUserModel());				
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_INTERESTS));
			child = field;
		} else if (childName.equals(CHILD_SUBMIT)) {		
			BasicCommandField field = new BasicCommandField(this, CHILD_SUBMIT);
			field.setValue("Submit");
			field.setModelReference(getUserModel());
			field.setModelFieldBinding(
				new ModelFieldBinding(CHILD_SUBMIT));
			child = field;
		} else {
			child = super.createChildReserved(childName);
		}

		return child;
	}

	/**
	   This method is invoked by the framework and is 
	   linked to the CHILD_SUBMIT child.  When this method is
	   invoked for this child, push the bean into session.
	   
	   After this step is completed, show it as an application message.
	 */
	public void handleSubmitRequest(RequestInvocationEvent event)
		throws Exception
	{
		// In order to store the model bean into session we
		// need to access the actual javax.servlet.http.*
		// environment.
		HttpSession session = 
			getRequestContext().getRequest().getSession();
		
		// The model bean is stored with the key of "user" in
		// the session object.
		session.setAttribute("user", getUserBean());

		// getUserBean now returns the bean just stored under "user".
		appMessage("User bean: " + getUserBean());
		
		// Redisplays this page after the bean has been stored.
		forwardTo();		
	}
	
	/**
	   Get the bean stored in session or create a new one and store
	   it into session.
	 */
	protected Object getUserBean()
	{
		// getSession() creates an HTTP session if the request has none, so this never returns
		// without a session.
		HttpSession session = 
			getRequestContext().getRequest().getSession();
		Object userBean = session.getAttribute("user");
		// The first call stores a new User, so later calls, the model adapter and the submit
		// handler all work on this same instance.
		if (userBean == null) {
			userBean = new User();
			session.setAttribute("user", userBean);
		}
		
		return userBean;
	}
	
	/**
	   Returns a reference to a model adapting the user bean,
	   creating it on first use.
	 */
	protected ModelReference getUserModel()
	{
		// Built once, so every child created in createChildReserved binds to one adapter over one
		// bean.
		if (userModelRef == null) {
			Object userBean = getUserBean();
			userModelRef = new SimpleModelReference(
				new BeanAdapterModel(userBean));
		}

		return userModelRef;
	}
}
