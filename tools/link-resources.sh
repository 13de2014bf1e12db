#!/usr/bin/env bash
# Does for this Maven build what Android's build does with AARs, using Debian's aapt:
# puts the classes of every AAR in target/aars on the main class path (target/aars-test: the test
# class path), links src/main/res with the AARs' res into target/resources.ap_ (the resource package
# that Robolectric reads) and generates the libraries' R classes into target/generated-sources/r.
# com.welnenix.app.R and androidx.customview.R are committed, not generated.
# $1: the android-all jar to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes
libraries=() packages=()
for aar in target/aars/*.aar target/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case $aar in target/aars/*) classes=target/classes ;; *) classes=target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  if [ -d "$dir/res" ]; then
    # Debian's aapt takes no <id> tag in values: the same ids as <item type="id">.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    libraries+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libraries[@]}" \
  -I "$1" -F target/resources.ap_ -m -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm target/generated-sources/r/com/welnenix/app/R.java
