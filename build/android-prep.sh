#!/usr/bin/env bash
# Does the Android steps Maven has no plugin for: puts the AARs' classes on the class paths,
# makes R and the resource package with Debian's aapt, writes Robolectric's test config,
# and makes the TLS stores of the server stand-in (stubs/server) with keytool.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

# AARs: main ones into target/classes, test-only ones into target/test-classes.
res_args=() packages=()
for aar in $T/aar-all/*.aar; do
    name=$(basename "$aar" .aar) dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$(realpath "$OLDPWD/$aar")")
        # aapt v1 reads no <id name="x"/> shorthand
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    fi
    dest=$T/classes
    [ -f "$T/aar-main/$name.aar" ] || dest=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$dest" && jar xf "$(realpath "$OLDPWD/$jar")" && rm -rf META-INF); fi
    done
    if [ -f "$T/aar-main/$name.aar" ] && [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -f "$T/aar-main/$name.aar" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# R and the resource package (resources + assets) that Robolectric loads.
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
res=()
[ -d src/main/res ] && res=(-S src/main/res)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${res[@]}" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galvevik.faultdiagnostics
PROPS

# TLS for the server stand-in: a self-signed certificate naming every host of stubs/server/hosts.
tls=$T/stub-tls
if [ -f stubs/server/hosts ] && [ ! -f $tls/trust.p12 ]; then
    mkdir -p $tls
    san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/server/hosts)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext "SAN=$san" -keystore $tls/server.p12 -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias stub -keystore $tls/server.p12 -storepass changeit -file $tls/stub.cer
    keytool -importcert -noprompt -alias stub -file $tls/stub.cer -keystore $tls/trust.p12 \
        -storetype PKCS12 -storepass changeit
fi
