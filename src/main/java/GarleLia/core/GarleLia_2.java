package GarleLia.core;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Logger;

/*
    Prevents the time from advancing while no non-excluded player is on the server when the mod is installed on a server.
 */

@Mod(modid = GarleLia_2.MOD_ID, name = GarleLia_2.MOD_NAME, version = GarleLia_2.MOD_VERSION, acceptableRemoteVersions= "*")
public class GarleLia_2
{
    public static final String MOD_ID = "garlelia";
    public static final String MOD_NAME = "Time Shall Not Pass!";
    public static final String MOD_VERSION = "1.0.2";
    private static final String GAMERULE_DO_DAYLIGHT_CYCLE = "doDaylightCycle";

    private static final String CONFIG_ALLOW_EXCLUDED_PLAYERS = "AllowExcludedPlayers";
    private static final String CONFIG_EXCLUDED_PLAYERS = "ExcludedPlayers";
    private static final String CONFIG_TIME_SHALL_NOT_PASS = "GarleLia";

    private int numNonExcludedPlayersConnected = 0;
    private boolean allowExcludedPlayers = false;
    private String[] excludedPlayerProfiles;
    /**
     * Once this is true, the player-count check in TryToggleDaylightCycle is skipped.
     */
    private boolean isServerClosing = false;

