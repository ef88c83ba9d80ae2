#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project basedir). The aar-maven-extension has
# already unpacked every AAR to target/aars/<group>/<artifact>/<version>/ and listed them, in Maven's
# resolution order (depth-first: a library before its own dependencies), as "scope dir" lines in target/aars/aars.txt.
#  1. aapt: R.java for the app package and for every AAR package + target/resources.ap_
#  2. com/android/tools/test_config.properties so Robolectric finds that resources APK and the manifest
set -eu
PKG="$1"            # app package (the manifest's)
FRAMEWORK_RES="$2"  # framework-res.apk for aapt -I, or a folder holding AndroidManifest.xml + resources.arsc
OWN_PKGS="${3:-}"   # the project's other R packages (space separated): each gets the small R below
T=target
BASE=$(pwd)
if [ -d "$FRAMEWORK_RES" ]; then   # e.g. unpacked from an android-all jar: zip it into an APK aapt can read
  [ -f $T/framework-res.apk ] || (cd "$FRAMEWORK_RES" && jar --create --no-manifest --file "$BASE/$T/framework-res.apk" AndroidManifest.xml resources.arsc)
  FRAMEWORK_RES=$T/framework-res.apk
fi

# aapt (v1) cannot read some aapt2-era syntax found in AAR values: rewrite it once per unpacked AAR
#   <id name="x"/>                            -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/> (no re-definition of framework attrs)
#   "@id/x" in layouts etc.                    -> "@+id/x"
#   <macro> definitions                        -> their values substituted for each @macro/name
#   <dimen name="d">30%</dimen>                -> <item name="d" type="dimen" format="fraction">30%</item>
fix_values() {
  [ -f "$1/.aapt1-fixed" ] && return 0
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' \
           -e 's/<id name=\("[^"]*"\) *><\/id>/<item type="id" name=\1\/>/g' \
           -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' \
           -e 's/<attr \(name="android:[^"]*"\) format="[^"]*"/<attr \1/g' \
           -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' "$f"
  done
  # <macro name="m">value</macro> (aapt2, Material >= 1.6): substitute every @macro/m by its value, drop the macros
  if grep -q '<macro name=' "$1"/res/values/*.xml 2>/dev/null; then
    for _ in 1 2 3; do   # three rounds: macros may use macros
      sed -n 's|^ *<macro name="\([^"]*\)">\(.*\)</macro> *$|s\|@macro/\1\\b\|\2\|g|p' "$1"/res/values/*.xml > "$1/macros.sed"
      sed -i -f "$1/macros.sed" "$1"/res/values/*.xml
    done
    find "$1/res" -name '*.xml' -exec sed -i -f "$1/macros.sed" -e '/^ *<macro name=/d' {} +
  fi
  # aapt2 allows forward references to ids declared later with @+id; aapt (v1) does not
  find "$1/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  touch "$1/.aapt1-fixed"
}

RES_ARGS=""   # app res first: the first -S wins
PKGS=""
if [ -f $T/aars/aars.txt ]; then
  while read -r scope dir; do
    if [ -d "$dir/res" ]; then fix_values "$dir"; RES_ARGS="$RES_ARGS -S $dir/res"; fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS="$PKGS:$p"
    fi
  done < $T/aars/aars.txt
fi
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
# Assets: the app's, then each AAR's (as Gradle merges them; the app's win)
rm -rf $T/assets && mkdir -p $T/assets
if [ -f $T/aars/aars.txt ]; then
  while read -r scope dir; do [ -d "$dir/assets" ] && cp -rn "$dir/assets/." $T/assets/; done < $T/aars/aars.txt
fi
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
ASSETS="-A $T/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS $ASSETS \
  -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_

# One full R (the app's). Each AAR package gets a small R whose nested classes extend the app's
# (static fields are inherited, and JVM field resolution searches superclasses), instead of
# --extra-packages, which would copy every id into every package (~2 MB of source per package).
APP_R=$T/generated-sources/r/$(echo "$PKG" | tr . /)/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(echo "$PKGS $OWN_PKGS" | tr ': ' '\n\n' | sed '/^$/d' | sort -u); do
  d=$T/generated-sources/r/$(echo "$p" | tr . /)
  mkdir -p "$d"
  { echo "package $p;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$d/R.java"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/resources.ap_
android_custom_package=$PKG
EOP
