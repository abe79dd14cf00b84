#!/usr/bin/env python3
"""Lists the R entries that java files use and src/main/res lacks, with the places that use them.
Usage: tools/missing-res.py [PATH-PREFIX ...]   (prefixes under src/main/java; none: the whole tree)
Run from the project's root after a build (it reads the R that aapt made in target/aapt)."""
import collections, os, re, sys

have = set()
kind = None
for line in open('target/aapt/com/bridedex/walletapp/R.java', encoding='utf-8'):
	m = re.match(r'\s*public static final class (\w+)', line)
	if m:
		kind = m.group(1)
	m = re.search(r'public static final int(?:\[\])? (\w+)\s*=', line)
	if m:
		have.add((kind, m.group(1)))
prefixes = [os.path.join('src/main/java', p) for p in sys.argv[1:]] or ['src/main/java']
missing = collections.defaultdict(list)
for folder, _, names in os.walk('src/main/java'):
	for n in names:
		path = os.path.join(folder, n)
		if not n.endswith('.java') or n == 'R.java' or not any(path.startswith(p) for p in prefixes):
			continue
		for no, line in enumerate(open(path, encoding='utf-8', errors='replace'), 1):
			if line.strip().startswith(('//', '*', '/*')):
				continue
			for k, name in re.findall(r'(?<!android\.)\bR\.(\w+)\.(\w+)', line):
				if (k, name) not in have:
					missing[(k, name)].append('%s:%d' % (path[len('src/main/java/'):], no))
for k, name in sorted(missing):
	print('R.%s.%s\t%s' % (k, name, ' '.join(missing[(k, name)][:6])))
print('%d missing' % len(missing), file=sys.stderr)