    private static FMLCommonHandler commonHandler;
    private static MinecraftServer minecraftServer;
    private static GameRules gameRules;
    private static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent eventParam)
    {
        // Get a reference to the log object to write log messages.
        logger = eventParam.getModLog();

        File modConfigDir = new File(eventParam.getModConfigurationDirectory(), CONFIG_TIME_SHALL_NOT_PASS); // Get the config directory from the event.
        File configFile = new File(modConfigDir, CONFIG_TIME_SHALL_NOT_PASS + ".cfg"); // Open or create a configuration file.
        LoadConfiguration(configFile); // Load the configuration.
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent eventParam)
    {
        commonHandler = FMLCommonHandler.instance(); // Get the FML common handler, used later to reach the Minecraft server.

        if (commonHandler != null && commonHandler.getSide() == Side.SERVER)
        {
            MinecraftForge.EVENT_BUS.register(this); // Listen for players connecting or disconnecting to the server.
        }
    }

    @Mod.EventHandler
    public void OnServerStarted(FMLServerStartedEvent eventParam)
    {
        // Until this runs, the server and game rules are null, so every toggle attempt returns
        // false while the count still changes.
        GetMinecraftServerVars();

        // The count is 0 at startup unless a player was already counted, so the cycle is normally
        // switched off here.
        if (TryToggleDaylightCycle(false, 0))
        {
            LogToggleStatus("Disabling daylight cycle until a non-excluded player connects");
        }
    }

    /*
        OnServerClosing
        Ensures the daylight cycle is disabled in the Minecraft server when it is shut down.
        NOTE: The daylight cycle may already be disabled at the time this event runs.
     */
    @Mod.EventHandler
    public void OnServerClosing(FMLServerStoppingEvent eventParam)
    {
        // Must be set before the toggle below, because TryToggleDaylightCycle ignores the player
        // count only while this flag is true.
        isServerClosing = true;

        // Unregistering first means no later login or logout event can change the count or flip
        // the rule back on during shutdown.
        MinecraftForge.EVENT_BUS.unregister(this);

        // The count is passed only as a placeholder; with isServerClosing set, the rule is
        // switched off whatever the count is.
        if (TryToggleDaylightCycle(false, numNonExcludedPlayersConnected))
        {
            LogToggleStatus("Server is closing");
        }
    }

    /*
        OnPlayerConnect
        Ensures the daylight cycle is enabled when the first non-excluded player joins the server.
     */
    @SubscribeEvent
    public void OnPlayerConnect(PlayerEvent.PlayerLoggedInEvent eventParam)
    {
        EntityPlayer player = eventParam.player; // Get the reference to the player joining the server.

        // When exclusions are disabled, every player is counted and the exclusion list is never
        // consulted.
        if (!allowExcludedPlayers || IsPlayerNotExcluded(player.func_146103_bH()))
        {
            ++numNonExcludedPlayersConnected;

            // An expected count of 1 makes only the first counted player turn the cycle on; a
            // second player raises the count to 2, so the rule is left alone.
            if (TryToggleDaylightCycle(true, 1))
            {
                LogToggleStatus("A non-excluded player has come online");
            }
        }
    }

    /*
        OnPlayerDisconnect
        Disables the daylight cycle when the last non-excluded player disconnects from the server.
     */
    @SubscribeEvent
    public void OnPlayerDisconnect(PlayerEvent.PlayerLoggedOutEvent eventParam)
    {
        EntityPlayer player = eventParam.player; // Get the reference to the player disconnecting from the server.

        // Ignore the event if the disconnecting player is not in the server's player list, is excluded, or no non-excluded players are counted.
        if(!Arrays.asList(minecraftServer.func_184103_al().func_72369_d()).contains(player.func_70005_c_()) ||
            allowExcludedPlayers && !IsPlayerNotExcluded(player.func_146103_bH()) || numNonExcludedPlayersConnected <= 0)
        {
            return;
        }

        // The guard above keeps this count from going below zero.
        --numNonExcludedPlayersConnected;

        // An expected count of 0 means the cycle stops only when the last counted player leaves;
        // going from 3 to 2 does nothing.
        if (TryToggleDaylightCycle(false, 0))
        {
            LogToggleStatus("All non-excluded players have gone offline");
        }
    }

    /*
        LoadConfiguration
        Reads the configuration file that determines whether excluded players can connect
        to the server without toggling the daylight cycle, and the list of excluded player UUIDs.
     */
    private void LoadConfiguration(File configFileParam)
    {
        Configuration config = new Configuration(configFileParam); // Load the config file.

        // Check for the parameter to determine whether excluded players can connect without toggling the daylight cycle.
        allowExcludedPlayers = config.getBoolean(CONFIG_ALLOW_EXCLUDED_PLAYERS, CONFIG_TIME_SHALL_NOT_PASS, false, "Determines whether players added to the exclusion list can connect to the server without the daylight cycle being toggled.", "");

        // Retrieve the list of excluded players.
        // The default is an empty array, so by default no player is excluded.
        excludedPlayerProfiles = config.getStringList(CONFIG_EXCLUDED_PLAYERS, CONFIG_TIME_SHALL_NOT_PASS, new String[0], "The UUIDs of players that can connect to the server without causing the daylight cycle to turn on.  To add an excluded player, add their UUID to this list.  Do not include quotes.");

        // Saving when the file is missing writes the defaults out, so the file exists for editing
        // next time.
        if(!configFileParam.exists() || config.hasChanged())
        {
            config.save(); // If the config file doesn't exist or has changed, save the configuration again.
        }
    }

    /*
        LogToggleStatus
        Writes a message to the Minecraft server logs indicating the current status of the daylight cycle.
     */
    private void LogToggleStatus(String toggleMessage)
    {
        // Reads the rule back after the change so the log shows the stored value.
        logger.info(String.format("%s.  Game rule %s has been updated to %s.", toggleMessage, GAMERULE_DO_DAYLIGHT_CYCLE, gameRules.func_82767_a(GAMERULE_DO_DAYLIGHT_CYCLE)));
    }

    /*
        TryToggleDaylightCycle
        Sets the daylight cycle game rule if the server is ready, the player count matches and the rule isn't already in the desired state.
        Returns TRUE if the game rule was changed.
        Parameters:
            doDaylightCycle - The desired status of the daylight cycle.
            expectedNonExcludedPlayers - The number of non-excluded players that must be connected for the toggle to happen.
                Ignored while the server is closing.
     */
    private boolean TryToggleDaylightCycle(boolean doDaylightCycle, int expectedNonExcludedPlayers)
    {
        // If the Minecraft server and game rules collections haven't loaded yet, do nothing.
        if(minecraftServer == null || gameRules == null || !isServerClosing && numNonExcludedPlayersConnected != expectedNonExcludedPlayers || Boolean.parseBoolean(gameRules.func_82767_a(GAMERULE_DO_DAYLIGHT_CYCLE)) == doDaylightCycle)
        {
            return false; // The Minecraft server or game rules are null, the number of non-excluded players is not what was expected, or the daylight cycle is already in the desired state.
        }

        // Game rule values are stored as the strings "true" and "false".
        gameRules.func_82764_b(GAMERULE_DO_DAYLIGHT_CYCLE, String.valueOf(doDaylightCycle)); // Set the game rule to turn the daylight cycle off or on.

        return true;
    }

    /*
        IsPlayerNotExcluded
        Checks the excluded players list for the given player and returns TRUE if the player is not excluded, FALSE if the player is excluded.
     */
    private boolean IsPlayerNotExcluded(GameProfile playerProfile)
    {
        // The comparison uses exact string equality against UUID.toString(), which gives the
        // lowercase hyphenated form, so list entries must be written in that same form.
        return !Arrays.asList(this.excludedPlayerProfiles).contains(playerProfile.getId().toString());
    }

    /*
        GetMinecraftServerVars
        Gets the Minecraft server and the overworld's game rules if they have not been gathered yet.
     */
    private void GetMinecraftServerVars()
    {
        // Runs at most once while minecraftServer stays set, because these are static fields.
        if(minecraftServer == null && commonHandler != null) // If the minecraftServer is null and the commonHandler exists.
        {
            minecraftServer = commonHandler.getMinecraftServerInstance(); // Get one so we can access the current world object in Minecraft.
            // The first entry of the worlds array is read as the overworld, and its rules are the
            // only ones toggled.
            gameRules = minecraftServer.field_71305_c[0].func_82736_K(); // Get a copy of the game rules tied to the overworld object.
        }
    }
}
