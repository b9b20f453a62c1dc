#!/usr/bin/env bash
# Unpacks the module's AndroidX AARs onto its class path and, when the module has a manifest,
# makes R and target/resources.ap_ with Debian's aapt, and the Robolectric test config.
# Called by Maven (exec-maven-plugin) at generate-sources with the module's folder and, where the
# application id is not the Java package, the package that R is made in.
set -euo pipefail
mod=$(cd "$1" && pwd)
t="$mod/target"
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$t/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    # aapt v1 rejects <id name="x"/>
    for v in "$d"/res/values*/values*.xml; do
      [ -f "$v" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$v"
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
manifest="$mod/src/main/AndroidManifest.xml"
[ -f "$manifest" ] || exit 0
# The vendored ad SDK's code imports its own R (com.fenvezo.polyunion.R), made from the app's resources
[ -d "$mod/src/main/java/com/fenvezo/polyunion" ] && pkgs+=(com.fenvezo.polyunion)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$mod/src/main/assets" ] && assets=(-A "$mod/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$mod/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" "${assets[@]}" ${extra:+--extra-packages "$extra"} ${2:+--custom-package "$2"}
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$mod/src/main/assets
PROPS
