#!/usr/bin/env bash
# Brings the AAR and apklib dependencies (copied to target/aar by maven-dependency-plugin) into the build:
# their classes into target/classes, their resources into aapt, and R.java for the app and each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/aar-test-classes $T/generated-sources/android $T/generated-sources/apklib

unpack_classes() { # aar, destination
  local x=$T/aar-x/$(basename "$1" .aar)
  if [ ! -e "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$1" -d "$x"; touch "$x/.done"
  fi
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  done
  return 0
}

resdirs=() packages=(com.velvatix.recruiter)
for aar in $T/aar/*.aar; do
  unpack_classes "$aar" $T/classes
  x=$T/aar-x/$(basename "$aar" .aar)
  [ -d "$x/res" ] && resdirs+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aar-test/*.aar; do
  [ -f "$aar" ] && unpack_classes "$aar" $T/aar-test-classes
done

for apklib in $T/aar/*.apklib; do
  x=$T/aar-x/$(basename "$apklib" .apklib)
  if [ ! -e "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$apklib" -d "$x"
    # its private IcsLinearLayout.hasDividerBeforeChildAt clashes with a hidden framework method
    sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' "$x"/src/com/viewpagerindicator/IcsLinearLayout.java
    touch "$x/.done"
  fi
  cp -r "$x"/src/. $T/generated-sources/apklib/
  resdirs+=(-S "$x/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $FRAMEWORK --extra-packages "$extra" -J $T/generated-sources/android -F $T/resources.ap_
