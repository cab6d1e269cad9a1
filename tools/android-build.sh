#!/usr/bin/env bash
# The Android part of the Maven build (phase generate-sources), run from the project's root:
# 1. unpacks each AAR in target/aars (copied there by maven-dependency-plugin): its classes.jar and
#    libs/*.jar go into target/classes, where both compilers and the tests see them;
# 2. compiles each AAR's res/ and the app's src/main/res with aapt2 (Debian's package aapt);
# 3. merges the AARs' manifests into the app's (tools/merge-manifests.py), and links the resources
#    with that manifest against Debian's framework-res.apk, keeping the
#    numbers in src/main/stable-ids.txt, and writes R.java for the app's R packages and every AAR's
#    package into target/generated-sources/r;
# 4. writes com/android/tools/test_config.properties, which tells Robolectric where the linked
#    resources and the manifest are.
set -euo pipefail

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Every R package the code imports (GSYVideoPlayer, whose stand-in has no resources, included);
# the first is the manifest's package.
APP_PACKAGES="com.main com.a com.b com.common com.fenvatra com.app com.base com.norvonor com.shuyu.gsyvideoplayer"

T=target
WORK=$T/android
CLASSES=$T/classes
R_DIR=$T/generated-sources/r
mkdir -p "$WORK/aar" "$WORK/res" "$WORK/flat" "$CLASSES" "$R_DIR"

for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "android-build: $tool is missing (apt-get install aapt unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-build: $FRAMEWORK is missing (apt-get install android-framework-res)" >&2; exit 1; }

packages=""
overlays=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$WORK/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" "$WORK/res/$name" "$WORK/flat/$name.zip"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ ! -f "$CLASSES/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit code 11: an excluded name the jar doesn't hold
      unzip -qq -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]
    done
    # SmartRefreshLayout 2.1.0 was built against the old support library: rename its references to
    # androidx, as Android's build does (jetifier).
    [[ $name == refresh-* ]] && python3 tools/jetify.py "$CLASSES/com/scwang/smart"
    touch "$CLASSES/.aar-$name"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The old support library (support-*) is here for the classes of libraries built against it; its
  # resources are androidx's under the same names, so it keeps only its R package.
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $name != support-* ]]; then
    flat=$WORK/flat/$name.zip
    if [ ! -f "$flat" ]; then
      # This aapt2 (2.19) links against framework-res of API 29: folders for API 30 and above name
      # framework resources it lacks, and core's android:lStar (API 31) is unknown to it.
      mkdir -p "$WORK/res/$name"
      for sub in "$dir"/res/*; do
        v=$(basename "$sub" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
        [ -n "$v" ] && [ "$v" -ge 30 ] && continue
        cp -r "$sub" "$WORK/res/$name/"
      done
      { grep -rl 'android:lStar' "$WORK/res/$name" || true; } | xargs -r sed -i '/android:lStar/d'
      aapt2 compile --dir "$WORK/res/$name" -o "$flat"
    fi
    overlays+=(-R "$flat")
  fi
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

manifest=$WORK/AndroidManifest.xml
python3 tools/merge-manifests.py src/main/AndroidManifest.xml "$manifest" "$WORK"/aar/*/AndroidManifest.xml

app_flat=$WORK/flat/app.zip
rm -f "$app_flat"
aapt2 compile --dir src/main/res -o "$app_flat"

main_package=${APP_PACKAGES%% *}
extra=$(echo "${APP_PACKAGES#* }" | tr ' ' ':')$packages
rm -rf "$R_DIR" && mkdir -p "$R_DIR"
aapt2 link -I "$FRAMEWORK" \
  --manifest "$manifest" \
  --auto-add-overlay "${overlays[@]}" -R "$app_flat" \
  --stable-ids src/main/stable-ids.txt \
  --custom-package "$main_package" --extra-packages "$extra" \
  --java "$R_DIR" -o "$WORK/resources.ap_"

# core's android:lStar was dropped above, but the libraries' compiled code still reads its index in
# the ColorStateListItem styleable: append the attribute there (out of sorted order, so a lookup
# finds no value and the code takes its default).
grep -rl 'ColorStateListItem_lStar=' "$R_DIR" | xargs -r perl -0pi -e \
  's/(int\[\] ColorStateListItem=\{\s*[^}]*?)(\s*\};)/$1, 0x0101064e$2/; s/(public static final int ColorStateListItem_lStar=(\d+);)/"$1\n    public static final int ColorStateListItem_android_lStar=".($2+1).";"/e'

props=$T/generated-test-resources/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<EOF
android_resource_apk=$PWD/$WORK/resources.ap_
android_merged_manifest=$PWD/$manifest
android_custom_package=$main_package
EOF
