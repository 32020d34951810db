// Stand-in for FML's FMLServerStartedEvent: posted to mods when a server has started.
package net.minecraftforge.fml.common.event;

public class FMLServerStartedEvent
{
}
