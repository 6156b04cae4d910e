#!/bin/sh
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path
# and has aapt make R for the three packages from src/main/res (packing src/main/assets with them).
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
# Support classes read their own R at run time (RecyclerView: R.styleable.RecyclerView; AppCompatActivity:
# appcompat's themes and drawables): those AARs' res are linked too, each under its own package.
X="$T/aar-x"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" \
  -S "$X/com.android.support.recyclerview-v7-28.0.0/res" -S "$X/com.android.support.appcompat-v7-28.0.0/res" \
  -S "$X/com.android.support.support-compat-28.0.0/res" -S "$X/com.android.support.coordinatorlayout-28.0.0/res" \
  -A "$B/src/main/assets" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages com.zenvonex.basic:com.zenvonex.login:android.support.v7.recyclerview:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.zenvonex.official\n' \
  "$T" "$B" > "$T/classes/com/android/tools/test_config.properties"
