// Stand-in for DataFixerUpper's Type (the real library cannot be had here): only a type name; never used.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
