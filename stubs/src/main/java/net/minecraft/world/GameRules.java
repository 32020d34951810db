// Stand-in for Minecraft's GameRules: string values by rule name.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules
{
    private final Map<String, String> rules = new HashMap<>();

    {
        rules.put("doDaylightCycle", "true"); // as in a new world
    }

    public String func_82767_a(String name)
    {
        return rules.get(name);
    }

    public void func_82764_b(String name, String value)
    {
        rules.put(name, value);
    }
}
