// Stand-in for Minecraft's EntityPlayer: a player that holds its GameProfile.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

public class EntityPlayer
{
    private final GameProfile gameProfile;

    public EntityPlayer(GameProfile gameProfile)
    {
        this.gameProfile = gameProfile;
    }

    public GameProfile func_146103_bH()
    {
        return gameProfile;
    }

    public String func_70005_c_()
    {
        return gameProfile.getName();
    }
}
