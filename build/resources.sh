#!/usr/bin/env bash
# Android resources for the Maven build (run in generate-sources): explodes the AARs, puts their
# classes into target/classes, compiles and links every resource with Debian's aapt2 into
# target/resources.ap_, writes R (com.novel.library.R, unnamed.R and each library's R) and the
# test_config.properties that Robolectric's binary resource mode reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
stamp=$T/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find pom.xml build src/main/res src/main/AndroidManifest.xml src/main/assets -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $T/aar-x $T/res-flat $T/generated-sources/r
mkdir -p $T/aar-x $T/res-flat $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
libs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' >/dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt2 knows neither <macro> nor the -v32.. folders (material only)
    rm -rf "$dir"/res/*-v3[2-9]
    python3 build/inline_macros.py "$dir/res"
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    libs+=(-R "$T/res-flat/$name.zip")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
aapt2 link -o $T/resources.ap_ -I $T/tools/android-all.jar --manifest src/main/AndroidManifest.xml \
  "${libs[@]}" -R $T/res-flat/app.zip --auto-add-overlay --custom-package com.novel.library \
  --extra-packages unnamed "${assets[@]}" \
  --java $T/generated-sources/r --output-text-symbols $T/R.txt
python3 build/library_r.py $T/aar-x $T/R.txt $T/generated-sources/r
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.novel.library
PROPS
touch "$stamp"
