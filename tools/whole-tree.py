#!/usr/bin/env python3
"""Compiles the whole tree (src/main/java, stubs/ and the R that aapt makes), with no file left out,
and lists the remaining errors per file.
  tools/whole-tree.py            errors per file, with the first messages of each
  tools/whole-tree.py --excludes leaves out the failing files again and again until the rest compiles,
                                 prints the files left out; with --write it puts them into pom.xml
Run from the project's root."""
import collections, os, re, subprocess, sys

def run(*cmd):
	return subprocess.run(cmd, capture_output=True, text=True)

if run('mvn', '-q', '-B', 'generate-sources', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
		'-Dmdep.outputFile=target/classpath.txt').returncode:
	sys.exit('mvn generate-sources failed')
classpath = open('target/classpath.txt').read().strip()
files = []
for root in ('src/main/java', 'stubs', 'target/generated-sources/r'):
	for folder, _, names in os.walk(root):
		files += [os.path.join(folder, n) for n in names if n.endswith('.java')]
files = sorted(f for f in files if f != 'src/main/java/com/bridedex/walletapp/R.java')

def compile(sources):
	out = run('javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-cp', classpath,
		'-d', 'target/whole-tree', *sources).stderr
	errors = collections.defaultdict(list)
	for path, line, message in re.findall(r'^(\S+\.java):(\d+): error: (.*)$', out, re.M):
		errors[os.path.relpath(path)].append('%s: %s' % (line, message))
	return errors

if '--excludes' not in sys.argv:
	errors = compile(files)
	for path in sorted(errors):
		print('%s (%d)' % (path, len(errors[path])))
		for message in errors[path][:5]:
			print('\t' + message)
	print('%d files with errors, %d errors' % (len(errors), sum(map(len, errors.values()))))
	sys.exit(0)

left_out = set()
while True:
	errors = compile([f for f in files if f not in left_out])
	if not errors:
		break
	left_out |= set(errors)
main = sorted(f[len('src/main/java/'):] for f in left_out if f.startswith('src/main/java/'))
print('\n'.join(main))
print('%d files left out' % len(left_out), file=sys.stderr)
if '--write' in sys.argv:
	pom = open('pom.xml', encoding='utf-8').read()
	entries = ''.join('\t\t\t\t\t\t<exclude>%s</exclude>\n' % f for f in main)
	pom = re.sub(r'(<!-- EXCLUDES -->\n)(?:\s*<exclude>.*</exclude>\n)*', lambda m: m.group(1) + entries, pom)
	open('pom.xml', 'w', encoding='utf-8').write(pom)
