/*
 * Builds a choice field's options from a model's rows and keeps them under a cache policy. Once
 * choices are retrieved, or under the manual policy, getChoices returns the choices the field
 * already holds. Otherwise it looks in the servlet context or HTTP session for the application and
 * session policies. Only on a miss does it execute the model (where the model is an
 * ExecutingModel), read its rows through retrieveChoices, and store the result in that same scope.
 * retrieveChoices sets the retrieved flag, so later calls on this instance skip both the caches
 * and the model.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContextBase;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A choice field whose choices are the rows of a model: the label is the label fields put into
 * the message format, the value the value field (the label where the binding names none). The
 * cache policy says how long choices are kept: for the application, the session or the request,
 * or (manual) only as retrieveChoices last read them, without executing the model.
 */
public class DataDrivenChoiceDisplayField extends BasicChoiceDisplayField {

    /**
     * Any other policy value acts like CACHE_POLICY_REQUEST, since getChoices then neither reads
     * nor writes a shared cache.
     */
    public static final int CACHE_POLICY_APPLICATION = 1;
    public static final int CACHE_POLICY_SESSION = 2;
    public static final int CACHE_POLICY_REQUEST = 3;
    public static final int CACHE_POLICY_MANUAL = 4;

    private ModelReference choicesModelReference;
    private ModelFieldBinding choicesValueBinding;
    private ModelFieldBinding[] choicesLabelBinding = new ModelFieldBinding[0];
    private String choicesLabelMessageFormat;
    private int choicesCachePolicy = CACHE_POLICY_REQUEST;
    /**
     * Set once choices are read from the model or taken from a cache; getChoices then returns the
     * held choices without looking again.
     */
    private boolean retrieved;

    public DataDrivenChoiceDisplayField(View parent, String name) {
        super(parent, name);
    }

    public void setChoicesModelReference(ModelReference reference) {
        choicesModelReference = reference;
    }

    public void setChoicesValueBinding(ModelFieldBinding binding) {
        choicesValueBinding = binding;
    }

    public void setChoicesLabelBinding(ModelFieldBinding[] bindings) {
        choicesLabelBinding = bindings;
    }

    public void setChoicesLabelMessageFormat(String format) {
        choicesLabelMessageFormat = format;
    }

    public void setChoicesCachePolicy(int policy) {
        choicesCachePolicy = policy;
    }

    /**
     * Both shared caches use this key, so fields with the same qualified name share one cached
     * entry.
     */
    private String cacheKey() {
        return "jato.choices." + getQualifiedName();
    }

    public Choice[] getChoices() {
        // The manual policy never executes the model; it returns whatever the field holds, such as
        // choices set directly or read by an explicit retrieveChoices.
        if (retrieved || choicesCachePolicy == CACHE_POLICY_MANUAL) {
            return super.getChoices();
        }
        Object cached = null;
        if (choicesCachePolicy == CACHE_POLICY_APPLICATION) {
            cached = RequestManager.getRequestContext().getServletContext().getAttribute(cacheKey());
        } else if (choicesCachePolicy == CACHE_POLICY_SESSION) {
            cached = RequestManager.getRequest().getSession().getAttribute(cacheKey());
        }
        if (cached != null) {
            setChoices((Choice[]) cached);
            retrieved = true;
            return super.getChoices();
        }
        try {
            // A model that can execute is run first so its rows are current; other models are read
            // as they stand.
            if (choicesModelReference.getModel() instanceof ExecutingModel) {
                ((ExecutingModel) choicesModelReference.getModel()).execute(new ModelExecutionContextBase(null));
            }
            retrieveChoices();
        } catch (ModelControlException e) {
            throw new IllegalStateException("Cannot read the choices of " + getQualifiedName(), e);
        }
        // The request policy stores nothing shared; only this instance's retrieved flag keeps the
        // choices.
        if (choicesCachePolicy == CACHE_POLICY_APPLICATION) {
            RequestManager.getRequestContext().getServletContext().setAttribute(cacheKey(), super.getChoices());
        } else if (choicesCachePolicy == CACHE_POLICY_SESSION) {
            RequestManager.getRequest().getSession().setAttribute(cacheKey(), super.getChoices());
        }
        return super.getChoices();
    }

    /** Reads the choices from the rows the model holds now. */
    public void retrieveChoices() throws ModelControlException {
        Model model = choicesModelReference.getModel();
        List<Choice> choices = new ArrayList<Choice>();
        // The choices model must be a DatasetModel, or this cast fails; reading leaves it after
        // its last row.
        DatasetModel rows = (DatasetModel) model;
        rows.beforeFirst();
        while (rows.next()) {
            Object[] labels = new Object[choicesLabelBinding.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = model.getValue(choicesLabelBinding[i].getReadFieldName());
            }
            // With a format such as "{0} ({1})" and label values Smith and 42, the label is "Smith
            // (42)"; without a format it is the first label value as text, or "null" when no label
            // bindings are set.
            String label = choicesLabelMessageFormat != null
                    ? MessageFormat.format(choicesLabelMessageFormat, labels)
                    : String.valueOf(labels.length > 0 ? labels[0] : null);
            String valueField = choicesValueBinding == null ? null : choicesValueBinding.getReadFieldName();
            choices.add(new SimpleChoice(label, valueField == null ? label : model.getValue(valueField)));
        }
        setChoices(choices.toArray(new Choice[choices.size()]));
        retrieved = true;
    }
}
