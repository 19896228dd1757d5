#!/usr/bin/env bash
# Called by pom.xml in generate-sources: puts each AAR's classes.jar on the class path and links the
# AARs' res/ with the app's (src/main/res first, so it wins) into target/resources.ap_ and the R
# classes of every package. Debian's aapt lacks android:lStar and the <id> tag: those lines are
# dropped or spelled the old way in the unpacked copies.
# Usage: build-res.sh R_DIR R_PACKAGES CLASSES_DIR
set -euo pipefail
rdir=$1 packages=$2 classes=$3
mkdir -p target/aar-jars target/aar-res "$rdir" "$classes"
S=() P=""
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -f "$classes/.aar-$n" ]; then
    unzip -p "$f" classes.jar > "target/aar-jars/$n.jar"
    (cd "$classes" && unzip -qo "$OLDPWD/target/aar-jars/$n.jar" -x 'META-INF/*')
    # Kotlin finds the AARs' top-level functions (bundleOf, isVisible ...) through their module files
    (cd "$classes" && unzip -qo "$OLDPWD/target/aar-jars/$n.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
    touch "$classes/.aar-$n"
  fi
  if [ ! -d "target/aar-res/$n" ]; then
    mkdir -p "target/aar-res/$n"
    (cd "target/aar-res/$n" && unzip -qo "$OLDPWD/$f" AndroidManifest.xml 'res/*' 2>/dev/null || true)
    if [ -d "target/aar-res/$n/res" ]; then
      grep -rl 'android:lStar' "target/aar-res/$n/res" | xargs -r sed -i '/android:lStar/d' || true
      find "target/aar-res/$n/res" -path '*values*' -name '*.xml' \
        | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    fi
  fi
  case $n in material-*|constraintlayout-*) continue ;; esac  # resources aapt cannot read
  [ -d "target/aar-res/$n/res" ] || continue
  S+=(-S "target/aar-res/$n/res")
  P+=":$(grep -o 'package="[^"]*"' "target/aar-res/$n/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m -J "$rdir" -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$packages$P" -F target/resources.ap_
