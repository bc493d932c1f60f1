#!/usr/bin/env bash
# Does for Maven what Android's build would: unpacks the AARs that the dependency plugin copied,
# puts their classes on the class output, and links the app's resources with theirs by Debian's
# aapt into R sources and a resource apk, which Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res) packages=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  name=$(basename "$aar" .aar) out=$t/classes
  if [[ $aar == */aar-test/* ]]; then
    [[ -e $t/aar/$name.aar ]] && continue
    out=$t/test-classes
  fi
  d=$t/aar-x/$name
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  [[ -f $d/classes.jar ]] && (cd "$out" && jar xf "$d/classes.jar")
  [[ $out == "$t/classes" ]] || continue
  [[ -d $d/res ]] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_" -J "$t/generated-sources/r"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.GalroVan.pihandro
EOF
