#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): R from the resources (aapt), the binder
# interfaces (aidl), the native engine stand-ins (gcc), and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
M=$PWD/src/main
mkdir -p "$T/generated-sources/r" "$T/generated-sources/aidl" "$T/native" "$T/test-classes/com/android/tools"
aapt package -f -m -J "$T/generated-sources/r" -M "$M/AndroidManifest.xml" -S "$M/res" -A "$M/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
for f in $(find "$M/aidl" -name '*.aidl'); do aidl -I"$M/aidl" -o "$T/generated-sources/aidl" "$f"; done
: "${JAVA_HOME:=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}"
for d in stubs/native/*/; do
  [ -d "$d" ] || continue
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" "$d"*.c -o "$T/native/lib$(basename "$d").so"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$M/AndroidManifest.xml
android_resource_apk=$(readlink -f "$T/resources.ap_")
android_merged_assets=$M/assets
android_custom_package=com.oblaren.gbime
P
