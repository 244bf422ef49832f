#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   aapt-package.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
# Needs: aapt + android-framework-res (Debian packages), unzip.
#  1. explodes the AARs that maven-dependency-plugin copied to target/aar (main) and
#     target/aar-test (test only), and unzips their classes.jar (+ libs/*.jar) into
#     target/classes resp. target/test-classes, so javac and surefire see them;
#  2. runs aapt over src/main/res + every AAR's res: R.java for the app and for every
#     AAR package (--extra-packages) into target/generated-sources/r, and the binary
#     resource apk target/resources.ap_ that Robolectric loads (test_config.properties).
set -euo pipefail

base=${1:?basedir}
target=${2:?target dir}
framework=${3:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null 2>&1 || {
  echo "aapt-package.sh: aapt not found; install it: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || {
  echo "aapt-package.sh: $framework missing; install it: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null 2>&1 || {
  echo "aapt-package.sh: unzip not found; install it: apt-get install -y unzip" >&2; exit 1; }

manifest="$base/src/main/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

# --- 1. explode AARs, put their classes on the class paths --------------------------
explode() {   # explode DIR_WITH_AARS CLASS_OUTPUT_DIR
  local dir=$1 out=$2 aar x jar
  [ -d "$dir" ] || return 0
  mkdir -p "$out"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    x="${aar%.aar}"
    rm -rf "$x"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
  done
}
explode "$target/aar"      "$target/classes"
explode "$target/aar-test" "$target/test-classes"

# --- 2. aapt: R classes + resources.ap_ ------------------------------------------------
res_args=(-S "$base/src/main/res")
pkgs=()
for x in "$target"/aar/*/; do
  [ -f "$x/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "${x%/}/res")
  fi
done
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m \
  --auto-add-overlay \
  -M "$manifest" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  "${extra_args[@]}" \
  -F "$target/resources.ap_"
