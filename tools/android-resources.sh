#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and makes R (aapt) for every R package
# the code imports, plus the resource table Robolectric loads.
# Usage: android-resources.sh <target dir> <classes dir>
set -euo pipefail
target=$1 classes=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages the code imports (the manifest package comes on its own)
packages=com.fenvolin.common:com.fenvolin.busride.busline:com.fenvolin.custombusbusiness:com.fenvolin.custombususercenter:com.brabevel.yesdk:com.alipay.mobile.beehive:com.alipay.mobile.map

mkdir -p "$classes" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" --extra-packages "$packages" -F "$target/resources.ap_"
