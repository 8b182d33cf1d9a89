#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks each AAR copied to target/aar, puts its
# classes on the class path (target/classes), and runs Debian's aapt over the app's and the AARs'
# resources to make R for every package and the resource apk that Robolectric reads.
set -euo pipefail
target=$1 framework=$2
cd "$(dirname "$0")/../.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
