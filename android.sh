# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes,
# their res, beside the app's, into R (target/r) and the resource apk that Robolectric loads.
set -e
cd target
res=""
pkgs=""
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf $d
    unzip -qo $a -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d classes; fi
    if [ -d $d/res ]; then
        find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages ${pkgs#:}
echo android_resource_apk=target/app.apk > test-classes/com/android/tools/test_config.properties
