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

/*
    category {
        # comment
        B:Key=value
        S:Key <
            value
         >
    }
 */
public class Configuration
{
    private final File file;
    // Category name, then key with its type prefix ("B:" or "S:"), then the values.
    private final Map<String, Map<String, String[]>> categories = new LinkedHashMap<>();
    private final Map<String, String> comments = new HashMap<>();
    private boolean changed = false;

    public Configuration(File file)
    {
        this.file = file;
        if (!file.exists())
        {
            return;
        }
        try (BufferedReader in = Files.newBufferedReader(file.toPath()))
        {
            Map<String, String[]> category = null;
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || line.equals("}"))
                {
                    continue;
                }
                if (line.endsWith("{"))
                {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), name -> new LinkedHashMap<>());
                }
                else if (line.endsWith("<"))
                {
                    List<String> values = new ArrayList<>();
                    for (String value = in.readLine().trim(); !value.equals(">"); value = in.readLine().trim())
                    {
                        values.add(value);
                    }
                    category.put(line.substring(0, line.length() - 1).trim(), values.toArray(new String[0]));
                }
                else
                {
                    int equals = line.indexOf('=');
                    category.put(line.substring(0, equals), new String[] { line.substring(equals + 1) });
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment, String langKey)
    {
        return Boolean.parseBoolean(get(category, "B:" + name, new String[] { String.valueOf(defaultValue) }, comment)[0]);
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment)
    {
        return get(category, "S:" + name, defaultValues, comment);
    }

    // Returns the key's values, after adding the defaults where the key is missing.
    private String[] get(String category, String key, String[] defaultValues, String comment)
    {
        Map<String, String[]> keys = categories.computeIfAbsent(category, name -> new LinkedHashMap<>());
        comments.put(category + "." + key, comment);
        if (!keys.containsKey(key))
        {
            keys.put(key, defaultValues);
            changed = true;
        }
        return keys.get(key);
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
            for (Map.Entry<String, Map<String, String[]>> category : categories.entrySet())
            {
                out.println(category.getKey() + " {");
                for (Map.Entry<String, String[]> key : category.getValue().entrySet())
                {
                    String comment = comments.get(category.getKey() + "." + key.getKey());
                    if (comment != null)
                    {
                        out.println("    # " + comment);
                    }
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
                    out.println();
                }
                out.println("}");
                out.println();
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }
}
