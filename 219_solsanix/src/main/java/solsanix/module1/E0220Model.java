package solsanix.module1;

import com.meltatra.jato.model.DefaultModel;

/**
 * The wizard's data (firstName, lastName, email, gender, birthDate, marriedFlag, address, city,
 * state, zip): one row the wizard's pages fill step by step, kept in the session by their
 * model references.
 */
public class E0220Model extends DefaultModel {
}
