#!/usr/bin/env python3
"""Compiles the app's resources and those of the unpacked AARs with Debian's aapt (v1).

Usage: resources.py TOP AAR_DIR TARGET
- copies each AAR's res/ and mends, on the copies only, what aapt v1 can't read;
- pins the ids of the committed R.java with a generated public.xml, then checks that aapt kept them;
- writes the library R classes to TARGET/generated-sources/aapt (the app keeps its committed R);
- writes TARGET/resources.ap_ and Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys

top, aar_dir, target = sys.argv[1:4]
app_res = os.path.join(top, "src/main/res")
manifest = os.path.join(top, "src/main/AndroidManifest.xml")
gen = os.path.join(target, "generated-sources/aapt")
lib_res = os.path.join(target, "aar-res")
public_res = os.path.join(target, "public-res")
apk = os.path.join(target, "resources.ap_")
for d in (gen, lib_res, public_res):
    shutil.rmtree(d, ignore_errors=True)

MENDS = [
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"'), r'<attr name="\1"'),
    (re.compile(r'<dimen name="([^"]+)">([^<]*%)</dimen>'), r'<item name="\1" type="dimen" format="fraction">\2</item>'),
    (re.compile(r'<attr name="android:lStar"\s*/>'), r'<attr name="android_lStar" format="float"/>'),
]

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(aar_dir, "*"))):
    res, r_txt = os.path.join(aar, "res"), os.path.join(aar, "R.txt")
    if os.path.isfile(r_txt) and os.path.getsize(r_txt):
        with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    if not os.path.isdir(res):
        continue
    out = os.path.join(lib_res, os.path.basename(aar))
    shutil.copytree(res, out, ignore=lambda d, names: [n for n in names if re.search(r"-v3\d", n)])
    for path in glob.glob(os.path.join(out, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        mended = text
        for pattern, repl in MENDS:
            mended = pattern.sub(repl, mended)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            mended = mended.replace('"@id/', '"@+id/')
        if mended != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(mended)
    res_dirs.append(out)


def r_ids(path):
    """type -> {name: id} of an R.java."""
    ids, kind = {}, None
    with open(path, encoding="utf-8") as f:
        for line in f:
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
            m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
            if m and kind:
                ids.setdefault(kind, {})[m.group(1)] = int(m.group(2), 16)
    return ids


# The names the app's res defines, as R names them, with the name aapt reads.
defined = {}
for path in glob.glob(os.path.join(app_res, "*", "*")):
    kind = os.path.basename(os.path.dirname(path)).split("-")[0]
    with open(path, "rb") as f:
        data = f.read()
    if kind == "values":
        for k, name in re.findall(rb'<(\w+) name="([^"]+)"', data):
            k = k.decode()
            if k == "item":
                continue
            defined.setdefault(k, {})[name.decode().replace(".", "_")] = name.decode()
        for name, k in re.findall(rb'<item name="([^"]+)" type="(\w+)"', data) + \
                [(n, t) for t, n in re.findall(rb'<item type="(\w+)" name="([^"]+)"', data)]:
            defined.setdefault(k.decode(), {})[name.decode()] = name.decode()
    else:
        name = os.path.basename(path).split(".")[0]
        defined.setdefault(kind, {})[name] = name
    if kind in ("layout", "menu"):
        for name in re.findall(rb'"@\+id/(\w+)"', data):
            defined.setdefault("id", {})[name.decode()] = name.decode()

committed = r_ids(os.path.join(top, "src/main/java/com/qualetec/gcamator/R.java"))
os.makedirs(os.path.join(public_res, "values"))
with open(os.path.join(public_res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n")
    for kind, entries in sorted(committed.items()):
        for name, value in sorted(entries.items()):
            if name in defined.get(kind, {}):
                if kind == "id":
                    f.write(f'  <item type="id" name="{name}"/>\n')
                f.write(f'  <public type="{kind}" name="{defined[kind][name]}" id="0x{value:08x}"/>\n')
    f.write("</resources>\n")

os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
       "-S", public_res, "-S", app_res]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
        "--extra-packages", ":".join(packages), "-F", apk]
subprocess.run(cmd, check=True)

app_r = os.path.join(gen, "com/qualetec/gcamator/R.java")
given = r_ids(app_r)
wrong = [f"{k}.{n}" for k, entries in committed.items() for n, v in entries.items()
         if n in defined.get(k, {}) and given.get(k, {}).get(n) != v]
if wrong:
    sys.exit(f"aapt gave other ids than R.java to: {wrong}")
os.remove(app_r)

props = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(props), exist_ok=True)
with open(props, "w", encoding="utf-8") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
            "android_custom_package=com.qualetec.gcamator\n")
