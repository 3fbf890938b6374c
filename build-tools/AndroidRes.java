/*
 * Android resource helper for the Maven build (single-file JDK 17 program, no dependencies).
 *
 *   java build-tools/AndroidRes.java fix  <framework-res.apk> <aar-dir>
 *       Rewrites the res/ folder of every unpacked AAR under <aar-dir>, in place and idempotently, into what
 *       Debian's aapt v1 accepts when linked against <framework-res.apk>.
 *   java build-tools/AndroidRes.java rgen <app R.txt> <out-java-dir> <aar-dir>
 *       Writes one R.java per AAR package holding that library's R.txt symbols with the ids of the app's R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidRes {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /** Framework references: @android:type/name, ?android:attr/name, ?android:name. */
    static final Pattern FW_REF = Pattern.compile("^\\s*([@?])\\*?android:(?:([a-z]+)/)?([\\w.]+)\\s*$");
    static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    /** Public framework resources, as "type/name". */
    static Set<String> framework = new HashSet<>();
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        if (args.length == 3 && args[0].equals("fix")) fix(Paths.get(args[1]), Paths.get(args[2]));
        else if (args.length == 4 && args[0].equals("rgen")) rgen(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        else {
            System.err.println("usage: AndroidRes fix <framework-res.apk> <aar-dir> | rgen <app R.txt> <out-java-dir> <aar-dir>");
            System.exit(2);
        }
    }

    static List<Path> aars(Path aarDir) throws IOException {
        try (Stream<Path> s = Files.list(aarDir)) {
            return s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
    }

    // ---------------------------------------------------------------- fix

    static void fix(Path apk, Path aarDir) throws Exception {
        loadFramework(apk, aarDir.resolve(".framework-res.txt"));
        List<Path> files = new ArrayList<>();
        for (Path aar : aars(aarDir)) {
            Path res = aar.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(files::add);
            }
        }
        for (Path f : files) if (isValues(f)) collectMacros(f);
        int changed = 0;
        for (Path f : files) if (isValues(f) ? fixValues(f) : fixOther(f)) changed++;
        System.out.println("AndroidRes fix: " + changed + " of " + files.size() + " files rewritten");
    }

    static boolean isValues(Path f) {
        return f.getParent().getFileName().toString().startsWith("values");
    }

    /** Reads the public resources of framework-res.apk through `aapt dump resources`, cached next to the AARs. */
    static void loadFramework(Path apk, Path cache) throws Exception {
        String stamp = apk.toAbsolutePath() + " " + Files.getLastModifiedTime(apk).toMillis();
        if (Files.exists(cache)) {
            List<String> lines = Files.readAllLines(cache);
            if (!lines.isEmpty() && lines.get(0).equals(stamp)) {
                framework.addAll(lines.subList(1, lines.size()));
                return;
            }
        }
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x4");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) framework.add(m.group(1));
            }
        }
        if (p.waitFor() != 0 || framework.isEmpty()) throw new IOException("aapt dump resources " + apk + " failed");
        List<String> out = new ArrayList<>(List.of(stamp));
        out.addAll(new TreeSet<>(framework));
        Files.write(cache, out);
    }

    /** Known framework reference? Unknown ones are rewritten or dropped. */
    static boolean knownRef(Matcher m) {
        String type = m.group(2) != null ? m.group(2) : (m.group(1).equals("?") ? "attr" : "");
        return type.equals("id") || framework.contains(type + "/" + m.group(3));
    }

    /** Replacement for an unknown framework reference, or null to drop it. */
    static String substitute(Matcher m) {
        if (m.group(1).equals("?")) return null;
        if ("color".equals(m.group(2))) return "#FF808080";
        if ("dimen".equals(m.group(2))) return "0dp";
        return null;
    }

    static void collectMacros(Path f) throws Exception {
        String text = Files.readString(f);
        if (!text.contains("<macro")) return;
        for (Element e : children(parse(f).getDocumentElement()))
            if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
    }

    static String inlineMacros(String s) {
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
            s = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
        return s;
    }

    static boolean fixValues(Path f) throws Exception {
        Document doc = parse(f);
        boolean changed = false;
        for (Element e : children(doc.getDocumentElement())) {
            String tag = e.getTagName();
            if (tag.equals("macro") || tag.equals("overlayable")) {
                remove(e);
                changed = true;
            } else if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                e.getParentNode().replaceChild(item, e);
                changed = true;
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent().trim());
                e.getParentNode().replaceChild(item, e);
                changed = true;
            } else if (tag.equals("declare-styleable")) {
                changed |= fixStyleable(e);
            } else if (tag.equals("style")) {
                changed |= fixStyle(e);
            }
        }
        changed |= fixTexts(doc.getDocumentElement());
        if (changed) write(doc, f);
        return changed;
    }

    /** android: attrs in a declare-styleable: no format, no children, once each; unknown ones go. */
    static boolean fixStyleable(Element styleable) {
        boolean changed = false;
        Set<String> seen = new HashSet<>();
        for (Element a : children(styleable)) {
            if (!a.getTagName().equals("attr")) continue;
            String name = a.getAttribute("name");
            if (!seen.add(name)) {
                remove(a);
                changed = true;
            } else if (name.startsWith("android:")) {
                if (!framework.contains("attr/" + name.substring(8))) {
                    remove(a);
                    changed = true;
                } else if (a.hasAttribute("format") || a.hasChildNodes()) {
                    a.removeAttribute("format");
                    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** Style items for unknown framework attrs, and unknown framework parents, go. */
    static boolean fixStyle(Element style) {
        boolean changed = false;
        String parent = style.getAttribute("parent");
        Matcher pm = FW_REF.matcher(parent.startsWith("android:") ? "@" + parent.replace("android:", "android:style/") : parent);
        if (!parent.isEmpty() && pm.matches() && !knownRef(pm)) {
            style.removeAttribute("parent");
            changed = true;
        }
        for (Element item : children(style)) {
            String name = item.getAttribute("name");
            if (name.startsWith("android:") && !framework.contains("attr/" + name.substring(8))) {
                remove(item);
                changed = true;
            }
        }
        return changed;
    }

    /** Inlines macros and rewrites unknown framework references in element texts (values files). */
    static boolean fixTexts(Element root) {
        boolean changed = false;
        for (Element e : descendants(root)) {
            if (!children(e).isEmpty() || e.getParentNode() == null) continue;
            String t = e.getTextContent(), n = inlineMacros(t);
            Matcher m = FW_REF.matcher(n);
            if (m.matches() && !knownRef(m)) {
                n = substitute(m);
                if (n == null) {
                    remove(e);
                    changed = true;
                    continue;
                }
            }
            if (!n.equals(t)) {
                e.setTextContent(n);
                changed = true;
            }
        }
        return changed;
    }

    /** Layouts, drawables, colors, xml: attributes only, by text so that the files stay as they are. */
    static boolean fixOther(Path f) throws IOException {
        String text = Files.readString(f), out = inlineMacros(text);
        out = out.replaceAll("\"@id/", "\"@+id/");
        Matcher m = Pattern.compile("(\\s+)android:(\\w+)(\\s*=\\s*\")([^\"]*)\"").matcher(out);
        StringBuilder sb = new StringBuilder();
        boolean needApp = false;
        while (m.find()) {
            String attr = m.group(2), value = m.group(4), repl = m.group();
            Matcher r = FW_REF.matcher(value);
            if (r.matches() && !knownRef(r)) {
                String s = substitute(r);
                repl = s == null ? "" : m.group(1) + "android:" + attr + m.group(3) + s + "\"";
            }
            if (!repl.isEmpty() && !framework.contains("attr/" + attr)) {
                boolean keep = attr.equals("lStar");
                needApp |= keep;
                repl = keep ? repl.replace("android:lStar", "app:lStar") : "";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        out = sb.toString();
        if (needApp && !out.contains("xmlns:app=")) out = out.replaceFirst("xmlns:android=", "xmlns:app=\"" + APP_NS + "\" xmlns:android=");
        if (out.equals(text)) return false;
        Files.writeString(f, out);
        return true;
    }

    // ---------------------------------------------------------------- XML helpers

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        try (InputStream in = Files.newInputStream(f)) {
            return dbf.newDocumentBuilder().parse(in);
        }
    }

    static void write(Document doc, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        Files.writeString(f, w.toString());
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static List<Element> descendants(Element e) {
        List<Element> l = new ArrayList<>();
        NodeList all = e.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) l.add((Element) all.item(i));
        return l;
    }

    static void remove(Node n) {
        if (n.getParentNode() != null) n.getParentNode().removeChild(n);
    }

    // ---------------------------------------------------------------- rgen

    static final Set<String> APP_PACKAGES = Set.of("it.evsaria.android", "it.jalvatia.android");

    /** One line of an R.txt: "int type name value" or "int[] styleable name { ... }". */
    record Sym(String kind, String type, String name, String value) {}

    static Map<String, Sym> readRTxt(Path f) throws IOException {
        Map<String, Sym> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            String[] p = l.trim().split("\\s+", 4);
            if (p.length == 4) m.put(p[1] + "/" + p[2], new Sym(p[0], p[1], p[2], p[3]));
        }
        return m;
    }

    static void rgen(Path appR, Path outDir, Path aarDir) throws Exception {
        Map<String, Sym> app = readRTxt(appR);
        Map<String, Set<String>> byPackage = new TreeMap<>();
        int written = 0;
        for (Path aar : aars(aarDir)) {
            Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = PACKAGE.matcher(Files.readString(manifest));
            if (!m.find() || APP_PACKAGES.contains(m.group(1))) continue;
            byPackage.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>()).addAll(readRTxt(rtxt).keySet());
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, List<Sym>> byType = new TreeMap<>();
            for (String key : e.getValue()) {
                Sym s = app.get(key);
                if (s == null && key.equals("styleable/ColorStateListItem_android_lStar")) {
                    Sym alias = app.get("styleable/ColorStateListItem_lStar");
                    if (alias != null) s = new Sym(alias.kind(), alias.type(), "ColorStateListItem_android_lStar", alias.value());
                }
                if (s != null) byType.computeIfAbsent(s.type(), k -> new ArrayList<>()).add(s);
            }
            if (byType.isEmpty()) continue;
            StringBuilder sb = new StringBuilder("/* Generated by build-tools/AndroidRes.java rgen. Do not edit. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, List<Sym>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (Sym s : t.getValue())
                    sb.append("        public static final ").append(s.kind()).append(' ').append(s.name()).append(" = ")
                      .append(s.value()).append(";\n");
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = outDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
            written++;
        }
        System.out.println("AndroidRes rgen: " + written + " R classes written");
    }
}
