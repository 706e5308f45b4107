/*
 * Prepares Android library archives and resources for a plain JVM build and for Robolectric tests.
 * main reads key=value arguments into opt. For each AAR in the main and test lists it unpacks the
 * archive with unpackAar and copies its jar classes with unzipClasses, then collects the AAR's res
 * dir, assets and package. unzipClasses records each class it copies, looks for uses of the
 * library's R class and rewrites constant-pool names through remapClass. Afterwards main writes an
 * extra ids values file, merges assets, runs aapt once over all resource dirs and writes the test
 * config. RREF, RREF_FOUND, REMAP, UNMAPPED, DEFINED and REMAPPED are static state that main sets
 * or reads around the per-AAR calls.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper (run by Maven with `java build-tools/AarPrep.java`, JDK 11+ source launcher).
 *
 * 1. Reads the AAR files Maven resolved (dependency:build-classpath output files, one per scope).
 * 2. Unpacks each AAR under target/aar/NAME; copies the classes of classes.jar and libs/*.jar into
 *    target/classes (main scope) or target/test-classes (test scope), so they are on every class path.
 * 3. Runs Debian's aapt (v1) once over the app's res/ and every AAR's res/ (app first, then the AARs in
 *    Maven's order), against the given framework-res.apk, writing one R.java per package (the app's and
 *    every AAR's) and a resource APK (with the app's and the AARs' assets).
 * 4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
 *
 * Arguments are key=value pairs; see main().
 */
public class AarPrep {
  /**
   * Parsed arguments by key; a key given twice keeps its last value.
   */
  static Map<String, String> opt = new LinkedHashMap<>();

