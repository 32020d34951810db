// Stand-in for Minecraft's WorldServer: a world and its game rules.
package net.minecraft.world;

public class WorldServer
{
    private final GameRules gameRules = new GameRules();

    public GameRules func_82736_K()
    {
        return gameRules;
    }
}
