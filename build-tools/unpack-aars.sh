#!/usr/bin/env bash
# Maven never puts AARs on a class path. For every AAR that copy-dependencies put in $1/aars this
# unzips its classes (classes.jar, libs/*.jar) into $1/classes, and its res/, R.txt and manifest into
# $1/aar-res/<name>/ for aapt. Libraries built against the old support library (Picasso,
# ratingdialog) are relocated to androidx with jarjar first.
set -euo pipefail
t=$1
rm -rf "$t/aar-res" "$t/aar-tmp"
mkdir -p "$t/classes" "$t/aar-res" "$t/aar-tmp"
rules=$t/jarjar-rules.txt
cat > "$rules" <<'EOF'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.media.ExifInterface* androidx.exifinterface.media.ExifInterface@1
rule android.support.v7.app.** androidx.appcompat.app.@1
rule android.support.v4.content.ContextCompat* androidx.core.content.ContextCompat@1
rule android.support.v4.graphics.drawable.DrawableCompat* androidx.core.graphics.drawable.DrawableCompat@1
EOF
jarjar_cp=$(ls "$t"/tools/*.jar 2>/dev/null | tr "\n" ":" || true)
shopt -s nullglob
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$t/aar-res/$n
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'res/*' R.txt AndroidManifest.xml >/dev/null 2>&1 || true
  tmp=$t/aar-tmp/$n
  mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp" classes.jar 'libs/*.jar' >/dev/null 2>&1 || true
  case "$n" in
    picasso-*|ratingdialog-*)
      java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$rules" "$tmp/classes.jar" "$tmp/relocated.jar"
      mv "$tmp/relocated.jar" "$tmp/classes.jar" ;;
  esac
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || true
  done
  # aapt 1 reads neither of two forms that aapt2 wrote into newer AARs; rewrite them.
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done
rm -rf "$t/aar-tmp"