  /**
   * Looks up a required argument and fails with the key's name when it was not given.
   */
  static String o(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  /**
   * Each argument must contain '='. The key is the text before the first '=', so a value may
   * itself hold '=', as remap rules do. Required keys are basedir, gen, apk, manifest, framework,
   * res, mainList and testList; target, assets, aapt and remap are optional.
   */
  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    // Later paths resolve against this absolute base; an argument that is already absolute stays
    // as given, since Path.resolve returns an absolute argument unchanged.
    Path base = Paths.get(o("basedir")).toAbsolutePath().normalize();
    Path target = base.resolve(opt.getOrDefault("target", "target"));
    Path aarDir = target.resolve("aar");
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path gen = base.resolve(o("gen"));
    Path apk = base.resolve(o("apk"));
    Path manifest = base.resolve(o("manifest"));

    Path appAssets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String framework = o("framework");
    // "from=to,from=to": class-name prefix rewrites applied to AAR classes (a tiny jetifier), e.g.
    // android/support/annotation/=androidx/annotation/
    for (String r : opt.getOrDefault("remap", "").split(",")) {
      r = r.trim();
      if (r.isEmpty()) continue;
      String[] kv = r.split("=", 2);
      REMAP.add(kv);
    }

    // resDirs order becomes the -S order given to aapt: app dirs first, then each AAR's res in
    // list order, then the ids dir. packages keeps each extra R package once, in first-seen order.
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>();
    String appPackage = manifestPackage(manifest);
    // res may name several comma-separated dirs; any that does not exist is left out rather than
    // passed to aapt.
    for (String r : o("res").split(",")) {
      Path appRes = base.resolve(r.trim());
      if (Files.isDirectory(appRes)) resDirs.add(appRes);
    }
    if (Files.isDirectory(appAssets)) assetDirs.add(appAssets);

    int n = 0;
    // The mainList file's AARs go to target/classes and the testList file's AARs go to
    // target/test-classes; n counts AARs over both scopes.
    for (String[] scope : new String[][] {{o("mainList"), classes.toString()}, {o("testList"), testClasses.toString()}}) {
      for (Path aar : readList(Paths.get(scope[0]))) {
        // GROUPTAIL_ARTIFACT-VERSION (artifactIds alone can clash, e.g. "library")
        Path gdir = aar.toAbsolutePath().getParent() == null ? null : aar.toAbsolutePath().getParent().getParent();
        String group = gdir == null || gdir.getParent() == null ? "" : gdir.getParent().getFileName() + "_";
        String name = group + aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        unpackAar(aar, dir);
        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        // Set before this AAR's jars are copied: for package org.foo.widget it is the bytes of
        // org/foo/widget/R$, which unzipClasses searches for in each class. It is null when the
        // AAR manifest has no package, which turns the search off.
        RREF[0] = pkg == null ? null : (pkg.replace('.', '/') + "/R$").getBytes("UTF-8");
        RREF_FOUND[0] = false;
        Path out = Paths.get(scope[1]).toAbsolutePath().normalize();
        Files.createDirectories(out);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
          try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
            for (Path p : ds) jars.add(p);
          }
        }
        for (Path j : jars) unzipClasses(j, out);
        Path res = dir.resolve("res");
        // A res dir holding only empty subdirs counts as having no resources.
        boolean hasRes = Files.isDirectory(res) && hasFiles(res);
        if (hasRes) resDirs.add(res);
        // an R class for the AAR's package if it has resources or its classes use its R
        if (pkg != null && !pkg.equals(appPackage) && (hasRes || RREF_FOUND[0])) packages.add(pkg);
        Path assets = dir.resolve("assets");
        if (Files.isDirectory(assets) && hasFiles(assets)) assetDirs.add(assets);
        n++;
      }
    }

    // Without the app manifest the run stops here: the classes are in place, but no ids file,
    // support-name warning, merged assets, aapt run or test config is produced.
    if (!Files.exists(manifest)) {
      System.out.println("[aar-prep] no " + manifest + ": AAR classes copied, aapt skipped (no R, no resource APK)");
      return;
    }

    // aapt v1 wants an id defined before a plain @id/x reference (aapt2 does not): declare every id
    // that any res XML names, in one extra values file given last.
    Path idsRes = target.resolve("aapt-ids/res");
    // The whole aapt-ids dir is cleared first so ids from a previous run do not linger.
    deleteTree(idsRes.getParent());
    Set<String> ids = new TreeSet<>();
    // Matches both @id/x and @+id/x; for example android:id="@+id/title" yields title. The TreeSet
    // drops duplicates and keeps the file sorted.
    Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    for (Path r : resDirs) {
      try (var s = Files.walk(r)) {
        for (Path f : (Iterable<Path>) s::iterator) {
          if (!f.toString().endsWith(".xml") || !Files.isRegularFile(f)) continue;
          Matcher m = idRef.matcher(Files.readString(f));
          while (m.find()) ids.add(m.group(1));
        }
      }
    }
    // The ids dir is added only when some id was found, and it comes after every other res dir.
    if (!ids.isEmpty()) {
      Files.createDirectories(idsRes.resolve("values"));
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.writeString(idsRes.resolve("values/aapt_ids.xml"), sb.append("</resources>\n"));
      resDirs.add(idsRes);
    }

    // Support-library names that some copied jar itself defines are dropped, so the warning lists
    // only names that no unpacked class provides. DEFINED holds names from both scopes.
    UNMAPPED.removeAll(DEFINED);
    if (!UNMAPPED.isEmpty()) {
      System.out.println("[aar-prep] WARNING: AAR classes still name support-library classes (add remap rules or the"
          + " support artifacts): " + UNMAPPED);
    }
    if (REMAPPED > 0) System.out.println("[aar-prep] remapped support-library names in " + REMAPPED + " classes");

    // merged assets (first one wins, like resources)
    Path mergedAssets = target.resolve("merged-assets");
    // Rebuilt from scratch on each run. copyTree skips paths already present, so the assetDirs
    // order (app first, then AARs in list order) decides which copy is kept.
    deleteTree(mergedAssets);
    Files.createDirectories(mergedAssets);
    for (Path a : assetDirs) copyTree(a, mergedAssets);

    // gen is wiped so that R files for packages dropped since the last run do not stay behind.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
        "-F", apk.toString(), "-A", mergedAssets.toString()));
    // One -S per res dir, in resDirs order.
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // Packages are joined with ':', for example org.foo.widget:org.bar.ui.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    System.out.println("[aar-prep] " + n + " AARs, " + resDirs.size() + " res dirs, R packages: "
        + appPackage + " + " + packages.size());
    Path cmdFile = target.resolve("aapt-command.txt");
    // The command is saved before aapt runs so that a failing call can be read and repeated.
    // Arguments are joined with plain spaces and are not quoted.
    Files.write(cmdFile, List.of(String.join(" ", cmd)));
    // Checked after the command file is written, so that file exists even when this check fails.
    if (!Files.exists(Paths.get(framework)))
      throw new IllegalStateException("missing " + framework + " (apt-get install -y android-framework-res)");
    Process p;
    try {
      // stderr is merged into stdout so one read drains all output; reading it fully before
      // waitFor keeps aapt from blocking on a full pipe.
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + aapt + " (apt-get install -y aapt android-framework-res): " + e);
    }
    // Decoded with the platform default charset.
    String outText = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    // The output is kept on success too, next to the command file.
    Files.writeString(target.resolve("aapt-output.txt"), outText);
    if (rc != 0) {
      System.err.println(outText);
      throw new IllegalStateException("aapt failed (exit " + rc + "), command in " + cmdFile);
    }

    // Placed under test-classes so tests find it as the class-path resource
    // com/android/tools/test_config.properties.
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.write(cfg, List.of(
        "android_merged_manifest=" + manifest,
        "android_resource_apk=" + apk.toAbsolutePath(),
        "android_merged_assets=" + mergedAssets,   // not read by Robolectric 4.18.1: assets come from the APK
        "android_custom_package=" + appPackage));
  }

  /**
   * Reads one class-path list file: entries are split on the platform path separator (':' or ';')
   * and only .aar paths are kept, so a.jar:b.aar gives [b.aar]. A missing or empty file gives an
   * empty list.
   */
  static List<Path> readList(Path f) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.exists(f)) return out;
    for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator))) {
      s = s.trim();
      if (s.endsWith(".aar")) out.add(Paths.get(s));
    }
    return out;
  }

  /**
   * Unpacks only the classes.jar, AndroidManifest.xml and R.txt entries and anything under libs/,
   * res/ or assets/. The .unpacked stamp holds the AAR path and FIXUPS_VERSION and is written
   * last. When its text matches and it is not older than the AAR, the existing dir is reused;
   * otherwise the dir is deleted and rebuilt. An unpack cut short leaves no stamp, so it is redone
   * on the next run.
   */
  static void unpackAar(Path aar, Path dir) throws Exception {
    Path stamp = dir.resolve(".unpacked");
    String stampText = aar + " fixups=" + FIXUPS_VERSION;
    if (Files.exists(stamp) && Files.readString(stamp).equals(stampText)
        && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) return;
    deleteTree(dir);
    Files.createDirectories(dir);
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (!(n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
            || n.startsWith("libs/") || n.startsWith("res/") || n.startsWith("assets/"))) continue;
        Path t = dir.resolve(n).normalize();
        // Entries whose normalized path would leave dir, such as ones containing ../, are skipped.
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        // Only files directly inside a values dir go through fixValues, for example
        // res/values-v21/styles.xml; res/layout/main.xml is copied as is.
        if (n.matches("res/values[^/]*/[^/]+\\.xml")) {
          Files.writeString(t, fixValues(new String(z.readAllBytes(), "UTF-8")));
        } else {
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    Files.writeString(stamp, stampText);
  }

  /** Bump when fixValues changes, so that AARs unpacked by an older version are unpacked again. */
  static final int FIXUPS_VERSION = 1;
  /**
   * Matches <id name="x"/> and <id name="x"></id>, capturing x.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern FONT_TAG = Pattern.compile("<font\\s+name=\"([^\"]+)\"\\s*>([^<]*)</font>");
  /**
   * Matches one whole <attr ...> start tag whose name starts with android:; FORMAT then strips
   * format attributes inside that tag only.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** Rewrites what AAPT2-era values files use and aapt v1 rejects. */
  static String fixValues(String s) {
    // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // <font name="x">@font/y</font> (aapt2 shorthand) -> <item type="font" ...>
    s = FONT_TAG.matcher(s).replaceAll("<item type=\"font\" name=\"$1\">$2</item>");
    // a format on a framework attr inside declare-styleable: aapt v1 says "already defined"
    Matcher m = ANDROID_ATTR.matcher(s);
    // For example, <attr name="android:textSize" format="dimension"/> becomes <attr
    // name="android:textSize"/>. quoteReplacement keeps any $ or backslash in the tag from being
    // read as a group reference.
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Copies a jar's entries into out, skipping directories, the jar manifest, module-info classes
   * and .SF, .RSA and .DSA signature files. Each .class entry is recorded in DEFINED by its
   * internal name, checked for RREF while RREF_FOUND is still false, and written through
   * remapClass. A file already at the same path is overwritten.
   */
  static void unzipClasses(Path jar, Path out) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
        Path t = out.resolve(n).normalize();
        if (!t.startsWith(out)) continue;
        Files.createDirectories(t.getParent());
        if (n.endsWith(".class")) {
          DEFINED.add(n.substring(0, n.length() - ".class".length()));
          byte[] b = z.readAllBytes();
          if (RREF[0] != null && !RREF_FOUND[0] && indexOf(b, RREF[0]) >= 0) RREF_FOUND[0] = true;
          Files.write(t, remapClass(b, n));
        } else {
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * One-element holders shared between main, which sets them for each AAR, and unzipClasses, which
   * reads RREF and sets RREF_FOUND.
   */
  static final byte[][] RREF = new byte[1][];
  static final boolean[] RREF_FOUND = new boolean[1];
  /**
   * REMAP pairs are applied in order, so a later rule sees text already rewritten by earlier ones.
   */
  static final List<String[]> REMAP = new ArrayList<>();
  /**
   * UNMAPPED collects android/support/ names left after remapping. DEFINED holds the internal
   * names of every class copied. REMAPPED counts classes whose constant pool changed.
   */
  static final Set<String> UNMAPPED = new TreeSet<>();
  static final Set<String> DEFINED = new HashSet<>();
  static int REMAPPED = 0;
  /**
   * Byte form of the prefix for a quick scan; ISO-8859-1 maps each char to one byte.
   */
  static final byte[] SUPPORT = "android/support/".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  /**
   * In a descriptor such as Landroid/support/v4/app/Fragment; the match stops before the ';'.
   */
  static final Pattern SUPPORT_NAME = Pattern.compile("android/support/[A-Za-z0-9_/$]+");

  /** Rewrites class-name prefixes in the constant pool's Utf8 entries (names, descriptors, signatures). */
  static byte[] remapClass(byte[] b, String name) throws IOException {
    // Classes without the android/support/ bytes are returned untouched, so they add nothing to
    // UNMAPPED or REMAPPED.
    if (indexOf(b, SUPPORT) < 0) return b;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bos);
    out.writeInt(in.readInt());       // magic
    out.writeInt(in.readInt());       // minor, major
    // count is the pool count from the class header; entries occupy slots 1 to count-1.
    int count = in.readUnsignedShort();
    out.writeShort(count);
    boolean changed = false;
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: {
          byte[] u = new byte[in.readUnsignedShort()];
          in.readFully(u);
          // ISO-8859-1 maps every byte to one char and back, so modified-UTF-8 bytes outside the
          // replaced prefixes come back unchanged.
          String s = new String(u, java.nio.charset.StandardCharsets.ISO_8859_1);
          String r = s;
          for (String[] kv : REMAP) r = r.replace(kv[0], kv[1]);
          if (!r.equals(s)) changed = true;
          Matcher m = SUPPORT_NAME.matcher(r);
          while (m.find()) UNMAPPED.add(m.group());
          byte[] w = r.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
          out.writeShort(w.length);
          out.write(w);
          break;
        }
        // Tags with a four-byte body: Integer, Float, Fieldref, Methodref, InterfaceMethodref,
        // NameAndType, Dynamic and InvokeDynamic.
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
          out.writeInt(in.readInt()); break;
        case 5: case 6:
          // Long and Double entries take two pool slots, hence the extra i++.
          out.writeLong(in.readLong()); i++; break;
        // Class, String, MethodType, Module and Package entries hold one two-byte index.
        case 7: case 8: case 16: case 19: case 20:
          out.writeShort(in.readUnsignedShort()); break;
        case 15:
          // A MethodHandle entry is a one-byte kind followed by a two-byte index.
          out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default:
          // Any other tag stops the build rather than copying a pool the loop cannot walk.
          throw new IOException("unknown constant pool tag " + tag + " in " + name);
      }
    }
    // Everything after the pool refers to entries by index, and indexes stay the same when a Utf8
    // entry changes length, so the rest is copied unchanged.
    in.transferTo(out);
    // Counted once per class, however many strings changed.
    if (changed) REMAPPED++;
    return bos.toByteArray();
  }

  /**
   * Returns the first index of n in h by a plain scan, or -1; when n is longer than h the loop
   * never runs.
   */
  static int indexOf(byte[] h, byte[] n) {
    outer:
    for (int i = 0; i <= h.length - n.length; i++) {
      for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
      return i;
    }
    return -1;
  }

  /**
   * Finds the package attribute anywhere inside the <manifest ...> start tag, across line breaks.
   */
  static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  /**
   * Returns null when the file is missing or has no package attribute.
   */
  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher mt = PKG.matcher(Files.readString(m));
    return mt.find() ? mt.group(1) : null;
  }

  static boolean hasFiles(Path d) throws IOException {
    // True when any regular file exists anywhere below d.
    try (var s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  /**
   * Copies from into to without overwriting: a file already at the target is kept. Files.walk
   * lists a dir before its contents, so parent dirs exist before their files are copied.
   */
  static void copyTree(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else if (!Files.exists(t)) Files.copy(p, t);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (var s = Files.walk(d)) {
      // Reverse path order puts each child before its parent, so dirs are empty when deleted; the
      // boolean that delete returns is not checked.
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }
}
