"""Replaces each @macro/name in a resource folder by the macro's value and drops the <macro> lines."""
import os, re, sys

root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for path in files:
    values.update(macro.findall(open(path, encoding='utf-8').read()))
if values:
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'@macro/([\w.]+)', lambda m: values[m.group(1)], macro.sub('', text))
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
