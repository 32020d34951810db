// Stand-in for FML's FMLPreInitializationEvent: hands a mod its logger and the server's config folder.
package net.minecraftforge.fml.common.event;

import java.io.File;

import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent
{
    private final File configDirectory;
    private final Logger modLog;

    public FMLPreInitializationEvent(File configDirectory, Logger modLog)
    {
        this.configDirectory = configDirectory;
        this.modLog = modLog;
    }

    public Logger getModLog()
    {
        return modLog;
    }

    public File getModConfigurationDirectory()
    {
        return configDirectory;
    }
}
