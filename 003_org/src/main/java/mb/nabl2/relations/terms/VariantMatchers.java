package mb.nabl2.relations.terms;

import mb.nabl2.relations.variants.IVariance;
import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

public final class VariantMatchers {

    private VariantMatchers() {
    }

    /**
     * A term argument with the variance it is compared under.
     */
    @Value.Immutable static abstract class Arg {

        @Value.Parameter public abstract IVariance getVariance();

        @Value.Parameter public abstract ITerm getValue();

    }

}
