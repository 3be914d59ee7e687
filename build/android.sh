#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes.jar into target/classes, which is on every class
# path), then generates the R classes and the resource package (.ap_) with Debian's aapt, from the app's res and every
# AAR's res. Called by the Maven build (generate-sources); run from the project's root.
set -e
mkdir -p target/classes
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
res="-S src/main/res"
pkgs="com.syralio.app.common:com.renvitor.base:com.syralio.app.casehelp:com.syralio.app.doctorimage:com.syralio.app.healthmanage"
pkgs="$pkgs:com.syralio.app.topic:com.common:com.syralio.app.task:com.melritix.app.module.mall:com.talbetix.imchat:com.app.patient"
pkgs="$pkgs:com.syralio.app.departments:com.syralio.app.literature:com.syralio.app.imageedit:com.aliyun.vodplayerview.widget"
pkgs="$pkgs:org.wordpress.android.editor:com.yalantis.ucrop:com.telrovik:com.syralio.app.audioinput:com.melritix.health.ad"
pkgs="$pkgs:com.melritix.app.video:com.ixrelor.imkit"
for f in target/aars/*.aar; do
    d=target/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$pkg"
    # androidx resources repeat the support library's: their R classes come from the same table
    case "$pkg" in androidx.*) continue ;; esac
    [ -d "$d/res" ] && res="$res -S $d/res"
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/app.ap_ \
    --extra-packages "$pkgs"
