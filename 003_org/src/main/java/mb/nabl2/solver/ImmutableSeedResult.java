package mb.nabl2.solver;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.constraints.IConstraint;
import mb.nabl2.solver.messages.IMessages;

/**
 * Immutable implementation of {@link ISolver.SeedResult}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSeedResult.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSeedResult
		extends ISolver.SeedResult
		implements Serializable {
	private final ImmutableSet<IConstraint> constraints;
	private final IMessages.Immutable messages;

	private static final byte STAGE_INITIALIZING = -1;
	private static final byte STAGE_UNINITIALIZED = 0;
	private static final byte STAGE_INITIALIZED = 1;
	/**
	 * Non-null only while a constructor runs, and set to null before it returns. Until then the
	 * accessors route through it, so a superclass default that reads another attribute gets the
	 * value set so far. After that they read the final fields.
	 */
	private transient volatile InitShim initShim;
	private static final long serialVersionUID = 42L;

	private final class InitShim {
		private byte constraintsBuildStage = STAGE_UNINITIALIZED;
		private ImmutableSet<IConstraint> constraints;

		ImmutableSet<IConstraint> constraints() {
			// Reaching an attribute while it is still INITIALIZING means its default reached back
			// to itself, directly or through another attribute. Throwing stops endless recursion.
			if (constraintsBuildStage == STAGE_INITIALIZING) {
				throw new IllegalStateException(formatInitCycleMessage());
			}
			if (constraintsBuildStage == STAGE_UNINITIALIZED) {
				constraintsBuildStage = STAGE_INITIALIZING;
				// The superclass default is used only when the builder supplied nothing. Copying
				// into an ImmutableSet drops duplicates and rejects null elements.
				this.constraints = ImmutableSet.copyOf(ImmutableSeedResult.super.constraints());
				constraintsBuildStage = STAGE_INITIALIZED;
			}
			return this.constraints;
		}

		/**
		 * A builder value marks the attribute INITIALIZED, so the superclass default is never
		 * consulted for it.
		 */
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
				// A default for messages must not be null, as equals and hashCode dereference it.
				this.messages = Objects.requireNonNull(ImmutableSeedResult.super.messages(), "messages");
				messagesBuildStage = STAGE_INITIALIZED;
			}
			return this.messages;
		}

		void messages(IMessages.Immutable messages) {
			this.messages = messages;
			messagesBuildStage = STAGE_INITIALIZED;
		}

		/**
		 * Names every attribute still INITIALIZING. If the constraints default reads messages and
		 * the messages default reads constraints, the message ends with "[constraints, messages]".
		 */
		private String formatInitCycleMessage() {
			List<String> attributes = new ArrayList<>();
			if (constraintsBuildStage == STAGE_INITIALIZING) attributes.add("constraints");
			if (messagesBuildStage == STAGE_INITIALIZING) attributes.add("messages");
			return "Cannot build SeedResult, attribute initializers form cycle " + attributes;
		}
	}

	/**
	 * The order matters. Builder values go into the shim first, then every attribute is resolved,
	 * possibly through defaults, and only then is the shim dropped.
	 */
	private ImmutableSeedResult(ImmutableSeedResult.Builder builder) {
		this.initShim = new InitShim();
		// Counts as set once any add or replace method ran, even with no elements, so an
		// explicitly empty set wins over the superclass default.
		if (builder.constraintsIsSet()) {
			initShim.constraints(builder.constraints.build());
		}
		// A null here can only mean "never given", because the builder rejects null messages.
		if (builder.messages != null) {
			initShim.messages(builder.messages);
		}
		this.constraints = initShim.constraints();
		this.messages = initShim.messages();
		this.initShim = null;
	}

	/**
	 * Used by the with-methods, whose values are already immutable and non-null, so no defaults
	 * are consulted.
	 */
	private ImmutableSeedResult(
			ImmutableSet<IConstraint> constraints,
			IMessages.Immutable messages) {
		this.initShim = new InitShim();
		this.constraints = constraints;
		this.messages = messages;
		this.initShim = null;
	}

	/**
	 * @return The value of the {@code constraints} attribute
	 */
	@Override
	public ImmutableSet<IConstraint> constraints() {
		// The volatile field is read once, so the null test and the call use the same reference.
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
	 * Copy the current immutable object with elements that replace the content of {@link ISolver.SeedResult#constraints() constraints}.
	 * @param elements The elements to set
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSeedResult withConstraints(IConstraint... elements) {
		// Duplicates collapse and null elements are rejected. An empty array gives an empty set.
		ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
		return new ImmutableSeedResult(newValue, this.messages);
	}

	/**
	 * Copy the current immutable object with elements that replace the content of {@link ISolver.SeedResult#constraints() constraints}.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param elements An iterable of constraints elements to set
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableSeedResult withConstraints(Iterable<? extends IConstraint> elements) {
		// The check is by identity only. An equal but distinct iterable still produces a new copy.
		if (this.constraints == elements) return this;
		ImmutableSet<IConstraint> newValue = ImmutableSet.copyOf(elements);
		return new ImmutableSeedResult(newValue, this.messages);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link ISolver.SeedResult#messages() messages} attribute.
	 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for messages
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableSeedResult withMessages(IMessages.Immutable value) {
		// Returns this on the same reference. A null value fails the next check, since messages is
		// never null after construction.
		if (this.messages == value) return this;
		IMessages.Immutable newValue = Objects.requireNonNull(value, "messages");
		return new ImmutableSeedResult(this.constraints, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableSeedResult} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof ImmutableSeedResult
			&& equalTo((ImmutableSeedResult) another);
	}

	/**
	 * Both fields are non-null once construction finishes, so they can be dereferenced directly.
	 */
	private boolean equalTo(ImmutableSeedResult another) {
		return constraints.equals(another.constraints)
			&& messages.equals(another.messages);
	}

	/**
	 * Computes a hash code from attributes: {@code constraints}, {@code messages}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Each step computes h = 33 * h + attributeHash, and int overflow wraps. The first step
		// gives 33 * 5381 = 177573 plus the constraints hash.
		int h = 5381;
		h += (h << 5) + constraints.hashCode();
		h += (h << 5) + messages.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code SeedResult} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper("SeedResult")
			.omitNullValues()
			.add("constraints", constraints)
			.add("messages", messages)
			.toString();
	}

	/**
	 * Creates an immutable copy of a {@link ISolver.SeedResult} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable SeedResult instance
	 */
	public static ImmutableSeedResult copyOf(ISolver.SeedResult instance) {
		// Already immutable, so the same instance is returned and nothing is copied.
		if (instance instanceof ImmutableSeedResult) {
			return (ImmutableSeedResult) instance;
		}
		return ImmutableSeedResult.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableSeedResult ImmutableSeedResult}.
	 * <pre>
	 * ImmutableSeedResult.builder()
	 *    .addConstraints|addAllConstraints(mb.nabl2.constraints.IConstraint) // {@link ISolver.SeedResult#constraints() constraints} elements
	 *    .messages(mb.nabl2.solver.messages.IMessages.Immutable) // {@link ISolver.SeedResult#messages() messages}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableSeedResult builder
	 */
	public static ImmutableSeedResult.Builder builder() {
		return new ImmutableSeedResult.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableSeedResult ImmutableSeedResult}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder {
		/**
		 * An empty set builder cannot tell "set to empty" from "never touched", so this bit
		 * records whether any constraints method ran.
		 */
		private static final long OPT_BIT_CONSTRAINTS = 0x1L;
		private long optBits;

		private ImmutableSet.Builder<IConstraint> constraints = ImmutableSet.builder();
		private @Nullable IMessages.Immutable messages;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code ISolver.SeedResult} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Collection elements and entries will be added, not replaced.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(ISolver.SeedResult instance) {
			// Constraints are appended to any already added. Messages replace the current value.
			Objects.requireNonNull(instance, "instance");
			addAllConstraints(instance.constraints());
			messages(instance.messages());
			return this;
		}

		/**
		 * Adds one element to {@link ISolver.SeedResult#constraints() constraints} set.
		 * @param element A constraints element
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addConstraints(IConstraint element) {
			this.constraints.add(element);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Adds elements to {@link ISolver.SeedResult#constraints() constraints} set.
		 * @param elements An array of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addConstraints(IConstraint... elements) {
			this.constraints.add(elements);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Sets or replaces all elements for {@link ISolver.SeedResult#constraints() constraints} set.
		 * @param elements An iterable of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder constraints(Iterable<? extends IConstraint> elements) {
			// A fresh builder discards earlier additions. The set bit is raised by
			// addAllConstraints.
			this.constraints = ImmutableSet.builder();
			return addAllConstraints(elements);
		}

		/**
		 * Adds elements to {@link ISolver.SeedResult#constraints() constraints} set.
		 * @param elements An iterable of constraints elements
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder addAllConstraints(Iterable<? extends IConstraint> elements) {
			this.constraints.addAll(elements);
			optBits |= OPT_BIT_CONSTRAINTS;
			return this;
		}

		/**
		 * Initializes the value for the {@link ISolver.SeedResult#messages() messages} attribute.
		 * @param messages The value for messages 
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder messages(IMessages.Immutable messages) {
			// Null is rejected here, so a null field always means messages was never given.
			this.messages = Objects.requireNonNull(messages, "messages");
			return this;
		}

		/**
		 * Builds a new {@link ImmutableSeedResult ImmutableSeedResult}.
		 * @return An immutable instance of SeedResult
		 */
		public ImmutableSeedResult build() {
			return new ImmutableSeedResult(this);
		}

		/**
		 * True after any add or replace call, even one that added nothing.
		 */
		private boolean constraintsIsSet() {
			return (optBits & OPT_BIT_CONSTRAINTS) != 0;
		}
	}
}
