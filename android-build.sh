#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs that it copied, puts their classes on the class
# path, links all resources with Debian's aapt2 into target/app.apk and writes the libraries' R classes.
set -euo pipefail
t=target
rm -rf $t/aar $t/res $t/generated-sources/r
mkdir -p $t/aar $t/res $t/classes $t/test-classes
links=()
packages=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars-$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $t/aars-main/$name.aar ] && continue
    dir=$t/aar/$name
    unzip -qo "$aar" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      [ -f $jar ] && unzip -qo $jar -d $out
    done
    [ $scope = test ] && continue
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
    if [ -n "$(ls -A $dir/res 2>/dev/null)" ]; then
      aapt2 compile --dir $dir/res -o $t/res/$name.zip
      links+=(-R $t/res/$name.zip)
    fi
  done
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -o $t/app.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $t/res/app.zip \
  --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's R is the hand-written src/main/java/.../R.java, whose ids res/values/public.xml pins.
rm $t/generated-sources/r/com/melnenix/extract_audio_from_video/R.java
