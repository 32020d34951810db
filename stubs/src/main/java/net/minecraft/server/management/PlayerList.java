// Stand-in for Minecraft's PlayerList: the online players. As on a server, a player is in it when its login event
// is posted, and still is when its logout event is posted.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList
{
    private final List<EntityPlayer> players = new ArrayList<>();

    public void login(EntityPlayer player)
    {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // Returns false if no such player is online.
    public boolean logout(String name)
    {
        for (EntityPlayer player : players)
        {
            if (player.func_70005_c_().equals(name))
            {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                return players.remove(player);
            }
        }
        return false;
    }

    public String[] func_72369_d()
    {
        return players.stream().map(EntityPlayer::func_70005_c_).toArray(String[]::new);
    }
}
