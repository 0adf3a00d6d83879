#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines is pinned to its
id in the committed R.java, so the resources apk and R.java agree. Prints what R.java lacks.
Run from the project's root after adding or removing a resource."""
import glob, os, re, xml.etree.ElementTree as ET

R = 'src/main/java/com/solreren/didipark/R.java'
RES = 'src/main/res'
OUT = RES + '/values/public.xml'
ANDROID = '{http://schemas.android.com/apk/res/android}'

ids, cls = {}, None
for line in open(R, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-fA-F]+);', line)
    if m and cls != 'styleable':
        ids[(cls, m.group(1))] = m.group(2)

found = {}  # (type, R name) -> resource name
def add(t, name):
    found[(t, name.replace('.', '_'))] = name

for path in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    if folder != 'values':
        add(folder, os.path.basename(path).split('.')[0])
    if not path.endswith('.xml') or path == OUT:
        continue
    root = ET.parse(path).getroot()
    for el in root.iter():
        for v in el.attrib.values():
            m = re.match(r'@\+id/(\w+)', v)
            if m:
                add('id', m.group(1))
    if folder != 'values':
        continue
    for el in root:
        name, tag = el.get('name'), el.tag
        if tag == 'declare-styleable':
            for a in el.findall('attr'):
                if not a.get('name').startswith('android:'):
                    add('attr', a.get('name'))
        elif tag in ('string-array', 'integer-array', 'array'):
            add('array', name)
        elif tag == 'item':
            add(el.get('type'), name)
        elif tag in ('string', 'color', 'dimen', 'style', 'attr', 'integer', 'bool', 'plurals'):
            add(tag, name)

missing = sorted(k for k in found if k not in ids)
for t, n in missing:
    print('not in R.java: %s/%s' % (t, n))
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by .ci/public.py: each resource pinned to its id in R.java. -->', '<resources>']
pinned = sorted(k for k in found if k in ids)
lines += ['    <item type="id" name="%s" />' % found[k] for k in pinned if k[0] == 'id']
lines += ['    <public type="%s" name="%s" id="%s" />' % (k[0], found[k], ids[k]) for k in pinned]
lines.append('</resources>')
open(OUT, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
print('%d pinned, %d not in R.java' % (len(pinned), len(missing)))
