#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class paths (androidx.test's on the test one only), and
# makes the R classes and target/resources.ap_ (resources and assets) with Debian's aapt.
set -e
cd "$(dirname "$0")"
root=$PWD
mkdir -p target/classes target/test-classes target/generated-sources/r
cd target/aars
res=()
rm -f packages.txt
for aar in *.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$name"
  unzip -qo "$aar" -d "$name"
  case $name in
    androidx.test.*) classes=$root/target/test-classes ;;
    *)
      classes=$root/target/classes
      if [ -d "$name/res" ]; then res+=(-S "$root/target/aars/$name/res"); fi
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$name/AndroidManifest.xml" >> packages.txt
      ;;
  esac
  if [ -f "$name/classes.jar" ]; then unzip -qo "$name/classes.jar" -x 'META-INF/*' -d "$classes"; fi
done
cd "$root"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(paste -sd: target/aars/packages.txt)"
