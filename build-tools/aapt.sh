#!/usr/bin/env bash
# Runs Debian's aapt over the app's res/ and every library's res/ (unzipped by unpack-aars.sh):
# R.java for the app, R.java for each library package with the merged values, the resources
# package (resources.ap_) Robolectric reads, and Robolectric's test_config.properties.
set -euo pipefail
root=$1; t=$2
libs=$root/android-libs/target/aar-res
out=$t/generated-sources/r
rm -rf "$out" "$t/r-txt"; mkdir -p "$out" "$t/r-txt" "$t/test-classes/com/android/tools"
args=()
for d in "$libs"/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${args[@]}" \
  -J "$out" --output-text-symbols "$t/r-txt" -F "$t/resources.ap_"
python3 - "$libs" "$out" "$t/r-txt/R.txt" <<'EOF'
import os, re, sys
libs, out, app = sys.argv[1:]
values = {}
for line in open(app):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, value)
def write(package, lines):
    path = os.path.join(out, *package.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")

def r_class(package, types):
    lines = ["package %s;" % package, "public final class R {"]
    for typ, names in sorted(types.items()):
        lines.append("  public static final class %s {" % typ)
        for name in sorted(set(names)):
            kind, value = values[(typ, name)]
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    write(package, lines)

# Butter Knife's generated bindings name butterknife.R.id.*: that R holds the app's ids.
r_class("butterknife", {"id": [n for (t, n) in values if t == "id"]})
for lib in sorted(os.listdir(libs)):
    txt, manifest = os.path.join(libs, lib, "R.txt"), os.path.join(libs, lib, "AndroidManifest.xml")
    if not (os.path.exists(txt) and os.path.exists(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(txt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], []).append(parts[2])
    if not types or package == "insect.identification.identifier.identity":
        continue
    r_class(package, types)
EOF
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=insect.identification.identifier.identity
EOF
