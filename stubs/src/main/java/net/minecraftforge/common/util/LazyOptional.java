// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public boolean isPresent() { return supplier != null && valid; }

    public Optional<T> resolve() {
        if (isPresent() && resolved == null) resolved = supplier.get();
        return isPresent() ? Optional.of(resolved) : Optional.empty();
    }

    public T orElse(T other) { return resolve().orElse(other); }

    /**
     * Only clears the flag here; Forge's also runs listeners added with addListener.
     */
    public void invalidate() { if (this != EMPTY) valid = false; }
}
