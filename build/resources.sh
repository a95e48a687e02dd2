#!/usr/bin/env bash
# Runs before compile (Maven's generate-sources): puts the classes of the unpacked AARs on the class
# path and has Debian's aapt (v1) make R for the app and each library, and the resource apk that
# Robolectric loads (named in the test_config.properties written here).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

for file in "$T"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    if [ ! -d "$T/aars/$name" ] || [ "$file" -nt "$T/aars/$name" ]; then
        rm -rf "$T/aars/$name" && mkdir -p "$T/aars/$name" && unzip -qo "$file" -d "$T/aars/$name"
    fi
done

res_dirs=()
packages=()
for aar in "$T"/aars/*/; do
    aar=${aar%/}
    stamp="$aar/.extracted"
    if [ ! -e "$stamp" ]; then
        for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$T/classes" && unzip -qo "$OLDPWD/$jar")
        done
        # core >= 1.7 declares android:lStar, which API 29's framework-res lacks; a local attr keeps
        # the R field name ColorStateListItem_android_lStar that core's classes read.
        find "$aar/res" -name '*.xml' -path '*values*' -exec \
            sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} + 2>/dev/null || true
        touch "$stamp"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_dirs+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=chat.rocket.android
PROPS
