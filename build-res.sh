#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt) and generates R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=()
for scope in compile runtime test provided; do
  [ -d $T/aars/$scope ] || continue
  for a in $T/aars/$scope/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      out=$T/classes; [ $scope = test ] && out=$T/test-classes
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
      sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml 2>/dev/null || true
      sed -i 's/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/; s/android:lStar=/app:android_lStar=/' "$d"/res/values*/*.xml "$d"/res/color*/*.xml 2>/dev/null || true
    fi
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/app.ap_
