#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aars/<file-name>/ and target/test-aars/<file-name>/
#  2. makes three AAR resource forms readable for aapt v1 (see below)
#  3. runs Debian's aapt (v1) over the app's res/ and every main AAR's res/:
#     - target/generated-sources/r : R.java (final ids) for the app package and for every AAR's package
#     - target/resources.apk       : resources.arsc + binary XML, for Robolectric
set -euo pipefail
AAPT=${AAPT:-aapt}
JAR=${JAR:-jar}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
BASEDIR=${BASEDIR:-$(pwd)}
TARGET=${TARGET:-$BASEDIR/target}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

shopt -s nullglob

unpack() { # $1 = dir of .aar files, $2 = where to unpack
  rm -rf "$2"; mkdir -p "$2"
  for aar in "$1"/*.aar; do
    local name; name=$(basename "$aar" .aar)
    mkdir -p "$2/$name"
    (cd "$2/$name" && "$JAR" xf "$aar")
  done
}
unpack "$TARGET/aar-files/main" "$TARGET/aars"
unpack "$TARGET/aar-files/test" "$TARGET/test-aars"

# aapt v1 fixes: <id name="x"/> -> <item type="id" name="x"/> (lifecycle, savedstate); no format= on <attr name="android:..">
# inside declare-styleable (constraintlayout); forward @id/x in layouts -> @+id/x (material).
for f in "$TARGET"/aars/*/res/values*/*.xml; do
  sed -i -e 's#<id[[:space:]]\{1,\}name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e 's#<id[[:space:]]\{1,\}name="\([^"]*\)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
         -e 's#<attr[[:space:]]\{1,\}format="[^"]*"[[:space:]]\{1,\}name="android:#<attr name="android:#g' \
         -e 's#\(<attr[[:space:]]\{1,\}name="android:[^"]*"\)[[:space:]]\{1,\}format="[^"]*"#\1#g' "$f"
done
for f in "$TARGET"/aars/*/res/layout*/*.xml; do
  sed -i -e 's#="@id/#="@+id/#g' "$f"
done

res_args=()
pkgs=()
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

gen="$TARGET/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
apk="$TARGET/resources.apk"
rm -f "$apk"

"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"

# aapt v1 refuses non-ASCII asset names (the app loads font/字魂5号-无外润黑体.ttf): add src/main/assets to the apk as is.
python3 - "$BASEDIR/src/main/assets" "$apk" <<'PY'
import os, sys, zipfile
root, apk = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(apk, "a") as z:
    for d, _, files in os.walk(root):
        for f in files:
            path = os.path.join(d, f)
            z.write(path, "assets/" + os.path.relpath(path, root).replace(os.sep, "/"), zipfile.ZIP_STORED)
PY
