// Stand-in for Forge's NonNullSupplier (Forge cannot be had here): a supplier that never gives null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    @javax.annotation.Nonnull
    T get();
}
