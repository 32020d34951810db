// Stand-in for Forge's Configuration: reads and writes a config file in Forge's plain text form.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration
{
    private final File file;
    // Category, then key with its type ("B:" or "S:"), then the values.
    private final Map<String, Map<String, String[]>> categories = new LinkedHashMap<>();
    private final Map<String, String> comments = new HashMap<>();
    private boolean changed;

    public Configuration(File file)
    {
        this.file = file;
        if (!file.exists())
        {
            return;
        }
        try (BufferedReader in = Files.newBufferedReader(file.toPath()))
        {
            Map<String, String[]> keys = null;
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                line = line.trim();
                int end = line.length() - 1;
                if (line.endsWith("{"))
                {
                    keys = category(line.substring(0, end).trim());
                }
                else if (line.endsWith("<"))
                {
                    List<String> values = new ArrayList<>();
                    for (String value = in.readLine().trim(); !value.equals(">"); value = in.readLine().trim())
                    {
                        values.add(value);
                    }
                    keys.put(line.substring(0, end).trim(), values.toArray(new String[0]));
                }
                else if (line.contains("=") && !line.startsWith("#"))
                {
                    String[] pair = line.split("=", 2);
                    keys.put(pair[0], new String[] { pair[1] });
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private Map<String, String[]> category(String name)
    {
        // Category names keep their case here, whereas Forge's Configuration lowercases them
        // unless it is built with case-sensitive categories.
        return categories.computeIfAbsent(name, c -> new LinkedHashMap<>());
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment, String langKey)
    {
        return Boolean.parseBoolean(get(category, "B:" + name, new String[] { String.valueOf(defaultValue) }, comment)[0]);
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment)
    {
        return get(category, "S:" + name, defaultValues, comment);
    }

    private String[] get(String category, String key, String[] defaultValues, String comment)
    {
        comments.put(category + "." + key, comment);
        changed |= category(category).putIfAbsent(key, defaultValues) == null;
        return category(category).get(key);
    }

    public boolean hasChanged()
    {
        return changed;
    }

    public void save()
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath())))
        {
            // No header comment is written above the first category, unlike Forge, which starts
            // the file with one.
            for (String category : categories.keySet())
            {
                out.println(category + " {");
                for (Map.Entry<String, String[]> key : category(category).entrySet())
                {
                    out.println("    # " + comments.getOrDefault(category + "." + key.getKey(), ""));
                    if (key.getKey().startsWith("S:"))
                    {
                        out.println("    " + key.getKey() + " <");
                        for (String value : key.getValue())
                        {
                            out.println("        " + value);
                        }
                        out.println("     >");
                    }
                    else
                    {
                        out.println("    " + key.getKey() + "=" + key.getValue()[0]);
                    }
                }
                out.println("}");
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }
}
