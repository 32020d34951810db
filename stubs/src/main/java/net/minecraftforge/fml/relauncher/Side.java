// Stand-in for FML's Side: whether the game runs as a client or a dedicated server.
package net.minecraftforge.fml.relauncher;

public enum Side
{
    CLIENT, SERVER
}
