// Stand-in for Forge's @Cancelable (Forge cannot be had here): marks an event class that can be cancelled.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {
}
