// Stand-in for DataFixerUpper's Type: only a type name; never used.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
