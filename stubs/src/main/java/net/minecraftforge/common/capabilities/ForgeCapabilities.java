// Stand-in for Forge's ForgeCapabilities: the energy capability.
package net.minecraftforge.common.capabilities;

public final class ForgeCapabilities {
    public static final Capability<net.minecraftforge.energy.IEnergyStorage> ENERGY = new Capability<>("forge:energy");
}
