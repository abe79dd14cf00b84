#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: for each resource that src/main/res holds and that
src/main/java/com/bridedex/walletapp/R.java (the record of the given ids) names, the id R.java
gives it, so that aapt keeps it. aapt wants a pinned id declared in values, so it also writes
values/ids.xml with the ids that layouts and menus declare (@+id) and no other values file does.
Run from the project's root after adding resources."""
import os, re

RES = 'src/main/res'
given = {}
kind = None
for line in open('src/main/java/com/bridedex/walletapp/R.java', encoding='utf-8'):
	m = re.match(r'\s*public static final class (\w+)', line)
	if m:
		kind = m.group(1)
		continue
	m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
	if m and kind != 'styleable':
		given[(kind, m.group(1))] = int(m.group(2), 0)

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
	'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'drawable': 'drawable'}
found = set()
declared = set()
for folder in sorted(os.listdir(RES)):
	kind = folder.split('-')[0]
	for name in sorted(os.listdir(os.path.join(RES, folder))):
		path = os.path.join(RES, folder, name)
		text = open(path, encoding='utf-8', errors='replace').read() if name.endswith('.xml') else ''
		if kind == 'values':
			if name in ('public.xml', 'ids.xml'):
				continue
			for tag, res in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|attr|drawable|item)\b([^>]*)>', text):
				n = re.search(r'\bname="([^"]+)"', res)
				t = re.search(r'\btype="([^"]+)"', res)
				if n and tag == 'item':
					if t:
						found.add((t.group(1), n.group(1)))
						declared.add((t.group(1), n.group(1)))
				elif n:
					found.add((VALUE_TAGS[tag], n.group(1)))
		else:
			found.add((kind, name.split('.')[0]))
		found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
		enums = set(('id', i) for i in re.findall(r'<(?:enum|flag) name="(\w+)"', text))
		found |= enums
		declared |= enums

ids = sorted(name for kind, name in found if kind == 'id' and (kind, name) not in declared)
open(RES + '/values/ids.xml', 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n'
	'<!-- Made by tools/public-xml.py from the layouts and menus; do not edit -->\n<resources>\n'
	+ ''.join('\t<item type="id" name="%s" />\n' % i for i in ids) + '</resources>\n')
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by tools/public-xml.py from R.java; do not edit -->', '<resources>']
for kind, name in sorted(found):
	key = (kind, name.replace('.', '_'))
	if key in given:
		lines.append('\t<public type="%s" name="%s" id="0x%08x" />' % (kind, name, given[key]))
lines.append('</resources>')
os.makedirs(RES + '/values', exist_ok=True)
open(RES + '/values/public.xml', 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
