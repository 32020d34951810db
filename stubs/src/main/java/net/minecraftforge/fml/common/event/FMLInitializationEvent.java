// Stand-in for FML's FMLInitializationEvent: posted to mods in the init phase.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent
{
}
