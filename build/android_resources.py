#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

  android_resources.py <target dir> <app package> <framework-res.apk>

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes.jar and libs/*.jar go to
   target/classes (on javac's and surefire's classpath). Done again only when the set of AARs changes.
2. Runs Debian's aapt once over src/main/res and every AAR's res (the app first: the first -S wins), with
   src/main/assets, giving the app's R class (final ids), the merged R.txt and target/aapt/resources.ap_.
   aapt 1 does not know three aapt2-era idioms; copies of the res folders are rewritten, never the sources.
3. Writes each library's R class from its own R.txt with the ids of the merged R.txt.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, package, framework = sys.argv[1:4]
aars = os.path.join(target, 'aar')
unpacked = os.path.join(target, 'aar-unpacked')
out = os.path.join(target, 'aapt')
gen = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')


def unpack():
    names = sorted(n for n in os.listdir(aars) if n.endswith('.aar')) if os.path.isdir(aars) else []
    stamp = os.path.join(unpacked, '.stamp')
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
        return
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for name in names:
        folder = os.path.join(unpacked, name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            aar.extractall(folder)
        jars = [os.path.join(folder, 'classes.jar')]
        libs = os.path.join(folder, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in filter(os.path.exists, jars):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [m for m in z.namelist() if not m.startswith('META-INF/')])
    with open(stamp, 'w') as f:
        f.write('\n'.join(names))


def libraries():
    if not os.path.isdir(unpacked):
        return []
    return [os.path.join(unpacked, n) for n in sorted(os.listdir(unpacked))
            if os.path.isdir(os.path.join(unpacked, n))]


def rewrite(src, dst):
    """Copies a res folder, rewriting what aapt 1 rejects."""
    shutil.copytree(src, dst)
    for folder, _, files in os.walk(dst):
        kind = os.path.basename(folder)
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            new = text
            if kind.startswith('values'):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
                # android:lStar (API 31) is past the framework aapt links against: an own attr keeps R's field name
                new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            elif kind.startswith('layout'):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, 'w', encoding='utf-8') as w:
                    w.write(new)


def aapt():
    res = os.path.join(out, 'res')
    shutil.rmtree(res, ignore_errors=True)
    os.makedirs(res)
    dirs = []
    for name, src in [('app', 'src/main/res')] + [(os.path.basename(l), os.path.join(l, 'res')) for l in libraries()]:
        # the old support library stands beside androidx for its classes only: its resources are androidx.core's
        if os.path.isdir(src) and not name.startswith('support-compat-'):
            rewrite(src, os.path.join(res, name))
            dirs += ['-S', os.path.join(res, name)]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework] + dirs + ['-J', gen, '--output-text-symbols', out,
                                      '-F', os.path.join(out, 'resources.ap_')]
    if os.path.isdir('src/main/assets'):
        cmd[cmd.index('-J'):cmd.index('-J')] = ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)


def symbols(path):
    """R.txt lines by (type, name)."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r():
    merged = symbols(os.path.join(out, 'R.txt'))
    by_package = {}
    for lib in libraries():
        rtxt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(manifest)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if pkg == package:
            continue
        by_package.setdefault(pkg, set()).update(k for k in symbols(rtxt) if k in merged)
    for pkg, keys in by_package.items():
        types = {}
        for kind, name in sorted(keys):
            types.setdefault(kind, []).append(name)
        lines = ['package %s;' % pkg, '', 'public final class R {']
        for kind, names in sorted(types.items()):
            lines.append('    public static final class %s {' % kind)
            for name in names:
                jtype, value = merged[(kind, name)]
                lines.append('        public static final %s %s = %s;' % (jtype, name, value))
            lines.append('    }')
        lines.append('}')
        folder = os.path.join(gen, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


unpack()
aapt()
library_r()
