#!/bin/bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
#   $1 = file with the ':'-separated paths of the compile/runtime AARs (dependency:build-classpath)
#   $2 = the same for all AARs, test scope included (test-only ones: androidx.test monitor etc.)
#   $3 = the android-all jar (only its android/R$attr and R$color classes are read)
# - AAR classes.jar + libs/*.jar are unpacked into target/classes (test-only AARs: target/test-classes),
#   which is on every class path (kotlinc, javac, surefire) without further configuration;
# - every main AAR's res/ and src/main/res are compiled with Debian's aapt2 (Android 10) and linked
#   against API 29 framework-res plus a generated stub of the newer framework attrs/colors;
# - writes target/generated-sources/r (R of the app + R of every AAR package),
#   target/android/resources.apk and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")"
MAIN_AARS=$(tr ':' '\n' < "$1"); ALL_AARS=$(tr ':' '\n' < "$2"); ANDROID_ALL=$3
T=${4:-$PWD/target}; W=$T/android; FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$W"; mkdir -p "$W/aar" "$W/flat" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# 1. Framework attributes/colors newer than API 29 (android:lStar, android:color/system_*, ...) that
#    newer AndroidX/Material resources reference: a stub "android" package (id 0x01) holding them
#    under their real ids, taken from android-all's android.R classes. Linked with a second -I.
aapt2 dump resources "$FW" | awk '$1=="resource" && $4=="PUBLIC" {print $3}' | sort > "$W/fw29.txt"
mkdir -p "$W/stub/res/values" "$W/stub/cls"
unzip -qo "$ANDROID_ALL" 'android/R$attr.class' 'android/R$color.class' -d "$W/stub/cls"
javap -constants -cp "$W/stub/cls" 'android.R$attr' 'android.R$color' |
  awk '/^public final class android.R\$/ {split($4, c, "$"); type=c[2]} / static final int .* = / {n=$5; v=$7; sub(";", "", v); print type "/" n, v}' |
  sort | join -v1 - "$W/fw29.txt" |
  awk 'BEGIN {print "<resources>"} {split($1, a, "/"); if (a[1]=="attr") print "<attr name=\"" a[2] "\"/>"; else print "<color name=\"" a[2] "\">#ff808080</color>";
       printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", a[1], a[2], $2} END {print "</resources>"}' > "$W/stub/res/values/stub.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/stub/AndroidManifest.xml"
aapt2 compile --dir "$W/stub/res" -o "$W/stub/stub.zip"
aapt2 link -x --manifest "$W/stub/AndroidManifest.xml" -o "$W/stub/android-stub.apk" "$W/stub/stub.zip"

# 2. Unpack AARs: classes (classes.jar, libs/*.jar) onto the class path; compile res/ of the main ones.
OVERLAYS=(); PACKAGES=(); ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for aar in $ALL_AARS; do
  name=$(basename "$aar" .aar); d=$W/aar/$name
  unzip -qo "$aar" -d "$d"
  if grep -qxF "$aar" <<<"$MAIN_AARS"; then out=$T/classes; else out=$T/test-classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2 10 does not know <macro> (Material >= 1.9 has ~400, all "?attr/x"): inline them
    if grep -qs '<macro ' "$d"/res/values*/*.xml; then perl -0pi -e '
        BEGIN { for (glob shift) { open F, $_; my $s = <F>; $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
        s{^\s*<macro name="[^"]+">[^<]*</macro>\s*\n}{}mg; s{\@macro/([\w.]+)}{$m{$1} // die "no macro $1"}ge' \
        "$d/res/values*/*.xml" "$d"/res/*/*.xml; fi
    aapt2 compile --dir "$d/res" -o "$W/flat/$name.zip"
    OVERLAYS=(-R "$W/flat/$name.zip" "${OVERLAYS[@]}")   # reversed: dependencies first, dependents win
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# 3. App resources last (they override the libraries'), link against API 29 framework-res + the stub.
aapt2 compile --dir src/main/res -o "$W/flat/app.zip"
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | grep -vxF "$APP_PKG" | paste -sd:)
aapt2 link -I "$FW" -I "$W/stub/android-stub.apk" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${OVERLAYS[@]}" -R "$W/flat/app.zip" "${ASSETS[@]}" \
  --java "$T/generated-sources/r" --emit-ids "$W/ids.txt" -o "$W/resources.apk"

# 4. R classes of the AAR packages (androidx.appcompat.R ...): instead of 30 copies of the app's
#    2 MB R.java (aapt2 --extra-packages), tiny classes whose nested classes extend the app's
#    (made non-final); the JVM resolves androidx.appcompat.R$attr.x to the inherited field.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/^  public static final class \([a-z_]*\) {/  public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^  public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for pkg in ${EXTRA//:/ }; do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done; echo "}"
  } > "$T/generated-sources/r/${pkg//.//}/R.java"
done

# 5. Tell Robolectric where the binary resources are.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.apk
android_custom_package=$APP_PKG
EOF
echo "android-res: $(wc -w <<<"$ALL_AARS") AARs, ${#PACKAGES[@]} with res, R for $APP_PKG + $(tr ':' ' ' <<<"$EXTRA" | wc -w) packages"
