/*
 * Prepares Android resources so the app and its tests can be built and run on a plain JVM. Every
 * AAR under work/aars is unpacked into its own numbered folder under work/libs, and its jars are
 * expanded into target/classes; AARs found only under work/test-aars go into target/test-classes.
 * The resource folders of the linked libraries are rewritten so aapt v1 accepts them, their @+id
 * names are gathered into one generated values file, and all assets are merged into one folder.
 * aapt then links everything into resources.ap_ and an R.txt, which feeds one R.java per library
 * package. Each step reads what the previous one wrote, so the order of steps in main matters.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AARs that Maven copied,
 * links the app's and the libraries' resources with aapt into one resources APK, writes R.java for
 * the app (final ids) and for each library package, and writes Robolectric's test_config.
 * Arguments: project dir, work dir (target/android), framework-res.apk.
 */
public class PrepareAndroid {
    /**
     * Libraries whose manifest declares this package get no extra R.java, and the value is written
     * as android_custom_package in test_config.
     */
    static final String APP_PACKAGE = "io.evrovel.piramitdanismanlik.piramitandroid";

    public static void main(String[] args) throws Exception {
        // The three arguments are positional: project dir, work dir and the path of
        // framework-res.apk passed to aapt with -I.
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path work = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        // With work = target/android, the parent is target, so jars land in target/classes and
        // target/test-classes.
        Path target = work.getParent();
        Path libs = work.resolve("libs");
        // libs is rebuilt from empty on each run so that numbered folders from an earlier run,
        // possibly holding a different AAR, do not linger.
        deleteTree(libs);
        Files.createDirectories(libs);

        // The sorted set gives a stable order, so an AAR keeps the same folder number as long as
        // the set of AARs is unchanged; it also lets the test loop skip AARs already unpacked
        // here.
        Set<String> runtime = new TreeSet<>(list(work.resolve("aars")));
        List<Lib> linked = new ArrayList<>();
        List<Lib> unlinked = new ArrayList<>();
        int n = 0;
        for (String rel : runtime) {
            // n runs across both loops, so with k runtime AARs these take folders 0 to k-1 and
            // test AARs continue from k.
            Lib lib = unpack(work.resolve("aars").resolve(rel), libs.resolve("" + n++), target.resolve("classes"));
            // The old support library is on the class path only; androidx holds the same resources
            if (rel.startsWith("com/android/support/") || rel.startsWith("android/arch/")) {
                unlinked.add(lib);
            } else if (lib.pkg != null) {
                linked.add(lib);
            }
        }
        // Test-only AARs give only classes: their Lib is dropped, so their resources are never
        // linked and get no R.
        for (String rel : list(work.resolve("test-aars"))) {
            if (!runtime.contains(rel)) {
                unpack(work.resolve("test-aars").resolve(rel), libs.resolve("" + n++), target.resolve("test-classes"));
            }
        }

        // aapt v1 reads resources written for a newer aapt only after a few rewrites
        Set<String> ids = new TreeSet<>();
        // Each @+id name in a linked library's XML is collected so the generated ids.xml declares
        // it; the TreeSet drops names found in several files and keeps the output sorted.
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Lib lib : linked) {
            if (!Files.isDirectory(lib.res)) continue;
            try (Stream<Path> files = Files.walk(lib.res)) {
                // The walk is collected into a list before any file is rewritten.
                for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String xml = Files.readString(f);
                    Matcher m = plusId.matcher(xml);
                    while (m.find()) ids.add(m.group(1));
                    // Only files in values and values-* folders are rewritten; layouts and other
                    // XML are only scanned for ids.
                    if (f.getParent().getFileName().toString().startsWith("values")) {
                        // <id name="x"/> becomes <item type="id" name="x"/>, and a format
                        // attribute on an <attr> that redefines an android: attribute is dropped
                        // whether it comes before or after the name, e.g. <attr format="color"
                        // name="android:textColor"/> becomes <attr name="android:textColor"/>.
                        String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                        // A file is written back only when a rewrite changed it.
                        if (!fixed.equals(xml)) Files.writeString(f, fixed);
                    }
                }
            }
        }
        // The ids file gets its own res tree, passed to aapt as the last -S folder.
        Path idsRes = work.resolve("ids/res/values");
        Files.createDirectories(idsRes);
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Names matched [A-Za-z0-9_.]+ above, so they go into the attribute without escaping.
        for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("ids.xml"), idsXml.append("</resources>\n"));

        // One assets folder: the app's and the libraries'
        Path assets = work.resolve("assets");
        // Assets are rebuilt from empty: the app's go first and each library's after, so with
        // REPLACE_EXISTING a later library in sorted order overwrites any file at the same
        // relative path.
        deleteTree(assets);
        Files.createDirectories(assets);
        copyTree(project.resolve("src/main/assets"), assets);
        for (Lib lib : linked) copyTree(lib.dir.resolve("assets"), assets);

        Path gen = work.resolve("gen");
        // gen is cleared so R files of packages no longer present are not left behind.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        // -m makes aapt create package folders under -J, and --auto-add-overlay lets the later -S
        // folders add resources the app's res does not define; with several -S folders the
        // leftmost match wins, so the app's own res takes precedence over every library.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", project.resolve("src/main/res").toString()));
        for (Lib lib : linked) {
            if (Files.isDirectory(lib.res)) {
                cmd.add("-S");
                cmd.add(lib.res.toString());
            }
        }
        // -F writes the resources APK that test_config points Robolectric at, and
        // --output-text-symbols writes R.txt into symbols for the step below.
        cmd.addAll(List.of("-S", work.resolve("ids/res").toString(), "-A", assets.toString(), "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-F", work.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any R file or test config is written, since both
        // depend on aapt's output.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each library package gets an R holding its own symbols with the linked ids
        Map<String, String> linkedSymbols = new HashMap<>();
        // R.txt lines look like "int id title 0x7f080001" or "int[] styleable Box { 0x0101,
        // 0x7f030002 }"; splitting into at most four parts keeps the value whole, and the map key
        // is type plus name, e.g. "id title".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) linkedSymbols.put(p[1] + " " + p[2], line);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Lib lib : concat(linked, unlinked)) {
            // The support and arch libraries in unlinked are included here, so their R classes get
            // values from same-named symbols that other libraries linked.
            if (lib.pkg == null || lib.pkg.equals(APP_PACKAGE) || !Files.exists(lib.rTxt)) continue;
            // A LinkedHashSet per package merges AARs that share a package and drops repeated
            // lines.
            Set<String> lines = byPackage.computeIfAbsent(lib.pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(lib.rTxt)) {
                String[] p = line.split(" ", 4);
                // A library symbol is kept only if aapt linked one of the same type and name, and
                // the line taken is aapt's, so its value matches resources.ap_ rather than the
                // library's own R.txt.
                if (p.length == 4 && linkedSymbols.containsKey(p[1] + " " + p[2])) {
                    lines.add(linkedSymbols.get(p[1] + " " + p[2]));
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) writeR(gen, e.getKey(), e.getValue());

        Path testConfig = work.resolve("test-config/com/android/tools");
        Files.createDirectories(testConfig);
        // These keys tell Robolectric which manifest, which linked resources APK and which R
        // package to use.
        Files.writeString(testConfig.resolve("test_config.properties"),
                "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Where one unpacked AAR lives. res and rTxt are set whether or not the AAR had them, so
     * callers check for existence; pkg stays null when there is no manifest or no package
     * attribute in it.
     */
    static class Lib {
        Path dir, res, rTxt;
        String pkg;
    }

    static Lib unpack(Path aar, Path dir, Path classes) throws IOException {
        Lib lib = new Lib();
        lib.dir = dir;
        lib.res = dir.resolve("res");
        lib.rTxt = dir.resolve("R.txt");
        Files.createDirectories(classes);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // The inner jar is read into memory first, since closing a ZipInputStream
                    // wrapped directly around zip would also close the AAR stream.
                    unzipJar(new ByteArrayInputStream(zip.readAllBytes()), classes);
                } else if (name.equals("AndroidManifest.xml") || name.equals("R.txt")
                        || name.startsWith("res/") || name.startsWith("assets/")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // Files.copy here reads only the current entry, up to where the next
                    // getNextEntry begins.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The first package="..." in the manifest text is taken by regex, without parsing the
            // XML.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) lib.pkg = m.group(1);
        }
        return lib;
    }

    /**
     * Jars from several AARs share one classes tree, so a later jar's file at the same path
     * overwrites an earlier one.
     */
    static void unzipJar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves classes, such as ../x.class, is skipped.
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Builds an R class with one nested class per resource type, sorted by type name, whose fields
     * are public static but not final. For example "int id title 0x7f080001" becomes public static
     * int title = 0x7f080001; inside class id, and an int[] value "{ 0x01 }" becomes new int[] {
     * 0x01 }.
     */
    static void writeR(Path gen, String pkg, Set<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            String value = p[0].equals("int[]") ? "new int[] " + p[3] : p[3];
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("        public static ").append(p[0]).append(" ").append(p[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            java.append("    public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("    }\n");
        }
        // The file goes into gen at the folder matching the package, e.g. a.b.c goes to
        // a/b/c/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    /**
     * Returns each .aar under dir as a sorted relative path with forward slashes, or an empty list
     * when dir is missing; the forward slashes let the startsWith checks in main work on Windows
     * too.
     */
    static List<String> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(p -> p.toString().endsWith(".aar"))
                    .map(p -> dir.relativize(p).toString().replace('\\', '/')).sorted().collect(Collectors.toList());
        }
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /**
     * Copies each regular file under from into to at the same relative path, replacing existing
     * files; a missing from is a no-op.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each child path before its parent, so each directory is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
