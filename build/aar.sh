#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars: its classes.jar goes into target/classes
# (so it is on the compile and test class paths), its res/ into the one aapt call that makes
# the app's R and each library's own R, and the resource apk that Robolectric reads.
set -e
pkg="$1"
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r
res=() extra=()
for a in $t/aars/*.aar; do
  [ -e "$a" ] || continue
  d=$t/aar-x/$(basename "$a" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt knows ids only as <item type="id">
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/classes/META-INF
ep=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay ${ep:+--extra-packages $ep} -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
