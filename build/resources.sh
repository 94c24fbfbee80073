#!/usr/bin/env bash
# Unpacks the support library and RxAndroid AARs onto the class path and runs Debian's aapt:
# R for the app's package and the support packages, and the resource apk that Robolectric loads.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_dirs=(-S "$base/src/main/res")
packages=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    rm -rf "$out/META-INF"
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_dirs[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/shoppingguide-resources.apk"
