// Stand-in for FML's FMLCommonHandler: the side this runs on and the running server, set by the host.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public Side side;
    public MinecraftServer server;

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public Side getSide()
    {
        return side;
    }

    public MinecraftServer getMinecraftServerInstance()
    {
        return server;
    }
}
