#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes on the
# (test) class path by extracting them into target/classes resp. target/test-classes,
# and runs aapt v1 over app + library resources -> R.java for every package + resources.ap_
# usage: aapt-package.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# Optional newer framework: if the pom unpacked AndroidManifest.xml + resources.arsc of an
# org.robolectric:android-all jar (API <= 33; the API 34+ arsc format is unreadable for aapt v1)
# into target/android-framework, zip them into an APK and compile against that instead.
if [ -f "$OUT/android-framework/resources.arsc" ]; then
  rm -f "$OUT/android-framework.apk"
  jar --create --no-manifest -0 --file "$OUT/android-framework.apk" -C "$OUT/android-framework" AndroidManifest.xml -C "$OUT/android-framework" resources.arsc
  FW="$OUT/android-framework.apk"
fi
AAPT=${AAPT:-aapt}
CLASSES_ONLY_PKGS=${CLASSES_ONLY_PKGS:-'^android\.support\.'}
command -v "$AAPT" >/dev/null || { echo "aapt not found: run scripts/install-tools.sh (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

GEN="$OUT/generated-sources/aapt"
rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$GEN" "$OUT/classes" "$OUT/test-classes"

extract_classes() { # <aar dir> <dest>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null
  done
  return 0
}

RES_ARGS=(); PKGS=()
shopt -s nullglob
for f in "$OUT"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$OUT/aar/$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  extract_classes "$d" "$OUT/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # old com.android.support AARs (pulled in for the non-jetified arouter-api): classes only, their
  # resources clash with androidx.core ("Attribute fontStyle already defined with incompatible format")
  if [[ "$pkg" =~ $CLASSES_ONLY_PKGS ]]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only shorthand in newer AARs: <id name="x"/>  ->  aapt v1: <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$pkg")
  fi
done
for f in "$OUT"/aar-test-files/*.aar; do
  n=$(basename "$f" .aar); d="$OUT/aar/test-$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  extract_classes "$d" "$OUT/test-classes"
done

PKGS+=("com.obraren.sceneadsdk")  # the SDK's own R (the adtalkcore and vloveplaycore R classes are hand-written)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
[ -n "${AAPT_VERBOSE:-}" ] && set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
