#!/usr/bin/env bash
# Puts the AndroidX jars and AARs into target/classes, makes R and target/res.apk with Debian's aapt,
# and tells Robolectric where they are. Run by Maven at generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
AAR=$T/aar
DEPS="
androidx.activity:activity:1.9.3 androidx.activity:activity-compose:1.9.3 androidx.activity:activity-ktx:1.9.3
androidx.annotation:annotation-experimental:1.4.1 androidx.annotation:annotation-jvm:1.8.1:jar
androidx.arch.core:core-common:2.2.0:jar androidx.arch.core:core-runtime:2.2.0 androidx.autofill:autofill:1.0.0
androidx.collection:collection-jvm:1.4.4:jar androidx.collection:collection-ktx:1.4.2:jar
androidx.compose.animation:animation-android:1.7.6 androidx.compose.animation:animation-core-android:1.7.6
androidx.compose.foundation:foundation-android:1.7.6 androidx.compose.foundation:foundation-layout-android:1.7.6
androidx.compose.material:material-icons-core-android:1.7.6 androidx.compose.material:material-ripple-android:1.7.6
androidx.compose.material3:material3-android:1.3.1 androidx.compose.runtime:runtime-android:1.7.6
androidx.compose.runtime:runtime-saveable-android:1.7.6 androidx.compose.ui:ui-android:1.7.6
androidx.compose.ui:ui-geometry-android:1.7.6 androidx.compose.ui:ui-graphics-android:1.7.6
androidx.compose.ui:ui-test-android:1.7.6 androidx.compose.ui:ui-test-junit4-android:1.7.6
androidx.compose.ui:ui-text-android:1.7.6 androidx.compose.ui:ui-unit-android:1.7.6 androidx.compose.ui:ui-util-android:1.7.6
androidx.concurrent:concurrent-futures:1.1.0:jar androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1
androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0 androidx.graphics:graphics-path:1.0.1
androidx.interpolator:interpolator:1.0.0 androidx.lifecycle:lifecycle-common-java8:2.8.7:jar
androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar androidx.lifecycle:lifecycle-livedata-core:2.8.7
androidx.lifecycle:lifecycle-process:2.8.7 androidx.lifecycle:lifecycle-runtime-android:2.8.7
androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7 androidx.lifecycle:lifecycle-runtime-ktx-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-android:2.8.7 androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7
androidx.navigation:navigation-common:2.8.5 androidx.navigation:navigation-common-ktx:2.8.5
androidx.navigation:navigation-compose:2.8.5 androidx.navigation:navigation-runtime:2.8.5
androidx.navigation:navigation-runtime-ktx:2.8.5 androidx.profileinstaller:profileinstaller:1.3.1
androidx.savedstate:savedstate:1.2.1 androidx.savedstate:savedstate-ktx:1.2.1 androidx.startup:startup-runtime:1.1.1
androidx.test:annotation:1.0.1 androidx.test:core:1.5.0 androidx.test:monitor:1.8.0 androidx.test:runner:1.5.0
androidx.test.espresso:espresso-core:3.5.0 androidx.test.espresso:espresso-idling-resource:3.7.0
androidx.test.ext:junit:1.1.5 androidx.test.services:storage:1.4.2 androidx.tracing:tracing:1.1.0
androidx.versionedparcelable:versionedparcelable:1.1.1"

if [ ! -f "$AAR/done" ]; then
  rm -rf "$AAR" && mkdir -p "$AAR/pom" "$T/classes"
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>x</groupId><artifactId>aar</artifactId><version>1</version><dependencies>'
    for d in $DEPS; do
      IFS=: read -r g a v type <<<"$d"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${type:-aar}</type>"
      echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'
  } > "$AAR/pom/pom.xml"
  mvn -q -B -f "$AAR/pom/pom.xml" dependency:copy-dependencies -DoutputDirectory="$AAR/files"
  for f in "$AAR"/files/*; do
    n=$(basename "$f"); n=${n%.*}
    if [[ $f == *.jar ]]; then
      unzip -qo "$f" -d "$T/classes"
    else
      unzip -qo "$f" -d "$AAR/$n"
      [ -f "$AAR/$n/classes.jar" ] && unzip -qo "$AAR/$n/classes.jar" -d "$T/classes"
      for v in "$AAR/$n"/res/values*/*.xml; do
        [ -f "$v" ] && sed -i -e 's/<id name=\([^>]*\)\/>/<item type="id" name=\1\/>/g' -e '/android:lStar/d' "$v"
      done
    fi
  done
  touch "$AAR/done"
fi

res=() pkgs=()
for m in "$AAR"/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
rm -rf "$T/gen" && mkdir -p "$T/gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/gen" -F "$T/res.apk"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/res.apk" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
