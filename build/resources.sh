#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved, puts their classes on
# the class paths (target/classes, or target/test-classes for the test-only ones), then has Debian's aapt
# make R and the compiled resources from the app's, the AARs' and the stand-ins' res, and writes the
# config through which Robolectric loads them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for scope in main test; do
    out=$target/classes; [ $scope = test ] && out=$target/test-classes
    for aar in "$target"/aar-files/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
        fi
    done
done
res=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
for dir in "$target"/aar/*/res; do
    [ -d "$dir" ] && res+=(-S "$dir")
done
packages=com.dalvolor.login:com.dalvolor.photoview:cn.bingoogolapple.refreshlayout
[ -d "$base/stubs/res" ] && packages=$packages:com.multistateview
for manifest in "$target"/aar/*/AndroidManifest.xml; do
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    [ -d "$(dirname "$manifest")/res" ] && [ -n "$package" ] && packages=$packages:$package
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalvolor.teacher
PROPS
