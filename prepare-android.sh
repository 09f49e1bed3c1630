#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (see pom.xml): unpacks the Android libraries
# (AARs) that Maven copied into target/aar, makes R and the resource package with Debian's aapt,
# builds the audio-engine stand-in (stubs/audioengine) and writes Robolectric's test config.
# Usage: prepare-android.sh <target dir> <java home>
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
target=$1
java_home=$2
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$root/src/main/AndroidManifest.xml
unpacked=$target/aar-unpacked
classes=$target/classes
mkdir -p "$unpacked" "$classes" "$target/generated-sources/r" "$target/native"

res=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -S "$root/src/main/res" "${res[@]}" -I "$framework" \
    -F "$target/resources.ap_" -J "$target/generated-sources/r" --extra-packages "$extra"

jni=(-I "$java_home/include" -I "$java_home/include/linux")
gcc -O2 -Wall -shared -fPIC "${jni[@]}" "$root/stubs/audioengine/audio_engine.c" \
    -o "$target/native/libSuperpoweredExample.so"
# MainActivity also loads "native-lib"; none of the methods it calls lives there.
gcc -shared -fPIC -x c /dev/null -o "$target/native/libnative-lib.so"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.magicvoice.effects
PROPS
