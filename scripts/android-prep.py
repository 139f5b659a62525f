#!/usr/bin/env python3
"""Android resource/AAR preparation for a plain Maven build (no Android SDK, no Gradle).

Called by exec-maven-plugin in phase generate-sources, after maven-dependency-plugin has copied
every AAR (direct and transitive) to target/aars/main (compile+runtime scope) and
target/aars/test (all scopes).

1. unzips each AAR to target/aars/x/<name>/ and merges its classes.jar (+ libs/*.jar) into
   target/classes (main AARs) or target/test-classes (AARs only in test scope, e.g.
   androidx.test:monitor), so they are on the compile and test class paths;
2. copies each AAR's res/ to target/aars/res/<name>/ and rewrites what aapt (v1, Android 10)
   can't read: <id> tags, <macro> (aapt2 only), duplicate attrs in a declare-styleable,
   android: attributes the API 29 framework lacks (e.g. android:lStar), -v30+ folders;
3. runs aapt: R.java for the app package + every library package whose classes use their own R,
   and the binary resource APK Robolectric reads;
4. writes com/android/tools/test_config.properties into target/test-classes.
"""
import os, re, shutil, subprocess, sys, zipfile

basedir, builddir, app_pkg = sys.argv[1], sys.argv[2], sys.argv[3]
FRAMEWORK = os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
AAPT = os.environ.get("AAPT", "aapt")
MAX_API = 29  # API level of Debian's framework-res.apk

aars = os.path.join(builddir, "aars")
xdir = os.path.join(aars, "x")
resdir = os.path.join(aars, "res")
classes = os.path.join(builddir, "classes")
test_classes = os.path.join(builddir, "test-classes")
rdir = os.path.join(builddir, "generated-sources", "r")


def unzip_aar(aar, dest):
    stamp = os.path.join(dest, ".stamp")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return False
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    open(stamp, "w").close()
    return True


def merge_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            keep_meta = n.startswith("META-INF/services/") or n.endswith(".kotlin_module")
            if n.endswith("/") or n.startswith("META-INF/") and not keep_meta:
                continue
            if not n.endswith(".class") and not keep_meta:
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
    return m.group(1)


def uses_own_r(d, pkg):
    jar = os.path.join(d, "classes.jar")
    if not os.path.exists(jar):
        return False
    prefix = pkg.replace(".", "/") + "/R"
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and prefix.encode() + b"$" in z.read(n):
                return True
    return False


# ---- 1. unzip + merge classes -------------------------------------------------------------
main_names = sorted(f[:-4] for f in os.listdir(os.path.join(aars, "main")) if f.endswith(".aar"))
test_names = sorted(f[:-4] for f in os.listdir(os.path.join(aars, "test"))
                    if f.endswith(".aar") and f[:-4] not in main_names)
libs = []  # (name, dir, package)
for names, sub, dest in ((main_names, "main", classes), (test_names, "test", test_classes)):
    for n in names:
        d = os.path.join(xdir, n)
        unzip_aar(os.path.join(aars, sub, n + ".aar"), d)
        # merge every time: target/classes may have been cleaned separately
        for jar in [os.path.join(d, "classes.jar")] + [os.path.join(d, "libs", j) for j in
                                                       (os.listdir(os.path.join(d, "libs")) if os.path.isdir(os.path.join(d, "libs")) else [])]:
            if os.path.exists(jar) and jar.endswith(".jar"):
                merge_jar(jar, dest)
        if sub == "main":
            libs.append((n, d, aar_package(d)))

# ---- 2. fix library resources for aapt v1 ---------------------------------------------------
fw_attrs = set()
out = subprocess.run([AAPT, "dump", "resources", FRAMEWORK], check=True, capture_output=True, text=True).stdout
for m in re.finditer(r" android:attr/([A-Za-z0-9_]+):", out):
    fw_attrs.add(m.group(1))

