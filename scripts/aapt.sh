#!/usr/bin/env bash
# Makes R (ids final) for the app and each library package, and the resource package Robolectric loads.
set -euo pipefail
B="$1"; cd "$(dirname "$0")/.."
gen="$B/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
args=(); pkgs=()
for d in "$B"/aars/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$B/resources.ap_"
cfg="$B/test-classes/com/android/tools"; mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melrino.cashregister\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" > "$cfg/test_config.properties"
