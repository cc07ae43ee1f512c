import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource/AAR step for a plain Maven build (run with: java AarPrep.java key=value ...).
 *  1. unpacks every *.aar in aarDir into workDir/aars/NAME/
 *  2. extracts each AAR's classes.jar (and libs/*.jar) into classesDir (= target/classes, so javac and surefire see them)
 *  3. rewrites three aapt2-only resource idioms that aapt 1 rejects (see patchRes)
 *  4. runs aapt 1 (Debian) against framework-res.apk (API 29): resource APK + R.java for the app package(s) + R.txt
 *  5. writes one R.java per library package (only the symbols listed in that AAR's R.txt, values from the merged R.txt)
 *  6. writes com/android/tools/test_config.properties for Robolectric into testClassesDir
 *  (with clientManifest=: also the client app's resource APK, with the assets beside that manifest, and test_config_client.properties)
 */
public class AarPrep {
  static Map<String, String> o = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path aarDir = p("aarDir"), work = p("workDir"), classes = p("classesDir"), gen = p("genDir"), testOut = p("testClassesDir");
    Path manifest = p("manifest"), res = p("resDir"), stubsRes = p("stubsResDir"), assets = p("assetsDir");
    String aapt = o.getOrDefault("aapt", "aapt");
    String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    List<String> appPkgs = Arrays.asList(o.get("appPackages").split(":"));

    deleteTree(work); deleteTree(gen);
    Files.createDirectories(classes); Files.createDirectories(gen);
    Path aars = work.resolve("aars");
    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aarDir)) { aarFiles = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    List<Path> resDirs = new ArrayList<>();
    Map<String, Path> libRtxt = new TreeMap<>();
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path d = aars.resolve(name);
      unzip(aar, d, null);
      if (Files.exists(d.resolve("classes.jar"))) unzip(d.resolve("classes.jar"), classes, AarPrep::keepClassEntry);
      Path libs = d.resolve("libs");
      if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
        for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes, AarPrep::keepClassEntry);
      }
      Path r = d.resolve("res");
      if (Files.isDirectory(r) && hasFiles(r)) { patchRes(r); resDirs.add(r); }
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      Path rtxt = d.resolve("R.txt");
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0 && !appPkgs.contains(pkg)) libRtxt.put(pkg, rtxt);
    }

    // aapt 1: first -S wins, so app res first, then libraries
    Path apk = work.resolve("resources.ap_");
    Path sym = work.resolve("symbols");
    Files.createDirectories(sym);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", sym.toString()));
    cmd.add("--custom-package"); cmd.add(appPkgs.get(0));
    if (appPkgs.size() > 1) { cmd.add("--extra-packages"); cmd.add(String.join(":", appPkgs.subList(1, appPkgs.size()))); }
    if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    if (Files.isDirectory(stubsRes)) { cmd.add("-S"); cmd.add(stubsRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    System.out.println("[AarPrep] " + aarFiles.size() + " AARs, " + resDirs.size() + " res dirs; running aapt");
    Process pr = new ProcessBuilder(cmd).inheritIO().start();
    int rc = pr.waitFor();
    if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));

    // the client app: its own manifest with the same resources gives a second resource APK (R is the first run's)
    Path clientApk = work.resolve("resources-client.ap_"), clientR = work.resolve("client-r");
    if (o.containsKey("clientManifest")) {
      List<String> c = new ArrayList<>(cmd);
      c.set(c.indexOf("-M") + 1, p("clientManifest").toString());
      c.set(c.indexOf("-F") + 1, clientApk.toString());
      c.set(c.indexOf("-J") + 1, clientR.toString());
      c.set(c.indexOf("--output-text-symbols") + 1, clientR.toString());
      // its own assets (the bundled content) beside the shared ones
      Path clientAssets = p("clientManifest").resolveSibling("assets");
      if (Files.isDirectory(clientAssets)) { c.add("-A"); c.add(clientAssets.toString()); }
      Files.createDirectories(clientR);
      if (new ProcessBuilder(c).inheritIO().start().waitFor() != 0) throw new RuntimeException("aapt failed: " + String.join(" ", c));
    }

    // per-library R classes
    Map<String, String[]> merged = new HashMap<>(); // "type name" -> {javaType, value}
    for (String line : Files.readAllLines(sym.resolve("R.txt"))) {
      String[] t = line.split(" ", 4);
      if (t.length == 4) merged.put(t[1] + " " + t[2], new String[] {t[0], t[3]});
    }
    int written = 0;
    for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
      Map<String, List<String>> byType = new TreeMap<>();
      for (String line : Files.readAllLines(e.getValue())) {
        String[] t = line.split(" ", 4);
        if (t.length < 3) continue;
        String[] m = merged.get(t[1] + " " + t[2]);
        if (m == null) continue;
        String v = m[0].equals("int[]") ? m[1].trim() : m[1].trim();
        String decl = m[0].equals("int[]")
            ? "    public static final int[] " + t[2] + " = " + v + ";"
            : "    public static final int " + t[2] + " = " + v + ";";
        byType.computeIfAbsent(t[1], k -> new ArrayList<>()).add(decl);
      }
      StringBuilder sb = new StringBuilder("/* generated by AarPrep from R.txt */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, List<String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String d : new LinkedHashSet<>(t.getValue())) sb.append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
      written++;
    }
    System.out.println("[AarPrep] wrote " + written + " library R classes");

    // Robolectric "build system API" config (read by RobolectricTestRunner / DefaultManifestFactory)
    writeTestConfig(testOut.resolve("com/android/tools/test_config.properties"), manifest, apk, appPkgs.get(0));
    // the client app's, read by the tests that run with its manifest
    if (o.containsKey("clientManifest")) writeTestConfig(testOut.resolve("com/android/tools/test_config_client.properties"), p("clientManifest"), clientApk, appPkgs.get(0));
  }

  static void writeTestConfig(Path cfg, Path manifest, Path apk, String pkg) throws IOException {
    Files.createDirectories(cfg.getParent());
    String props = "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n";
    Files.writeString(cfg, props);
    System.out.println("[AarPrep] wrote " + cfg);
  }

  static Path p(String k) { return Paths.get(Objects.requireNonNull(o.get(k), k)).toAbsolutePath(); }

  static boolean keepClassEntry(String n) {
    return !(n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
        || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA"));
  }

  /** aapt 1 (v10) rejects things aapt2 accepts; these rewrites keep the meaning. */
  static void patchRes(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString();
        String t = Files.readString(f, StandardCharsets.UTF_8), n = t;
        if (dir.startsWith("values")) {
          // <id name="x"/>  ->  <item type="id" name="x"/>   ("Found tag id where item is expected")
          n = n.replace("<id name=", "<item type=\"id\" name=");
          // <attr format="dimension" name="android:translationX"/> inside declare-styleable -> drop format
          // ("Attribute "android:translationX" has already been defined")
          n = n.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
          n = n.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        } else {
          // forward reference "@id/x" before "@+id/x" in the same layout ("No resource found that matches the given name")
          n = n.replace("\"@id/", "\"@+id/");
        }
        if (!n.equals(t)) Files.writeString(f, n, StandardCharsets.UTF_8);
      }
    }
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  interface Filter { boolean keep(String name); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || (f != null && !f.keep(e.getName()))) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
