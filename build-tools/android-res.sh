#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path), rewrites their res/ for Debian's aapt v1, links the app's
# resources into target/resources.ap_ and writes and compiles the R classes (the app's, under it.evsaria.android and
# it.jalvatia.android with the same ids, and one per library). Run by pom.xml in generate-sources from the project's folder:
# android-res.sh <target dir> [<regex>]: AARs whose folder name (group.artifact-version) matches the regex give only their
# classes, not their res/ (pq/ uses it for the androidx AARs the Google libraries pull in beside the support library).
set -euo pipefail
T=$1
CLASSES_ONLY=${2:-}
B=$(cd "$(dirname "$0")" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$T/aar-classes" "$GEN"
mkdir -p "$T/aar" "$T/aar-classes" "$GEN" "$T/classes" "$T/r-classes"
for f in "$T"/aar-files/*.aar; do unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)"; done
for d in "$T"/aar/*; do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/MANIFEST.MF'; done
  if [ -n "$CLASSES_ONLY" ] && [[ $(basename "$d") =~ $CLASSES_ONLY ]]; then rm -rf "$d/res" "$d/R.txt"; fi
done
java "$B/AndroidRes.java" fix "$FW" "$T/aar"
args=()
for d in "$T"/aar/*; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T" --extra-packages it.jalvatia.android
java "$B/AndroidRes.java" rgen "$T/R.txt" "$GEN" "$T/aar"
javac -nowarn -d "$T/r-classes" $(find "$GEN" -name '*.java')
cp -r "$T/aar-classes/." "$T/r-classes/." "$T/classes/"
