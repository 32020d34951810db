// Stand-in for FML's FMLServerStoppingEvent: posted to mods when a server is stopping.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent
{
}
