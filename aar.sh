#!/usr/bin/env bash
# Called by Maven before compiling: Maven puts no AAR on a class path, so this unpacks the AARs
# that it copied to target/dependency, puts their classes in target/classes, links their resources
# with the app's into target/res.apk (Robolectric loads it) and compiles their R classes.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
res= pkgs=
for a in dependency/*.aar; do
    d=aar/$(basename $a .aar)
    unzip -qo $a -d $d
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
    [ ! -d $d/res ] || res="$res -S $d/res"
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# aapt reads an id declared in values only in the long form
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F res.apk -J gen --extra-packages ${pkgs#:}
# R.java beside MainActivity is the app's own R
rm gen/com/dorvafen/app/R.java
javac -d classes $(find gen -name R.java)
