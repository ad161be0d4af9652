package mb.nabl2.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.relations.variants.VariantRelationDescription;
import mb.nabl2.scopegraph.terms.ResolutionParameters;
import mb.nabl2.terms.ITerm;

import org.metaborg.util.functions.PartialFunction1;

/**
 * Immutable implementation of {@link SolverConfig}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSolverConfig.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSolverConfig
		extends SolverConfig
		implements Serializable {
	private final ResolutionParameters resolutionParams;
	private final ImmutableMap<String, VariantRelationDescription<ITerm>> relations;
	private final ImmutableMap<String, PartialFunction1<ITerm, ITerm>> functions;
	/**
	 * Fields never change, so the hash is computed once in each constructor. equalTo also uses it
	 * as a fast rejection.
	 */
	private final int hashCode;
	private static final long serialVersionUID = 42L;

	private ImmutableSolverConfig(
			ResolutionParameters resolutionParams,
			Map<String, ? extends VariantRelationDescription<ITerm>> relations,
			Map<String, ? extends PartialFunction1<ITerm, ITerm>> functions) {
		this.resolutionParams = Objects.requireNonNull(resolutionParams, "resolutionParams");
		// ImmutableMap.copyOf rejects null keys and values and keeps the source's iteration order.
		this.relations = ImmutableMap.copyOf(relations);
		this.functions = ImmutableMap.copyOf(functions);
		this.hashCode = computeHashCode();
	}

	/**
	 * Receives maps that are already immutable and a checked resolutionParams, so it copies and
	 * checks nothing.
	 */
	private ImmutableSolverConfig(
			ImmutableSolverConfig original,
			ResolutionParameters resolutionParams,
			ImmutableMap<String, VariantRelationDescription<ITerm>> relations,
			ImmutableMap<String, PartialFunction1<ITerm, ITerm>> functions) {
		this.resolutionParams = resolutionParams;
		this.relations = relations;
		this.functions = functions;
		this.hashCode = computeHashCode();
	}

	/**
	 * @return The value of the {@code resolutionParams} attribute
	 */
	@Override
	public ResolutionParameters getResolutionParams() {
		return resolutionParams;
	}

	/**
	 * @return The value of the {@code relations} attribute
	 */
	@Override
	public ImmutableMap<String, VariantRelationDescription<ITerm>> getRelations() {
		return relations;
	}

	/**
	 * @return The value of the {@code functions} attribute
	 */
	@Override
	public ImmutableMap<String, PartialFunction1<ITerm, ITerm>> getFunctions() {
		return functions;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link SolverConfig#getResolutionParams() resolutionParams} attribute.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for resolutionParams
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableSolverConfig withResolutionParams(ResolutionParameters value) {
		// Returns this on the same reference. Otherwise a null value fails the next check.
		if (this.resolutionParams == value) return this;
		ResolutionParameters newValue = Objects.requireNonNull(value, "resolutionParams");
		return new ImmutableSolverConfig(this, newValue, this.relations, this.functions);
	}

	/**
	 * Copy the current immutable object by replacing the {@link SolverConfig#getRelations() relations} map with the specified map.
	 * Nulls are not permitted as keys or values.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param entries The entries for the relations map
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSolverConfig withRelations(Map<String, ? extends VariantRelationDescription<ITerm>> entries) {
		// An equal but distinct map is still copied. Only the identical reference returns this.
		if (this.relations == entries) return this;
		ImmutableMap<String, VariantRelationDescription<ITerm>> newValue = ImmutableMap.copyOf(entries);
		return new ImmutableSolverConfig(this, this.resolutionParams, newValue, this.functions);
	}

	/**
	 * Copy the current immutable object by replacing the {@link SolverConfig#getFunctions() functions} map with the specified map.
	 * Nulls are not permitted as keys or values.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param entries The entries for the functions map
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSolverConfig withFunctions(Map<String, ? extends PartialFunction1<ITerm, ITerm>> entries) {
		if (this.functions == entries) return this;
		ImmutableMap<String, PartialFunction1<ITerm, ITerm>> newValue = ImmutableMap.copyOf(entries);
		return new ImmutableSolverConfig(this, this.resolutionParams, this.relations, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableSolverConfig} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof ImmutableSolverConfig
			&& equalTo((ImmutableSolverConfig) another);
	}

	private boolean equalTo(ImmutableSolverConfig another) {
		// Different hashes prove inequality. Equal hashes still need the full field comparison.
		if (hashCode != another.hashCode) return false;
		return resolutionParams.equals(another.resolutionParams)
			&& relations.equals(another.relations)
			&& functions.equals(another.functions);
	}

	/**
	 * Returns a pre-computed hash code, using attributes: {@code resolutionParams}, {@code relations}, {@code functions}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		return hashCode;
	}

	private int computeHashCode() {
		// Each step computes h = 33 * h + attributeHash with wrapping int arithmetic. The first
		// step gives 177573 plus the resolutionParams hash.
		int h = 5381;
		h += (h << 5) + resolutionParams.hashCode();
		h += (h << 5) + relations.hashCode();
		h += (h << 5) + functions.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code SolverConfig} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper("SolverConfig")
			.omitNullValues()
			.add("resolutionParams", resolutionParams)
			.add("relations", relations)
			.add("functions", functions)
			.toString();
	}

	/**
	 * Construct a new immutable {@code SolverConfig} instance.
	 * @param resolutionParams The value for the {@code resolutionParams} attribute
	 * @param relations The value for the {@code relations} attribute
	 * @param functions The value for the {@code functions} attribute
	 * @return An immutable SolverConfig instance
	 */
	public static ImmutableSolverConfig of(ResolutionParameters resolutionParams, Map<String, ? extends VariantRelationDescription<ITerm>> relations, Map<String, ? extends PartialFunction1<ITerm, ITerm>> functions) {
		return new ImmutableSolverConfig(resolutionParams, relations, functions);
	}

	/**
	 * Creates an immutable copy of a {@link SolverConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable SolverConfig instance
	 */
	public static ImmutableSolverConfig copyOf(SolverConfig instance) {
		if (instance instanceof ImmutableSolverConfig) {
			return (ImmutableSolverConfig) instance;
		}
		// Goes through of(), so resolutionParams is null-checked and both maps are copied.
		return ImmutableSolverConfig.of(instance.getResolutionParams(), instance.getRelations(), instance.getFunctions());
	}
}
