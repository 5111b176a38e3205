#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aar (main: compile scope, test: all),
# puts their classes on the class path (target/classes, or target/test-classes for test-only ones)
# and links the app's resources with theirs into $1/resources.apk and R.java files.
set -eu
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()
unpack() { # aar, classes folder
  local dir="$target/aar/unpacked/$(basename "$1" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $j ]] && (cd "$2" && jar xf "$j")
  done
  rm -rf "$2/META-INF"
  if [[ -d $dir/res ]]; then
    # aapt1 rejects <id name=.../> in values: write it as an id item
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
  [[ -f $target/aar/main/$(basename "$aar") ]] || unpack "$aar" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.apk"
