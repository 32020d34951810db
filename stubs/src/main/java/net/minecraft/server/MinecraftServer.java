// Stand-in for Minecraft's MinecraftServer: its worlds (index 0 the overworld) and its player list.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;

public class MinecraftServer
{
    public WorldServer[] field_71305_c;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(WorldServer... worlds)
    {
        field_71305_c = worlds;
    }

    public PlayerList func_184103_al()
    {
        return playerList;
    }
}
