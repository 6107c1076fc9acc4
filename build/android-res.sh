#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on Maven's class paths,
# and links the app's + the AARs' resources and the assets with Debian's aapt2 into one resource APK
# for Robolectric, plus an R class per library (--extra-packages). The app's R class is the
# committed R.java: every resource keeps the id it gives (--stable-ids made by StableIds.java).
# Usage: android-res.sh <project basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; fw=$3
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/aapt
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# 1. explode each AAR once and unzip its classes.jar (+ libs/*.jar) into target/classes (main) or
#    target/test-classes (test)
explode() {
  local dir=$1 classes=$2 aar d j
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
      done
      touch "$d/.done"
    fi
  done
}
explode "$out/aars/main" "$out/classes"
explode "$out/aars/test" "$out/test-classes"

# 2. rewrite the AARs' res/ for the API 29 framework (AarRes.java)
aapt dump resources "$fw" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\).*/\1/p' > "$out/framework-names.txt"
fw_api=$(aapt dump badging "$fw" | sed -n "s/^sdkVersion:'\([0-9]*\)'/\1/p")
java "$base/build/AarRes.java" "$out/framework-names.txt" "$fw_api" "$out/aapt1-extra-res" "$out"/aars/main/*/

# 3. resource folders, highest priority first: the app, then each AAR, then the generated extras
resdirs=("$base/src/main/res")
pkgs=()
for d in "$out"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res-aapt1" ] && [ -n "$(ls -A "$d/res-aapt1")" ]; then resdirs+=("$d/res-aapt1"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
resdirs+=("$out/aapt1-extra-res")
extra=$(IFS=:; echo "${pkgs[*]}")
python3 "$base/build/content-db.py" "$base/src/main/sql" "$out/generated-assets"    # the content databases
assets=()
for d in "$base/src/main/assets" "$out/generated-assets"; do [ -d "$d" ] && assets+=(-A "$d"); done
rm -rf "$gen"; mkdir -p "$gen"
app_pkg=$(pkg_of "$manifest")
ids=$out/stable-ids.txt
java "$base/build/StableIds.java" "$base/src/main/java/${app_pkg//.//}/R.java" "$app_pkg" > "$ids"

flat=$out/aapt2-flat; rm -rf "$flat"; mkdir -p "$flat"
rargs=(); n=${#resdirs[@]}
for ((i = n - 1; i >= 0; i--)); do                                      # aapt2: last -R wins
  [ -d "${resdirs[$i]}" ] || continue
  aapt2 compile --dir "${resdirs[$i]}" -o "$flat/$i.zip"; rargs+=(-R "$flat/$i.zip")
done
aapt2 link -o "$out/resources.ap_" -I "$fw" --manifest "$manifest" "${assets[@]}" --auto-add-overlay \
  --no-version-vectors --extra-packages "$extra" --java "$gen" --stable-ids "$ids" "${rargs[@]}"

# 4. the app keeps its committed R.java: drop the generated one
rm -f "$gen/${app_pkg//.//}/R.java"
echo "android-res: $(ls "$out"/aars/main/*.aar | wc -l) main AARs, ${#pkgs[@]} library R classes -> $out/resources.ap_"
