#!/bin/sh
# Unpacks the AARs that Maven copied (target/aar-files) for Robolectric: their classes into
# target/classes, their res (with <id name> rewritten for Debian's aapt) beside them; then aapt makes
# R for the app and every library package, and the resource package Robolectric loads.
set -e
cd "$1"
base=$(cd .. && pwd)
S=; P=
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aars/$n" && mkdir -p "aars/$n" classes
  (cd "aars/$n" && jar xf "../../$f")
  [ -f "aars/$n/classes.jar" ] && (cd classes && jar xf "../aars/$n/classes.jar")
  if [ -d "aars/$n/res" ]; then
    find "aars/$n/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S aars/$n/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aars/$n/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p generated-sources/r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S \
  --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zaldanex.statusdownloaderfree\n' \
  "$PWD/app.ap_" "$base/src/main/AndroidManifest.xml" > classes/com/android/tools/test_config.properties
