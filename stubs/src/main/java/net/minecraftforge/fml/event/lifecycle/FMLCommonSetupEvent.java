// Stand-in for Forge's FMLCommonSetupEvent (Forge cannot be had here): fired on each mod bus after registration and configs.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
