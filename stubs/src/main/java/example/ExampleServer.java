// Example server, not a host class: does a Forge server's part so that the mod can be tried from a console.
// It loads the mod, calls its handlers in a server's order, then logs players in and out as typed:
// "login <name> <uuid>", "logout <name>", "stop". The first argument is the config folder (default "config").
package example;

import java.io.File;
import java.util.Scanner;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import GarleLia.core.GarleLia_2;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;

public class ExampleServer
{
    public static void main(String[] args)
    {
        FMLCommonHandler host = FMLCommonHandler.instance();
        host.side = Side.SERVER;
        host.server = new MinecraftServer(new WorldServer());
        GameRules gameRules = host.server.field_71305_c[0].func_82736_K();
        PlayerList players = host.server.func_184103_al();

        GarleLia_2 mod = new GarleLia_2();
        mod.preInit(new FMLPreInitializationEvent(new File(args.length > 0 ? args[0] : "config"), LogManager.getLogger(GarleLia_2.MOD_ID)));
        mod.init(new FMLInitializationEvent());
        mod.OnServerStarted(new FMLServerStartedEvent());
        System.out.println("doDaylightCycle " + gameRules.func_82767_a("doDaylightCycle"));

        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"))
        {
            String[] words = line.split("\\s+");
            if (words[0].equals("login") && words.length == 3)
            {
                try
                {
                    players.login(new EntityPlayer(new GameProfile(UUID.fromString(words[2]), words[1])));
                }
                catch (IllegalArgumentException e)
                {
                    System.out.println("Not a UUID: " + words[2]);
                }
            }
            else if (words[0].equals("logout") && words.length == 2)
            {
                if (!players.logout(words[1]))
                {
                    System.out.println("Not online: " + words[1]);
                }
            }
            else
            {
                System.out.println("Unknown command: " + line + " (login <name> <uuid>, logout <name>, stop)");
            }
            System.out.println("doDaylightCycle " + gameRules.func_82767_a("doDaylightCycle"));
        }

        mod.OnServerClosing(new FMLServerStoppingEvent());
        System.out.println("doDaylightCycle " + gameRules.func_82767_a("doDaylightCycle"));
    }
}
