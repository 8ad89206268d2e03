#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that target/aar holds, puts their
# classes into target/classes, runs Debian's aapt once over the app's res/ and every AAR's res/
# (R classes into target/generated-sources/r, the resource APK into target/resources.ap_), puts
# the classes of the AARs that only the tests need (target/aar-test) into target/test-classes, writes
# Robolectric's test_config.properties, and builds the native stand-ins of stubs/native.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/native"

res_args=(-S src/main/res)
packages=com.hikvision.common
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [[ ! -d $dir ]]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [[ -f $jar ]] && unzip -qo "$jar" -d "$target/classes"
        done
    fi
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done

# AARs that only the tests need (Robolectric's): their classes go on the test class path.
for aar in "$target"/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    if [[ ! -e $target/aar/$name.aar && ! -d $target/aar-test/$name ]]; then
        mkdir -p "$target/aar-test/$name"
        unzip -qo "$aar" classes.jar -d "$target/aar-test/$name"
        unzip -qo "$target/aar-test/$name/classes.jar" -d "$target/test-classes"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$framework_res" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.hikvision.park.merchant
PROPS

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/native/*.c; do
    [[ -f $c ]] || continue
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
