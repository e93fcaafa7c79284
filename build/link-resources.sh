#!/usr/bin/env bash
# The part of an Android build that Maven has no plug-in for: unpacks the AARs that Maven copied into
# target/aar-files, puts their classes on the class path, links their res/ with the app's through
# Debian's aapt (writing the R classes and target/resources.apk), and tells Robolectric where the
# manifest and the linked resources are.
set -euo pipefail
# aapt links against Debian's android-framework-res (API 29)
framework=$(dpkg -L android-framework-res | grep 'framework-res\.apk$')
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/test-config/com/android/tools"
res=(-S src/main/res)
packages=com.hx.hx_org_module
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$t/aars/$n"
  unzip -qo "$f" -d "$d"
  # conscrypt-android's classes would load Android natives: the host uses conscrypt-openjdk-uber
  case "$n" in androidx.test.*) dest="$t/test-classes" ;; org.conscrypt.*) continue ;; *) dest="$t/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  [ "$dest" = "$t/classes" ] && [ -d "$d/res" ] || continue
  # aapt1 reads neither <id name=.../> tags, a format on an android: attr, nor @id/ before the +id
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
PROPS
