#!/usr/bin/env python3
"""Staging: finds the sources that don't compile yet together with the rest and lists them in pom.xml's compiler
<excludes>; also lists every stubs/* folder (except stubs/server) as a source root. Run from the project's root after
`mvn generate-sources` (which writes target/generated-sources/r and unpacks the AARs into target/classes).
javac runs again and again, each time without the files that had errors, until what is left compiles."""
import os, re, subprocess, sys

ROOTS = ['src/main/java'] + sorted('stubs/' + d for d in os.listdir('stubs')
                                   if d != 'server' and os.path.isdir('stubs/' + d)) if os.path.isdir('stubs') else ['src/main/java']


def sources():
    out = {}
    for root in ROOTS + ['target/generated-sources/r']:
        for d, _, files in os.walk(root):
            for f in files:
                if f.endswith('.java'):
                    path = os.path.join(d, f)
                    out[path] = os.path.relpath(path, root)
    return out


def main():
    if not os.path.exists('target/cp.txt'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
    cp = 'target/classes:' + open('target/cp.txt').read().strip()
    os.makedirs('target/stage/empty', exist_ok=True)
    files = sources()
    excluded = set()
    while True:
        todo = [p for p in files if p not in excluded]
        with open('target/stage/files.txt', 'w') as f:
            f.write('\n'.join(todo))
        r = subprocess.run(['javac', '-J-Xmx6g', '-d', 'target/stage/out', '-proc:none', '-source', '8', '-target', '8',
                            '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-cp', cp,
                            '-sourcepath', 'target/stage/empty', '@target/stage/files.txt'],
                           capture_output=True, text=True)
        bad = {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
        bad = {b for b in bad if b in files}
        print('compiled %d files, %d with errors' % (len(todo), len(bad)), file=sys.stderr)
        if r.returncode == 0:
            break
        if not bad:
            sys.exit(r.stderr[-3000:])
        excluded |= bad
    rel = sorted({files[p] for p in excluded if not p.startswith('target/')})
    pom = open('pom.xml').read()
    pom = re.sub(r'(<excludes>\n).*?([ \t]*</excludes>)', lambda m: m.group(1) + ''.join(
        '                        <exclude>%s</exclude>\n' % x.replace('$', '?') for x in rel) + m.group(2), pom, flags=re.S)
    pom = re.sub(r'(<source>\$\{project.build.directory\}/generated-sources/r</source>\n).*?([ \t]*</sources>)',
                 lambda m: m.group(1) + ''.join('                                <source>%s</source>\n' % x
                                                for x in ROOTS[1:]) + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print('%d files excluded' % len(rel), file=sys.stderr)


main()
