#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
puts their classes on the class path (target/classes), and packages src/main/res with the AARs'
res through Debian's aapt.

The ids of the one R class (src/main/java/com/renrolin/upintech/R.java) are pinned with a
public.xml written from it, so the packaged resources carry the ids that the code holds; a
resource that R names with another id than aapt gives fails the build.

Arguments: framework-res.apk, the folder of the copied .aar files, the build directory.
"""
import os, re, subprocess, sys, zipfile

framework, aar_dir, target = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(aar_dir, name[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
        z.extractall(out)
    libs = os.path.join(out, 'libs')
    jars = ['classes.jar'] + (['libs/' + j for j in os.listdir(libs)] if os.path.isdir(libs) else [])
    for jar in jars:
        if jar.endswith('.jar') and os.path.exists(os.path.join(out, jar)):
            with zipfile.ZipFile(os.path.join(out, jar)) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and any(os.scandir(res)):
        res_dirs.append(res)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read())
        packages.append(pkg.group(1))


def aapt(extra):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework]
    cmd += extra + ['-S', os.path.join(root, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)


# Pass 1: which resources exist, so that public.xml pins only those.
symbols = os.path.join(target, 'r-symbols')
os.makedirs(symbols, exist_ok=True)
aapt(['-J', symbols, '--output-text-symbols', symbols])
existing = set()
for line in open(os.path.join(symbols, 'R.txt')):
    kind, rtype, name = line.split()[:3]
    if kind == 'int':
        existing.add((rtype, name))

own = {}
rtype = None
for line in open(os.path.join(root, 'src/main/java/com/renrolin/upintech/R.java')):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        rtype = m.group(1)
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(\w+);', line)
    if m and rtype:
        own[(rtype, m.group(1))] = int(m.group(2), 0)

pinned = os.path.join(target, 'res-public')
os.makedirs(os.path.join(pinned, 'values'), exist_ok=True)
with open(os.path.join(pinned, 'values/public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(own.items(), key=lambda e: e[1]):
        if ((t, n) in existing or t == 'id') and t != 'styleable':
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v))
            if t == 'id':  # defined here: an id made by @+id in a layout is not yet defined when public.xml is read
                f.write('    <item type="id" name="%s" />\n' % n)
    f.write('</resources>\n')

# Pass 2: the packaged resources and the libraries' R classes.
gen = os.path.join(target, 'generated-sources/r')
os.makedirs(gen, exist_ok=True)
assets = os.path.join(root, 'src/main/assets')
aapt(['-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--extra-packages', ':'.join(packages),
      '-S', pinned] + (['-A', assets] if os.path.isdir(assets) else []))
app_r = os.path.join(gen, 'com/renrolin/upintech/R.java')
given = {}
rtype = None
for line in open(app_r):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        rtype = m.group(1)
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(\w+);', line)
    if m and rtype:
        given[(rtype, m.group(1))] = int(m.group(2), 0)
os.remove(app_r)
wrong = [k for k, v in own.items() if k in given and given[k] != v]
if wrong:
    sys.exit('R.java ids that aapt did not give: %s' % wrong[:20])

config = os.path.join(target, 'res-config/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    f.write('android_merged_assets=%s\n' % os.path.join(root, 'src/main/assets'))
    f.write('android_custom_package=com.renrolin.upintech\n')
