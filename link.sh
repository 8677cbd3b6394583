#!/bin/bash
# Does what Android's Gradle plugin would: unpacks the AARs that Maven copied to target/aar, puts their
# classes in target/classes and links all resources with Debian's aapt into target/res.apk and R classes.
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
res=(-S src/main/res -S $cap/res)
mkdir -p target/classes target/r
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -q $aar -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find target/aar -name values.xml -exec sed -i 's/<id name=/<item type="id" name=/' {} +
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets -A $cap/assets -F target/res.apk -J target/r --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
