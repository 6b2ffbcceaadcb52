#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into target/classes), runs aapt over the app's and
# the AARs' resources, gives every library package an R, and tells Robolectric where all of it is.
set -euo pipefail
t=$PWD/target; cls=$t/classes; gen=$t/generated-sources/r; ex=$t/aar
mkdir -p "$cls" "$gen" "$ex" "$t/android" "$t/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=(com.vellenor.baseLibrary)
unpack() { # AAR, folder for its classes
  d=$ex/$(basename "$1" .aar)
  [ -d "$d" ] || unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done; true
}
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  grep -q "$aar" "$t/aars.txt" || unpack "$aar" "$t/test-classes"
done
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  unpack "$aar" "$cls"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --custom-package com.ixvovo.chat -J "$gen" -F "$t/android/resources.ap_"
app=$gen/com/ixvovo/chat/R.java
sed -i 's/public static final class/public static class/' "$app"
kinds=$(grep -o 'public static class [a-z_]*' "$app" | awk '{print $4}')
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = com.ixvovo.chat ] && continue
  mkdir -p "$gen/${p//.//}"
  { echo "package $p; public final class R {"
    for k in $kinds; do echo "public static final class $k extends com.ixvovo.chat.R.$k {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.ixvovo.chat
P
