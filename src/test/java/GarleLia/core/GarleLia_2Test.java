/*
 * Runs the GarleLia_2 mod through a server start, player logins and logouts and a server stop, and
 * checks the overworld's doDaylightCycle rule after each step. The server, its rules and player
 * list, the FMLCommonHandler singleton and the event bus are static, so all tests share them.
 * start sets the side and server, builds a new mod and calls preInit, init and server-started in
 * that order. stop runs after each test: it closes the mod and logs Alice and Bob out.
 */
package GarleLia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod sets its server and game rules once, in static fields, so the tests share one server.
class GarleLia_2Test
{
    static final MinecraftServer server = new MinecraftServer(new WorldServer());
    static final GameRules rules = server.field_71305_c[0].func_82736_K();
    static final PlayerList players = server.func_184103_al();
    static final String BOB_ID = "0f3a4c1e-8b2d-4e5f-9a6b-7c8d9e0f1a2b";
    /**
     * Bob's UUID is fixed so that the exclusion test can write it into the config file, while
     * Alice's is random on each run.
     */
    static final EntityPlayer alice = player("Alice", UUID.randomUUID()), bob = player("Bob", UUID.fromString(BOB_ID));

    @TempDir
    Path configDir;
    GarleLia_2 mod;

    static EntityPlayer player(String name, UUID id)
    {
        return new EntityPlayer(new GameProfile(id, name));
    }

    // Starts the mod as a server does.
    void start(Side side)
    {
        FMLCommonHandler.instance().side = side;
        FMLCommonHandler.instance().server = server;
        mod = new GarleLia_2();
        // JUnit gives each test a new temporary configDir, so the first start in a test finds no
        // config file.
        mod.preInit(new FMLPreInitializationEvent(configDir.toFile(), LogManager.getLogger(GarleLia_2.MOD_ID)));
        mod.init(new FMLInitializationEvent());
        mod.OnServerStarted(new FMLServerStartedEvent());
    }

    @AfterEach
    void stop()
    {
        mod.OnServerClosing(new FMLServerStoppingEvent());
        // Logging both players out empties the shared player list for the next test; a name that
        // is not online only makes logout return false.
        players.logout("Alice");
        players.logout("Bob");
    }

    static void assertCycle(String value)
    {
        assertEquals(value, rules.func_82767_a("doDaylightCycle"));
    }

    @Test
    void configIsWrittenWithDefaults() throws Exception
    {
        start(Side.SERVER);
        String text = new String(Files.readAllBytes(configDir.resolve("GarleLia/GarleLia.cfg")));
        // (?s) lets .+ span lines, so this checks the order: a GarleLia category, then a commented
        // AllowExcludedPlayers of false, then a commented, empty ExcludedPlayers list.
        assertTrue(text.matches("(?s)GarleLia \\{\\s+# .+B:AllowExcludedPlayers=false\\s+# .+S:ExcludedPlayers <\\s+>\\s+}\\s*"), text);
    }

    @Test
    void serverStartStopsTheCycleOnTheServerSideOnly()
    {
        rules.func_82764_b("doDaylightCycle", "true");
        start(Side.SERVER);
        assertCycle("false");
        stop();
        start(Side.CLIENT);
        players.login(alice);
        // The rule is already false from the server run, so this only shows that a client-side
        // login does not start the cycle.
        assertCycle("false");
    }

    @Test
    void firstCountedLoginStartsTheCycle()
    {
        start(Side.SERVER);
        players.login(alice);
        assertCycle("true");
        players.login(bob);
        assertCycle("true");
    }

    @Test
    void lastCountedLogoutStopsTheCycle()
    {
        start(Side.SERVER);
        players.login(alice);
        players.login(bob);
        players.logout("Alice");
        assertCycle("true");
        // Carol never logged in and Bob is still online, so this logout event must leave the cycle
        // on.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player("Carol", UUID.randomUUID())));
        assertCycle("true");
        // PlayerList posts Bob's logout while he is still listed, yet the cycle stops.
        players.logout("Bob");
        assertCycle("false");
    }

    @Test
    void excludedPlayersAreNotCountedWhenAllowed() throws Exception
    {
        start(Side.SERVER);
        stop();
        Path file = configDir.resolve("GarleLia/GarleLia.cfg");
        // Puts Bob's UUID as the first entry of the ExcludedPlayers list, and the next line also
        // sets the boolean to true.
        String bobListed = new String(Files.readAllBytes(file)).replace("<", "<\n" + BOB_ID);
        Files.write(file, bobListed.replace("=false", "=true").getBytes());
        start(Side.SERVER);
        // With the flag true, the listed Bob is not counted: his login leaves the cycle off, and
        // his logout leaves it running for Alice.
        players.login(bob);
        assertCycle("false");
        players.login(alice);
        players.logout("Bob");
        assertCycle("true");
        stop();
        Files.write(file, bobListed.getBytes());
        start(Side.SERVER);
        players.login(bob);
        assertCycle("true");
    }

    @Test
    void serverStopStopsTheCycleAndTheMod()
    {
        start(Side.SERVER);
        players.login(alice);
        mod.OnServerClosing(new FMLServerStoppingEvent());
        assertCycle("false");
        // After the stopping event, a new login leaves the cycle off.
        players.login(bob);
        assertCycle("false");
    }
}
