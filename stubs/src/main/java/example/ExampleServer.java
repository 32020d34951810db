// Example server, not a host class: does a Forge server's part so that the mod can be tried from a console.
package example;

import java.io.File;
import java.util.Scanner;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import GarleLia.core.GarleLia_2;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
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
        GameRules rules = host.server.field_71305_c[0].func_82736_K();

        GarleLia_2 mod = new GarleLia_2();
        mod.preInit(new FMLPreInitializationEvent(new File(args.length > 0 ? args[0] : "config"), LogManager.getLogger(GarleLia_2.MOD_ID)));
        mod.init(new FMLInitializationEvent());
        // Only these three lifecycle events are posted; a Forge server also posts post-init,
        // about-to-start and starting events between them.
        mod.OnServerStarted(new FMLServerStartedEvent());

        Scanner in = new Scanner(System.in);
        for (String line = ""; !line.equals("stop"); line = in.hasNextLine() ? in.nextLine().trim() : "stop")
        {
            String[] words = line.split("\\s+");
            if (words[0].equals("login") && words.length == 3)
            {
                try
                {
                    host.server.func_184103_al().login(new EntityPlayer(new GameProfile(UUID.fromString(words[2]), words[1])));
                }
                catch (IllegalArgumentException e)
                {
                    System.out.println("Not a UUID: " + words[2]);
                }
            }
            else if (words[0].equals("logout") && words.length == 2)
            {
                if (!host.server.func_184103_al().logout(words[1]))
                {
                    System.out.println("Not online: " + words[1]);
                }
            }
            else if (!line.isEmpty())
            {
                System.out.println("Unknown command: " + line);
            }
            System.out.println("doDaylightCycle " + rules.func_82767_a("doDaylightCycle"));
        }
        mod.OnServerClosing(new FMLServerStoppingEvent());
        System.out.println("doDaylightCycle " + rules.func_82767_a("doDaylightCycle"));
    }
}
