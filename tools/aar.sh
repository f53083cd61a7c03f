#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR dependency on the
# class path and compiles the app's and the libraries' resources with Debian's aapt into R classes
# and target/resources.ap_, the resource package Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/aapt"
IFS=: read -ra MAIN < "$T/aar-main.txt" || true
IFS=: read -ra TEST < "$T/aar-test.txt" || true
res=() pkgs=()
unpack() { # aar, classes dir
  local d="$T/aar/$(basename "$1" .aar)"
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  rm -rf "$2/module-info.class" "$2/META-INF"
  if [ -s "$d/R.txt" ]; then
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for a in "${MAIN[@]}"; do unpack "$a" "$T/classes"; done
for a in "${TEST[@]}"; do
  if [[ " ${MAIN[*]} " != *" $a "* ]]; then unpack "$a" "$T/test-classes"; fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.veltavel.pag_teacher
PROPS
