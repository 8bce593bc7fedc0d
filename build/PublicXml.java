/*
 * Generates a resources file of public entries that pins each resource to the id R.java gives it.
 * main first walks the res directory and collects, per resource type, the names that res defines:
 * resource files by file name, and values files through readValues. It then scans each nested
 * class of R.java and matches its int fields. A public entry is written for each field whose name
 * is in the collected set for that type; style fields are matched by their dotted names, and every
 * id field is written. The output file and a count printed to stdout are the results.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes a public.xml from R.java so that aapt gives each resource that res/ defines
 * the id R.java holds. Ids are all declared here too. Run as: java PublicXml.java R.java res out.xml
 */
public class PublicXml {
    /**
     * Finds each nested R class header; group 1 is the resource type, such as drawable or style.
     */
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    /**
     * Group 1 is the field name and group 2 its hex id, which is copied to the output exactly as
     * written.
     */
    static final Pattern FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)\\s*;");
    /**
     * Matches an opening tag that carries a name attribute: group 1 is the tag, group 3 the name,
     * and groups 2 and 4 the rest of the tag before and after it.
     */
    static final Pattern VALUE = Pattern.compile("<([\\w-]+)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"(\\w+)\"");

    public static void main(String[] args) throws IOException {
        String r = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        Path res = Paths.get(args[1]);
        Map<String, Set<String>> defined = new HashMap<>();
        if (Files.isDirectory(res)) {
            try (Stream<Path> files = Files.walk(res)) {
                // The cast to Iterable lets the loop body throw the IOException of readAllBytes,
                // which a lambda passed to forEach could not.
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String dir = f.getParent().getFileName().toString();
                    // The type is the directory name before its first qualifier, so drawable-hdpi
                    // gives drawable and values-zh gives values.
                    String type = dir.split("-")[0];
                    String file = f.getFileName().toString();
                    if (type.equals("values")) {
                        readValues(new String(Files.readAllBytes(f), StandardCharsets.UTF_8), defined);
                    } else {
                        // Strips the extension and any nine-patch .9, so bg.9.png and bg.png both
                        // give bg; the same name from several qualifier folders collapses into one
                        // set entry.
                        String name = file.replaceAll("(\\.9)?\\.\\w+$", "");
                        defined.computeIfAbsent(type, k -> new HashSet<>()).add(name);
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher c = CLASS.matcher(r);
        int count = 0;
        while (c.find()) {
            String type = c.group(1);
            // The end of this class body is found by the closing brace at the indent of R's inner
            // classes.
            int end = r.indexOf("\n    }", c.end());
            // Styleable is skipped, which matches readValues: it collects no names under that
            // type.
            if (type.equals("styleable")) continue;
            Matcher f = FIELD.matcher(r.substring(c.end(), end));
            // Types that res never defined get an empty set, so all their fields are dropped,
            // except ids.
            Set<String> names = defined.getOrDefault(type, new HashSet<>());
            while (f.find()) {
                String name = f.group(1);
                if (type.equals("style")) {
                    // R.java turns dots in style names into underscores, so the field Theme_App is
                    // mapped back to a defined Theme.App and the dotted name is written; a field
                    // with no such name is skipped.
                    name = names.stream().filter(n -> n.replace('.', '_').equals(f.group(1))).findFirst().orElse(null);
                    if (name == null) continue;
                } else if (type.equals("id")) {
                    // Ids get an item entry that declares them and then fall through to a public
                    // entry, whether or not res named them.
                    out.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                } else if (!names.contains(name)) {
                    continue;
                }
                out.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                        .append("\" id=\"").append(f.group(2)).append("\"/>\n");
                count++;
            }
        }
        out.append("</resources>\n");
        // Written as UTF-8, replacing any existing file at the third argument.
        Files.write(Paths.get(args[2]), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("public.xml: " + count + " resources");
    }

    /**
     * Adds the name of each named tag in one values file to defined, under its type; the same map
     * collects the names of all values files in the walk.
     */
    static void readValues(String xml, Map<String, Set<String>> defined) {
        Matcher m = VALUE.matcher(xml);
        while (m.find()) {
            String tag = m.group(1);
            String type;
            switch (tag) {
                // All three array tags share the array type in R.
                case "string-array": case "integer-array": case "array": type = "array"; break;
                // Styleable declarations and existing public entries define no resource of their
                // own.
                case "declare-styleable": case "public": continue;
                case "item":
                    // An item defines a resource only when it has a type attribute, which may sit
                    // before or after name; style items have none and are skipped.
                    Matcher t = TYPE_ATTR.matcher(m.group(2) + m.group(4));
                    if (!t.find()) continue;
                    type = t.group(1);
                    break;
                case "attr":
                    // Attributes with the android: prefix belong to the platform, not to this app.
                    if (m.group(3).startsWith("android:")) continue;
                    type = "attr";
                    break;
                // Any other tag is its own type, such as string, color or dimen.
                default: type = tag;
            }
            defined.computeIfAbsent(type, k -> new HashSet<>()).add(m.group(3));
        }
    }
}
