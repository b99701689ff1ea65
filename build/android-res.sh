#!/usr/bin/env bash
# Unpacks the Android library archives that Maven copied to target/libs, then runs aapt:
# R.java for the app and the three libraries, and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/libs
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes"
for lib in pulltorefresh viewpagerindicator slidinguppanel monitor; do
  [ -d "$libs/$lib" ] && continue
  ext=apklib; [ -f "$libs/$lib.aar" ] && ext=aar
  mkdir -p "$libs/$lib" && (cd "$libs/$lib" && unzip -q -o "../$lib.$ext")
done
# viewpagerindicator 2.4.1's private hasDividerBeforeChildAt clashes with SDK 35's LinearLayout.
sed -i 's/hasDividerBeforeChildAt/icsHasDividerBeforeChildAt/g' \
  "$libs/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java"
(cd "$target/classes" && unzip -q -o "$libs/slidinguppanel/classes.jar" -x 'META-INF/*')
(cd "$target/test-classes" && unzip -q -o "$libs/monitor/classes.jar" -x 'META-INF/*')
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -A "$root/src/main/assets" -S "$libs/pulltorefresh/res" -S "$libs/viewpagerindicator/res" \
  -S "$libs/slidinguppanel/res" --auto-add-overlay \
  --extra-packages com.handmark.pulltorefresh.library:com.viewpagerindicator:com.sothree.slidinguppanel.library \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
