// Stand-in for Minecraft's PlayerList: the online players, with the login and logout events a server posts.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList
{
    private final List<EntityPlayer> players = new ArrayList<>();

    /** The player is in the list when the login event is posted. */
    public void login(EntityPlayer player)
    {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The player is still in the list when the logout event is posted. Returns false if no such player is online. */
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
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = players.get(i).func_70005_c_();
        }
        return names;
    }
}
