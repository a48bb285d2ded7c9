"""Writes each library's R.java (the fields its R.txt lists) with the ids of the app's linked R.txt,
as the Android Gradle build does. A symbol the app lacks gets 0, or an empty array for a styleable."""
import os, re, sys

aars, app_txt, out = sys.argv[1:4]
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)
for name in sorted(os.listdir(aars)):
    txt, manifest = os.path.join(aars, name, 'R.txt'), os.path.join(aars, name, 'AndroidManifest.xml')
    if not os.path.isfile(txt) or os.path.getsize(txt) == 0 or not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    path = os.path.join(out, *package.split('.'), 'R.java')
    if package in ('com.novel.library', 'unnamed') or os.path.exists(path):
        continue
    types = {}
    for line in open(txt):
        kind, typ, field = line.split()[:3]
        kind, value = ids.get((typ, field), (kind, '{ }' if kind == 'int[]' else '0'))
        types.setdefault(typ, []).append(f'    public static final {kind} {field} = {value};')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for typ, fields in types.items():
            f.write(f'  public static final class {typ} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')
