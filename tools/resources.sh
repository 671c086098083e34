#!/usr/bin/env bash
# Makes R.java and target/resources.ap_ from src/main/res and the resources of the AARs, with
# Debian's aapt; puts the AARs' classes into target/classes. Args: basedir, build dir, framework-res.apk.
set -euo pipefail
base=$1 build=$2 framework=$3
gen=$build/generated-sources/r
mkdir -p "$gen" "$build/classes" "$build/aar"
res=() packages=()
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$build/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" -J "$gen" --extra-packages "$extra" -F "$build/resources.ap_"
find "$gen" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s/\n\s*\n/\n/g' {} +
