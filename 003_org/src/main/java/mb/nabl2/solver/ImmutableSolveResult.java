package mb.nabl2.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.messages.IMessages;
import mb.nabl2.terms.unification.IUnifier;

/**
 * Immutable implementation of {@link ISolver.SolveResult}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSolveResult.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSolveResult
		extends ISolver.SolveResult
		implements Serializable {
	private final ImmutableSet<IConstraint> constraints;
	private final IMessages.Immutable messages;
	private final ImmutableSetMultimap<String, String> dependencies;
	private final IUnifier.Immutable unifierDiff;

	private static final byte STAGE_INITIALIZING = -1;
	private static final byte STAGE_UNINITIALIZED = 0;
	private static final byte STAGE_INITIALIZED = 1;
	/**
	 * Non-null only during construction. Accessors called meanwhile resolve attributes lazily
	 * through it, and afterwards they read the final fields. It is never serialized, and it is
	 * already null by then.
	 */
	private transient volatile InitShim initShim;
	private static final long serialVersionUID = 42L;

	private final class InitShim {
		private byte constraintsBuildStage = STAGE_UNINITIALIZED;
		private ImmutableSet<IConstraint> constraints;

		ImmutableSet<IConstraint> constraints() {
			// Re-entry while INITIALIZING means the default initializers depend on each other in a
			// cycle. Failing fast avoids infinite recursion.
			if (constraintsBuildStage == STAGE_INITIALIZING) {
				throw new IllegalStateException(formatInitCycleMessage());
			}
			if (constraintsBuildStage == STAGE_UNINITIALIZED) {
				constraintsBuildStage = STAGE_INITIALIZING;
				// Falls back to the superclass default. ImmutableSet.copyOf removes duplicates and
				// throws on null elements.
				this.constraints = ImmutableSet.copyOf(ImmutableSolveResult.super.constraints());
				constraintsBuildStage = STAGE_INITIALIZED;
			}
			return this.constraints;
		}

		void constraints(ImmutableSet<IConstraint> constraints) {
			this.constraints = constraints;
			constraintsBuildStage = STAGE_INITIALIZED;
		}
		private byte messagesBuildStage = STAGE_UNINITIALIZED;
		private IMessages.Immutable messages;

		IMessages.Immutable messages() {
			if (messagesBuildStage == STAGE_INITIALIZING) {
				throw new IllegalStateException(formatInitCycleMessage());
			}
			if (messagesBuildStage == STAGE_UNINITIALIZED) {
				messagesBuildStage = STAGE_INITIALIZING;
				// A null default for messages is rejected, because the fields are dereferenced
				// later without checks.
				this.messages = Objects.requireNonNull(ImmutableSolveResult.super.messages(), "messages");
				messagesBuildStage = STAGE_INITIALIZED;
			}
			return this.messages;
		}

		void messages(IMessages.Immutable messages) {
			this.messages = messages;
			messagesBuildStage = STAGE_INITIALIZED;
		}
		private byte dependenciesBuildStage = STAGE_UNINITIALIZED;
		private ImmutableSetMultimap<String, String> dependencies;

		ImmutableSetMultimap<String, String> dependencies() {
			if (dependenciesBuildStage == STAGE_INITIALIZING) {
				throw new IllegalStateException(formatInitCycleMessage());
			}
			if (dependenciesBuildStage == STAGE_UNINITIALIZED) {
				dependenciesBuildStage = STAGE_INITIALIZING;
				// ImmutableSetMultimap.copyOf keeps each key/value pair once and rejects null keys
				// and values.
				this.dependencies = ImmutableSetMultimap.copyOf(ImmutableSolveResult.super.dependencies());
				dependenciesBuildStage = STAGE_INITIALIZED;
			}
			return this.dependencies;
		}

		/**
		 * Builder-supplied values bypass the superclass default entirely.
		 */
		void dependencies(ImmutableSetMultimap<String, String> dependencies) {
			this.dependencies = dependencies;
			dependenciesBuildStage = STAGE_INITIALIZED;
		}
		private byte unifierDiffBuildStage = STAGE_UNINITIALIZED;
		private IUnifier.Immutable unifierDiff;

		IUnifier.Immutable unifierDiff() {
			if (unifierDiffBuildStage == STAGE_INITIALIZING) {
				throw new IllegalStateException(formatInitCycleMessage());
			}
			if (unifierDiffBuildStage == STAGE_UNINITIALIZED) {
				unifierDiffBuildStage = STAGE_INITIALIZING;
				// A null default for unifierDiff is rejected like messages.
				this.unifierDiff = Objects.requireNonNull(ImmutableSolveResult.super.unifierDiff(), "unifierDiff");
				unifierDiffBuildStage = STAGE_INITIALIZED;
			}
			return this.unifierDiff;
		}

		void unifierDiff(IUnifier.Immutable unifierDiff) {
			this.unifierDiff = unifierDiff;
			unifierDiffBuildStage = STAGE_INITIALIZED;
		}

		/**
		 * Lists every attribute mid-initialization, in declaration order. For example, the list is
		 * "[messages, unifierDiff]" when those two defaults read each other.
		 */
		private String formatInitCycleMessage() {
			List<String> attributes = new ArrayList<>();
			if (constraintsBuildStage == STAGE_INITIALIZING) attributes.add("constraints");
			if (messagesBuildStage == STAGE_INITIALIZING) attributes.add("messages");
			if (dependenciesBuildStage == STAGE_INITIALIZING) attributes.add("dependencies");
			if (unifierDiffBuildStage == STAGE_INITIALIZING) attributes.add("unifierDiff");
			return "Cannot build SolveResult, attribute initializers form cycle " + attributes;
		}
	}

	/**
	 * Builder values are pushed first, then all four attributes are resolved, then the shim is
	 * dropped. Resolving before pushing would run defaults for attributes the builder did set.
	 */
	private ImmutableSolveResult(ImmutableSolveResult.Builder builder) {
		this.initShim = new InitShim();
		// An explicit empty set still counts as set and overrides the default.
		if (builder.constraintsIsSet()) {
			initShim.constraints(builder.constraints.build());
		}
		if (builder.messages != null) {
			initShim.messages(builder.messages);
		}
		// Any dependencies call, even one with no values, marks the multimap as set. The result is
		// then empty rather than the superclass default.
		if (builder.dependenciesIsSet()) {
			initShim.dependencies(builder.dependencies.build());
		}
		// Null means never given, since the builder rejects a null unifierDiff.
		if (builder.unifierDiff != null) {
			initShim.unifierDiff(builder.unifierDiff);
		}
		this.constraints = initShim.constraints();
		this.messages = initShim.messages();
		this.dependencies = initShim.dependencies();
		this.unifierDiff = initShim.unifierDiff();
		this.initShim = null;
	}

	/**
	 * Used only by the with-methods. Every argument is already immutable and non-null, so no
	 * default runs.
	 */
	private ImmutableSolveResult(
			ImmutableSet<IConstraint> constraints,
			IMessages.Immutable messages,
			ImmutableSetMultimap<String, String> dependencies,
			IUnifier.Immutable unifierDiff) {
		this.initShim = new InitShim();
		this.constraints = constraints;
		this.messages = messages;
		this.dependencies = dependencies;
		this.unifierDiff = unifierDiff;
		this.initShim = null;
	}

	/**
	 * @return The value of the {@code constraints} attribute
	 */
	@Override
	public ImmutableSet<IConstraint> constraints() {
		// One volatile read, so the test and the use see the same reference.
		InitShim shim = this.initShim;
		return shim != null
				? shim.constraints()
				: this.constraints;
	}

	/**
	 * @return The value of the {@code messages} attribute
	 */
	@Override
	public IMessages.Immutable messages() {
		InitShim shim = this.initShim;
		return shim != null
				? shim.messages()
				: this.messages;
	}

	/**
	 * @return The value of the {@code dependencies} attribute
	 */
	@Override
	public ImmutableSetMultimap<String, String> dependencies() {
		InitShim shim = this.initShim;
		return shim != null
				? shim.dependencies()
				: this.dependencies;
	}

	/**
	 * @return The value of the {@code unifierDiff} attribute
	 */
	@Override
	public IUnifier.Immutable unifierDiff() {
		InitShim shim = this.initShim;
		return shim != null
				? shim.unifierDiff()
				: this.unifierDiff;
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@link ISolver.SolveResult#constraints() constraints}.
	 * @param elements The elements to set
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSolveResult withConstraints(IConstraint... elements) {
		// Duplicates collapse, nulls are rejected, and an empty array yields an empty set.
		ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
		return new ImmutableSolveResult(newValue, this.messages, this.dependencies, this.unifierDiff);
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@link ISolver.SolveResult#constraints() constraints}.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param elements An iterable of constraints elements to set
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSolveResult withConstraints(Iterable<? extends IConstraint> elements) {
		// The identity check only avoids copying the very same set. An equal but distinct
		// collection is still copied.
		if (this.constraints == elements) return this;
		ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
		return new ImmutableSolveResult(newValue, this.messages, this.dependencies, this.unifierDiff);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link ISolver.SolveResult#messages() messages} attribute.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for messages
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableSolveResult withMessages(IMessages.Immutable value) {
		// Returns this on the same reference. Otherwise null is rejected before a copy is made.
		if (this.messages == value) return this;
		IMessages.Immutable newValue = Objects.requireNonNull(value, "messages");
		return new ImmutableSolveResult(this.constraints, newValue, this.dependencies, this.unifierDiff);
	}

	/**
	 * Copy the current immutable object by replacing the {@link ISolver.SolveResult#dependencies() dependencies} map with the specified map.
	 * Nulls are not permitted as keys or values.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param entries The entries for the dependencies map
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSolveResult withDependencies(Multimap<String, ? extends String> entries) {
		// An identity match returns this. Otherwise copyOf dedups the pairs and rejects null keys
		// or values.
		if (this.dependencies == entries) return this;
		ImmutableSetMultimap<String, String> newValue = ImmutableSetMultimap.copyOf(entries);
		return new ImmutableSolveResult(this.constraints, this.messages, newValue, this.unifierDiff);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link ISolver.SolveResult#unifierDiff() unifierDiff} attribute.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for unifierDiff
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableSolveResult withUnifierDiff(IUnifier.Immutable value) {
		if (this.unifierDiff == value) return this;
		IUnifier.Immutable newValue = Objects.requireNonNull(value, "unifierDiff");
		return new ImmutableSolveResult(this.constraints, this.messages, this.dependencies, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableSolveResult} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof ImmutableSolveResult
			&& equalTo((ImmutableSolveResult) another);
	}

	private boolean equalTo(ImmutableSolveResult another) {
		// All four fields are non-null after construction.
		return constraints.equals(another.constraints)
			&& messages.equals(another.messages)
			&& dependencies.equals(another.dependencies)
			&& unifierDiff.equals(another.unifierDiff);
	}

	/**
	 * Computes a hash code from attributes: {@code constraints}, {@code messages}, {@code dependencies}, {@code unifierDiff}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Each step computes h = 33 * h + attributeHash with wrapping int arithmetic. After the
		// first step h is 177573 plus the constraints hash.
		int h = 5381;
		h += (h << 5) + constraints.hashCode();
		h += (h << 5) + messages.hashCode();
		h += (h << 5) + dependencies.hashCode();
		h += (h << 5) + unifierDiff.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code SolveResult} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper("SolveResult")
			.omitNullValues()
			.add("constraints", constraints)
			.add("messages", messages)
			.add("dependencies", dependencies)
			.add("unifierDiff", unifierDiff)
			.toString();
	}

	/**
	 * Creates an immutable copy of a {@link ISolver.SolveResult} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable SolveResult instance
	 */
	public static ImmutableSolveResult copyOf(ISolver.SolveResult instance) {
		// An existing instance is returned as is, without copying.
		if (instance instanceof ImmutableSolveResult) {
			return (ImmutableSolveResult) instance;
		}
		return ImmutableSolveResult.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableSolveResult ImmutableSolveResult}.
	 * <pre>
	 * ImmutableSolveResult.builder()
	 *    .addConstraints|addAllConstraints(mb.nabl2.constraints.IConstraint) // {@link ISolver.SolveResult#constraints() constraints} elements
	 *    .messages(mb.nabl2.solver.messages.IMessages.Immutable) // {@link ISolver.SolveResult#messages() messages}
	 *    .putDependencies|putAllDependencies(String =&gt; String) // {@link ISolver.SolveResult#dependencies() dependencies} mappings
	 *    .unifierDiff(mb.nabl2.terms.unification.IUnifier.Immutable) // {@link ISolver.SolveResult#unifierDiff() unifierDiff}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableSolveResult builder
	 */
	public static ImmutableSolveResult.Builder builder() {
		return new ImmutableSolveResult.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableSolveResult ImmutableSolveResult}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder {
		/**
		 * Separate bits mark that constraints or dependencies were touched, because an empty
		 * collection builder cannot record that on its own.
		 */
		private static final long OPT_BIT_CONSTRAINTS = 0x1L;
		private static final long OPT_BIT_DEPENDENCIES = 0x2L;
		private long optBits;

		private ImmutableSet.Builder<IConstraint> constraints = ImmutableSet.builder();
		private @Nullable IMessages.Immutable messages;
		private ImmutableSetMultimap.Builder<String, String> dependencies = ImmutableSetMultimap.builder();
		private @Nullable IUnifier.Immutable unifierDiff;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code ISolver.SolveResult} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Collection elements and entries will be added, not replaced.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(ISolver.SolveResult instance) {
			// Collections are appended to anything already in the builder. Messages and
			// unifierDiff overwrite.
			Objects.requireNonNull(instance, "instance");
			addAllConstraints(instance.constraints());
			messages(instance.messages());
			putAllDependencies(instance.dependencies());
			unifierDiff(instance.unifierDiff());
			return this;
		}

		/**
		 * Adds one element to {@link ISolver.SolveResult#constraints() constraints} set.
		 * @param element A constraints element
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addConstraints(IConstraint element) {
			this.constraints.add(element);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Adds elements to {@link ISolver.SolveResult#constraints() constraints} set.
		 * @param elements An array of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addConstraints(IConstraint... elements) {
			this.constraints.add(elements);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Sets or replaces all elements for {@link ISolver.SolveResult#constraints() constraints} set.
		 * @param elements An iterable of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder constraints(Iterable<? extends IConstraint> elements) {
			// Replaces the builder, dropping earlier additions.
			this.constraints = ImmutableSet.builder();
			return addAllConstraints(elements);
		}

		/**
		 * Adds elements to {@link ISolver.SolveResult#constraints() constraints} set.
		 * @param elements An iterable of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addAllConstraints(Iterable<? extends IConstraint> elements) {
			this.constraints.addAll(elements);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Initializes the value for the {@link ISolver.SolveResult#messages() messages} attribute.
		 * @param messages The value for messages 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder messages(IMessages.Immutable messages) {
			this.messages = Objects.requireNonNull(messages, "messages");
			return this;
		}

		/**
		 * Put entries to the {@link ISolver.SolveResult#dependencies() dependencies} multimap under the same key.
		 * Nulls are not permitted
		 * @param key The key in the dependencies map
		 * @param values The values in the dependencies map
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder putDependencies(String key, String... values) {
			// The builder rejects a null key or value. With no values nothing is added, but the
			// bit is still raised.
			this.dependencies.putAll(key, Arrays.asList(values));
			optBits |= OPT_BIT_DEPENDENCIES;
			return this;
		}

		/**
		 * Put entries to the {@link ISolver.SolveResult#dependencies() dependencies} multimap under the same key.
		 * Nulls are not permitted
		 * @param key The key in the dependencies map
		 * @param values The values in the dependencies map
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder putAllDependencies(String key, Iterable<String> values) {
			this.dependencies.putAll(key, values);
			optBits |= OPT_BIT_DEPENDENCIES;
			return this;
		}

		/**
		 * Put one entry to the {@link ISolver.SolveResult#dependencies() dependencies} multimap.
		 * Nulls are not permitted.
		 * @param key The key in the dependencies map
		 * @param value The value in the dependencies map
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder putDependencies(String key, String value) {
			this.dependencies.put(key, value);
			optBits |= OPT_BIT_DEPENDENCIES;
			return this;
		}

		/**
		 * Put an entry to the {@link ISolver.SolveResult#dependencies() dependencies} multimap.
		 * Nulls are not permitted.
		 * @param entry The key and value entry
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder putDependencies(Map.Entry<String, ? extends String> entry) {
			// The entry's key and value must both be non-null.
			this.dependencies.put(entry);
			optBits |= OPT_BIT_DEPENDENCIES;
			return this;
		}

		/**
		 * Sets or replaces all mappings from the specified multimap as entries for {@link ISolver.SolveResult#dependencies() dependencies} multimap. Nulls are not permitted
		 * @param entries The multimap to build the dependencies multimap from
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder dependencies(Multimap<String, ? extends String> entries) {
			// Replaces the builder, so earlier entries are discarded. An empty multimap still
			// marks dependencies as set.
			this.dependencies = ImmutableSetMultimap.builder();
			optBits |= OPT_BIT_DEPENDENCIES;
			return putAllDependencies(entries);
		}

		/**
		 * Put all mappings from the specified multimap to the {@link ISolver.SolveResult#dependencies() dependencies} multimap. Nulls are not permitted
		 * @param entries The multimap to append to the dependencies multimap
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder putAllDependencies(Multimap<String, ? extends String> entries) {
			// Entries are appended. A repeated key/value pair is kept once in the result.
			this.dependencies.putAll(entries);
			optBits |= OPT_BIT_DEPENDENCIES;
			return this;
		}

		/**
		 * Initializes the value for the {@link ISolver.SolveResult#unifierDiff() unifierDiff} attribute.
		 * @param unifierDiff The value for unifierDiff 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder unifierDiff(IUnifier.Immutable unifierDiff) {
			// Null is rejected here, so a null field always means unset.
			this.unifierDiff = Objects.requireNonNull(unifierDiff, "unifierDiff");
			return this;
		}

		/**
		 * Builds a new {@link ImmutableSolveResult ImmutableSolveResult}.
		 * @return An immutable instance of SolveResult
		 */
		public ImmutableSolveResult build() {
			return new ImmutableSolveResult(this);
		}

		private boolean constraintsIsSet() {
			return (optBits & OPT_BIT_CONSTRAINTS) != 0;
		}

		/**
		 * True after any dependencies call, even one that added no entries.
		 */
		private boolean dependenciesIsSet() {
			return (optBits & OPT_BIT_DEPENDENCIES) != 0;
		}
	}
}
