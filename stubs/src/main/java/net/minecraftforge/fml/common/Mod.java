// Stand-in for FML's Mod annotation: marks a mod class and its lifecycle handlers.
package net.minecraftforge.fml.common;

public @interface Mod
{
    String modid();

    String name();

    String version();

    String acceptableRemoteVersions();

    @interface EventHandler
    {
    }
}
