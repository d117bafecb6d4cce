#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin, generate-sources) after maven-dependency-plugin copied the AARs:
#   usage: android-res.sh <project.basedir> <project.build.directory> <app package>
#  0. unzips each AAR in target/aar (compile/runtime) and target/aar-test (test-only)
#  1. puts their classes.jar (+ libs/*.jar) into target/classes, resp. target/test-classes
#  2. runs aapt v1 over the app's res/ plus every AAR's res/ -> R.java for the app and for
#     every library package (--extra-packages), and the resource apk Robolectric loads
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Needs Debian's `aapt` and `android-framework-res` packages.
set -euo pipefail
BASE=$1 T=$2 APP_PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

if command -v unzip >/dev/null; then
  extract() { unzip -qo "$1" -d "$2"; }
else # the JDK's jar tool is always there (slower)
  extract() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }
fi

# AAR resources are written for aapt2; rewrite the few aapt2-only constructs for aapt v1:
#  - <id name="x"/>                                  -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> (styleable) -> <attr name="android:x"/>
#  - @id/x referenced before (or without) its @+id/x -> declared in values/aapt1-ids.xml
aapt1_compat() {
  local res=$1 ids
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  ids=$(comm -23 <(grep -rhoE '@id/[A-Za-z0-9_.]+' "$res" | sed 's#@id/##' | sort -u || true) \
                 <(grep -rhoE '<item [^>]*type="id"[^>]*>' "$res" | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | sort -u || true))
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

# 0. unzip the AARs
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; extract "$a" "$d"
  if [ -d "$d/res" ]; then aapt1_compat "$d/res"; fi
done

# 1. library classes onto the class path
unjar() { # <dir holding unzipped AARs> <classes dir>
  mkdir -p "$2"
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$2"; fi
    done
  done
  rm -f "$2/module-info.class" "$2/META-INF/MANIFEST.MF"
}
unjar "$T/aar" "$T/classes"
if [ -d "$T/aar-test" ]; then unjar "$T/aar-test" "$T/test-classes"; fi

# 2. resources. aapt v1: the first -S wins, later ones are overlays -> app first.
GEN=$T/generated-sources/aapt
OUT=$T/android
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/assets"
RES=(-S "$BASE/src/main/res")
# the stand-ins' own resources (stubs/res) come after the app's
if [ -d "$BASE/stubs/res" ] && [ -n "$(ls -A "$BASE/stubs/res")" ]; then RES+=(-S "$BASE/stubs/res"); fi
PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "${d%/}/res"); fi
  if [ -s "$d/R.txt" ]; then # the library's code uses its own R class: generate it
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/assets/"; fi
# the app's recorder module, the Xiaomi SDK UI copies and the sticker view use R classes of their own packages
PKGS+=(com.fenvero.record com.xiaomi.gamecenter.appjoint.oauth com.xiaopo.flying.sticker)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES[@]}" \
  -A "$OUT/assets" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# 3. Robolectric reads this from the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages"
