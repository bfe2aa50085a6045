#!/usr/bin/env bash
# Build steps Maven has no plugin for here: "resources" unpacks the AARs and runs aapt (R and the resources apk
# Robolectric reads); "keys" makes the TLS key and trust stores of the backend stand-in.
set -euo pipefail
t=target
case "$1" in
resources)
  mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/android
  res=() pkgs=()
  for f in $t/aar-files/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qq -o "$f" -d "$d"
    out=$t/classes; case "$(basename "$f")" in androidx.test*) out=$t/test-classes;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d $out || [ $? = 11 ]; fi
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -F $t/android/resources.ap_
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.briteren.app.home\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/android/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
  ;;
keys)
  k=$t/standin; [ -f $k/trust.p12 ] && exit 0
  mkdir -p $k
  san=dns:localhost,dns:apibeta.homeadmin.example,dns:apibeta.service.example,dns:api.backend.example,dns:api.example
  san=$san,dns:s3.amazonaws.com,dns:*.s3.amazonaws.com,dns:s3-us-west-1.amazonaws.com,dns:*.s3-us-west-1.amazonaws.com
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" \
    -storetype PKCS12 -keystore $k/server.p12 -storepass changeit
  keytool -exportcert -rfc -alias standin -keystore $k/server.p12 -storepass changeit -file $k/standin.pem
  keytool -importcert -noprompt -alias standin -file $k/standin.pem -storetype PKCS12 -keystore $k/trust.p12 -storepass changeit
  ;;
esac
