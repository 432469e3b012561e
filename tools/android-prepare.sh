#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Makes:
#  - target/included-sources/**  links to the sources in the build (tools/link-sources.py)
#  - target/classes/**   the content of every AAR's classes.jar and libs/*.jar, so that kotlinc,
#                        javac and surefire find it (target/classes is on all their class paths)
#  - target/generated-sources/aapt/**/R.java   R for the app package, the --extra-packages and
#                        every AAR package with resources (all with the same ids)
#  - target/resources.ap_    the compiled resources, which Robolectric loads
#  - target/test-classes/com/android/tools/test_config.properties   tells Robolectric where
# Usage: android-prepare.sh BASEDIR BUILDDIR [EXTRA_PACKAGES a:b:c]
set -euo pipefail
BASE=$1 T=$2 EXTRA=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
TOOLS=$(dirname "$0")
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

python3 "$TOOLS/link-sources.py" "$BASE" "$T/included-sources"

# target/classes holds only this build: the AARs' classes, then what kotlinc and javac write
rm -rf "$T/aars" "$GEN" "$T/classes"
mkdir -p "$T/aars" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
[ -n "$EXTRA" ] && pkgs+=(${EXTRA//:/ })
for f in "$T"/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  unzip -qq -o "$f" -d "$d" -x 'jni/*' 2>/dev/null
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AAR classes built for a newer Java than 17 (flexible-adapter 5.1.0) are marked Java 17
python3 "$TOOLS/classfile-compat.py" "$T/classes"
# AAR resources are written for aapt2 and API 30+; make them readable by aapt (v1) with API 29
aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$T/framework-attrs.txt"
: > "$T/dropped-attrs.txt"
python3 "$TOOLS/aapt1-compat.py" "$T/framework-attrs.txt" "$T/dropped-attrs.txt" "$T"/aars/*/res
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# -S: the first one wins a clash, so the app's res comes first
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
python3 "$TOOLS/r-alias.py" "$T/dropped-attrs.txt" "$GEN"
# a hand-written R.java in the build wins over the generated one of the same package
for r in $(cd "$GEN" && find . -name R.java); do
  [ -e "$T/included-sources/$r" ] && rm "$GEN/$r" && echo "kept hand-written src/main/java/${r#./}"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
EOT
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(ls "$T"/aar-files | wc -l) AARs"
