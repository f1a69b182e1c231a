#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the support-library AARs
# that maven-dependency-plugin copied to target/aars, puts their classes on the class path, and
# compiles and links every resource with Debian's aapt2 into target/resources.ap_ and R.java.
# Its argument is the build folder (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf "$t/aar" "$t/aapt" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aapt" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" \
    "$t/test-classes/com/android/tools"
overlays=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    # androidx.test comes with Robolectric and belongs on the test class path only
    case "$name" in androidx.*) classes="$t/test-aar-classes" ;; *) classes="$t/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/aapt/$name.zip"
        overlays+=(-R "$t/aapt/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$t/aapt/app.zip"
# assets: the repo's own, plus the fonts the code opens by name, each a copy of a Debian font
# (fonts-dejavu-core)
rm -rf "$t/assets" && mkdir -p "$t/assets" && cp -r src/main/assets/. "$t/assets/"
font=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
for name in Eras_Demi_ITC.ttf $(grep -oE 'font[0-9]+\.(ttf|TTF|otf|OTF)' src/main/java/unnamed/FontListFragment.java); do
    cp "$font" "$t/assets/$name"
done
packages=com.pribevel.demo:unnamed:android.support.v7.appcompat:android.support.design
packages=$packages:android.support.v7.recyclerview:android.support.compat:android.support.transition
packages=$packages:android.support.v7.cardview:android.support.coordinatorlayout
aapt2 link -o "$t/resources.ap_" --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A "$t/assets" \
    --java "$t/generated-sources/r" --custom-package com.pribevel.autocutpaste \
    --extra-packages "$packages" --auto-add-overlay "${overlays[@]}" -R "$t/aapt/app.zip"
# Robolectric reads the linked resources (manifest, theme, assets) from this file
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.pribevel.autocutpaste
PROPS
