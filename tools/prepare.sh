#!/bin/sh
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path
# and has aapt make R for the three packages from src/main/res.
# Usage: tools/prepare.sh <basedir> <target dir> <framework-res.apk>
set -e
B="$1"; T="$2"; FW="$3"
mkdir -p "$T/classes/com/android/tools" "$T/aar-x" "$T/generated-sources/r"
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar)
  if [ ! -d "$T/aar-x/$n" ]; then
    mkdir -p "$T/aar-x/$n"
    (cd "$T/aar-x/$n" && jar xf "$a")
    if [ -f "$T/aar-x/$n/classes.jar" ]; then (cd "$T/classes" && jar xf "$T/aar-x/$n/classes.jar"); fi
  fi
done
# RecyclerView reads its own R (R.styleable.RecyclerView) at run time: its AAR's res is linked too.
RV="$T/aar-x/com.android.support.recyclerview-v7-28.0.0/res"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" -S "$RV" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages com.zenvonex.basic:com.zenvonex.login:android.support.v7.recyclerview
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.zenvonex.official\n' \
  "$T" "$B" > "$T/classes/com/android/tools/test_config.properties"
