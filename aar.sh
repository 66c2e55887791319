#!/bin/sh
# Run by exec-maven-plugin in generate-sources, from the project directory. $1 = target directory.
# 1. unzips each AAR that maven-dependency-plugin copied into target/aar/{main,test}/ and puts the
#    classes of its classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test);
# 2. runs aapt once over src/main/res and the res/ of every main AAR: R.java for the app package and
#    for every library package, and target/resources.ap_ (binary resources, manifest, assets) for Robolectric.
set -eu
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/aapt"
mkdir -p "$gen" "$target/classes" "$target/test-classes"

for scope in main test; do
  [ "$scope" = main ] && classes="$target/classes" || classes="$target/test-classes"
  for f in "$target/aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="${f%.aar}"
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
  done
done

set -- -S src/main/res
if [ -d src/main/assets ]; then set -- "$@" -A src/main/assets; fi
pkgs=""
for d in "$target"/aar/main/*/; do
  d="${d%/}"
  # a library whose R.txt is empty reads no R class: no R for it
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$pkgs:" in *":$pkg:"*) ;; *) pkgs="$pkgs${pkgs:+:}$pkg" ;; esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    set -- "$@" -S "$d/res"
  fi
done

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$pkgs" \
  -F "$target/resources.ap_" \
  "$@"