api_re = re.compile(r"-v(\d+)(?:-|$)")
macros = {}
# first pass: collect macros of all libraries
for n, d, pkg in libs:
    for root, _, files in os.walk(os.path.join(d, "res")):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                t = open(os.path.join(root, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', t, re.S):
                    macros[m.group(1)] = m.group(2).strip()


def expand_macros(t):
    for _ in range(5):
        t2 = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        if t2 == t:
            break
        t = t2
    return t


def unknown_android_attr(name):
    return name not in fw_attrs


def fix_values(t):
    t = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>\s*', "", t, flags=re.S)
    t = expand_macros(t)
    # aapt v1 allows no fraction in <dimen>
    t = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    # <id name="x"/> -> <item type="id" name="x"/>
    t = re.sub(r"<id(\s+name=\"[^\"]+\")\s*/>", r'<item type="id"\1/>', t)
    t = re.sub(r"<id(\s+name=\"[^\"]+\")\s*>\s*</id>", r'<item type="id"\1/>', t)

    def fix_styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            nm = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if nm in seen:
                return ""
            seen.add(nm)
            if nm.startswith("android:") and unknown_android_attr(nm[8:]):
                # keep the index: a dummy app attr, renamed back to S_android_X in R.java
                return '<attr name="compat_android_%s" format="reference|string|integer|float|color|dimension|boolean|fraction"/>' % nm[8:]
            if nm.startswith("android:"):  # aapt v1: a format on a framework attr is a redefinition
                return re.sub(r'\s+format="[^"]*"', "", a.group(0))
            return a.group(0)
        body = re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    t = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", fix_styleable, t, flags=re.S)
    # style items for android attrs the framework lacks
    t = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>\s*',
               lambda m: "" if unknown_android_attr(m.group(1)) else m.group(0), t, flags=re.S)
    return t


def fix_xml(t):
    t = expand_macros(t)
    t = t.replace('"@id/', '"@+id/')  # aapt v1 wants ids declared before use; aapt2 does not
    return re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                  lambda m: "" if unknown_android_attr(m.group(1)) else m.group(0), t)


lib_res = []
for n, d, pkg in libs:
    src = os.path.join(d, "res")
    if not os.path.isdir(src) or not any(files for _, _, files in os.walk(src)):
        continue
    dst = os.path.join(resdir, n)
    shutil.rmtree(dst, ignore_errors=True)
    for sub in os.listdir(src):
        m = api_re.search(sub)
        if m and int(m.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, sub))
        for f in os.listdir(os.path.join(src, sub)):
            p, q = os.path.join(src, sub, f), os.path.join(dst, sub, f)
            if f.endswith(".xml"):
                t = open(p, encoding="utf-8").read()
                t = fix_values(t) if sub.startswith("values") else fix_xml(t)
                open(q, "w", encoding="utf-8").write(t)
            else:
                shutil.copyfile(p, q)
    lib_res.append((n, dst, pkg))

# ---- 3. aapt ------------------------------------------------------------------------------
# overlay order: app first (wins), then libraries, dependents before their dependencies
priority = ["material", "appcompat"]
lib_res.sort(key=lambda x: (next((i for i, p in enumerate(priority) if x[0].startswith(p + "-")), len(priority)), x[0]))
extra = sorted({pkg for n, d, pkg in libs if pkg != app_pkg and uses_own_r(d, pkg)})
shutil.rmtree(rdir, ignore_errors=True)
os.makedirs(rdir)
apk = os.path.join(builddir, "resources.ap_")
cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(basedir, "src/main/AndroidManifest.xml"),
       "-I", FRAMEWORK, "-J", rdir, "-F", apk, "-S", os.path.join(basedir, "src/main/res")]
for n, dst, pkg in lib_res:
    cmd += ["-S", dst]
assets = os.path.join(basedir, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
print("[android-prep] " + " ".join(cmd))
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(r.returncode)

# The app's R: drop javadoc (aapt writes MBs of it), make the inner classes non-final so the
# libraries' R classes can extend them, and give dummy styleable entries their real names back.
app_r = os.path.join(rdir, *app_pkg.split("."), "R.java")
t = open(app_r, encoding="utf-8").read()
t = re.sub(r"/\*.*?\*/", "", t, flags=re.S)
t = re.sub(r"\n\s*\n", "\n", t)
t = t.replace("public static final class", "public static class")
t = t.replace("_compat_android_", "_android_")
open(app_r, "w", encoding="utf-8").write(t)
inner = re.findall(r"public static class (\w+)", t)
# A library's precompiled classes read e.g. androidx.core.R$styleable.X with getstatic; the JVM
# resolves a static field through superclasses, so each library R is a stub extending the app R
# (instead of aapt --extra-packages, which writes a full 2.5 MB copy of R per library package).
for pkg in extra:
    d = os.path.join(rdir, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\npublic final class R {\n  private R() {}\n" % pkg)
        for c in inner:
            f.write("  public static final class %s extends %s.R.%s { private %s() {} }\n" % (c, app_pkg, c, c))
        f.write("}\n")

# ---- 4. Robolectric's build-system config ------------------------------------------------------
cfg = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(basedir, "src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=%s\n" % app_pkg)
print("[android-prep] %d AARs, %d with res, R for %s + %d library packages"
      % (len(libs) + len(test_names), len(lib_res), app_pkg, len(extra)))
