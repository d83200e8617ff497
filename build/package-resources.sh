#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt (Android 10's framework-res) into target/resources.ap_,
# which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
# Library resources come from the AARs that Maven unpacked into target/aar/<artifact>/ (res/, AndroidManifest.xml).
# aapt 1 can't read a few things aapt 2 writes into them, so a copy of each library res/ is first made readable:
#   <id name="x"/> becomes <item type="id" name="x"/>; a format on an android: attribute is dropped;
#   @id/ in layouts becomes @+id/ (forward references); android:lStar (API 31, unknown to Android 10) becomes a
#   library attribute, and R's ColorStateListItem_lStar is given its library name back.
# Android 10's aapt doesn't know foregroundServiceType="shortService" (API 34) or enableOnBackInvokedCallback (API 33):
# the manifest it reads goes without them;
# Robolectric reads src/main/AndroidManifest.xml itself.
# aapt writes R classes for the library packages only: the app's own R.java files are hand-written (res/values/public.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $T/lib-res $T/r-gen $T/generated-sources/r $T/aapt
mkdir -p $T/lib-res $T/r-gen $T/generated-sources/r $T/aapt
args=() packages=()
for aar in $T/aar/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  name=$(basename "$aar")
  cp -r "$aar/res" $T/lib-res/$name
  args+=(-S $T/lib-res/$name)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
find $T/lib-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' \
  -e 's#"android:lStar"#"lStar"#g'
find $T/lib-res -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
extra=$(IFS=:; echo "${packages[*]}")
sed -e 's/ android:foregroundServiceType="shortService"//' -e 's/ *android:enableOnBackInvokedCallback="true"//' \
  src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M $T/aapt/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -F $T/resources.ap_ -J $T/r-gen --extra-packages "$extra"
for p in "${packages[@]}"; do
  d=${p//.//}
  mkdir -p $T/generated-sources/r/$d
  sed -e 's/ColorStateListItem_lStar/ColorStateListItem_android_lStar/' $T/r-gen/$d/R.java > $T/generated-sources/r/$d/R.java
done
