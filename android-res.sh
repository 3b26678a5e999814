#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath wrote
# target/aars.txt (compile/runtime AARs) and target/aars-test.txt (test-only AARs).
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test AARs: target/test-classes)
#  2. aapt compiles manifest + app/AAR res + all assets into target/resources.ap_ (read by Robolectric via
#     src/test/resources/com/android/tools/test_config.properties) and writes R.java for the app and for
#     every AAR package that has resources (non-empty R.txt)
#     (target/r is a source root of the build, so the sources that inline R ids are recompiled with it)
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29) framework resources
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
# nothing to do if no input changed since the last successful run
if [ -f "$T/android-res.ok" ] && [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml src/main/res src/main/assets \
     -newer "$T/android-res.ok" 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf "$T/android-res.ok" "$T/aar" "$T/r" "$T/assets"
mkdir -p "$T/aar" "$T/r" "$T/assets" "$T/classes" "$T/test-classes"
res=(-S src/main/res)   # first -S wins on duplicates: app resources override library ones
pkgs=()
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi
unpack() { # $1: file with ':'-separated AAR paths; $2: where their classes go
  local files=() f d j
  IFS=: read -r -a files < "$1" || true
  for f in "${files[@]}"; do
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ "$2" = "$T/classes" ]; then
      if [ -d "$d/res" ]; then
        # aapt (v1) rejects three aapt2-isms found in AARs: <id name=../>, format= on android: attrs
        # inside declare-styleable, and @id/ references to ids declared later in a layout
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
      fi
      if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
}
unpack "$T/aars.txt" "$T/classes"
unpack "$T/aars-test.txt" "$T/test-classes"
# R ids stay constants: the sources switch on them
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${res[@]}" -A "$T/assets" -J "$T/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
touch "$T/android-res.ok"
