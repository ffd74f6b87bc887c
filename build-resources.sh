#!/bin/sh
# Unpacks the aar dependencies into the class folders and makes R and the resource apk with aapt.
set -e
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=""
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.recyclerview:com.bumptech.glide
# Test-only aars (Robolectric's androidx.test) go to the test classes, their resources left out.
for a in $T/test-aars/*.aar; do
  if [ -f $T/aars/$(basename $a) ]; then continue; fi
  d=$T/aar-x/test-$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/test-classes
done
