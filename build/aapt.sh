#!/usr/bin/env bash
# Run by the pom in target/aar, after the AARs are copied to main/ and test/ there: unzips them,
# makes the app's R, every library's R and target/resources.ap_ in one aapt call, and puts each
# AAR's classes beside the app's (main) or the tests' (test). $1 is the project's root.
set -euo pipefail
root=$1
res=() pkgs=()
for aar in */*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  # aapt 1 does not know the aapt2-only tag <id name="x"/>.
  [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name=|<item type="id" name=|' "$d/res/values/values.xml"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p ../generated-sources/r ../classes ../test-classes
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J ../generated-sources/r -F ../resources.ap_
for d in main/*/; do unzip -qo "$d/classes.jar" -x 'META-INF/*' -d ../classes; done
for d in test/*/; do unzip -qo "$d/classes.jar" -x 'META-INF/*' -d ../test-classes; done
