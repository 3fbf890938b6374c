#!/usr/bin/env python3
"""Writes the flat, fully pinned <dependencies> block of pom.xml from deps.txt.

androidx POMs name AAR dependencies without a type, pin siblings with hard ranges and publish Gradle constraints as
<dependencyManagement>; Maven's own transitive resolution fails on them. This walks the POMs the way Gradle would
(highest version wins, constraints count, a KMP root module gives way to its -android/-jvm module) and writes every
artifact with its real type and no transitive resolution.

deps.txt lines: `g:a:v` (a direct dependency), `force g:a:v`, `skip g:a` (or `skip g:*`); `#` starts a comment.
usage: build-tools/aarlock.py deps.txt > deps.xml
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'


def vkey(v):   # 1.1.0-beta02 < 1.1.0 < 1.1.1
    num, _, pre = v.partition('-')
    return [int(p) if p.isdigit() else 0 for p in num.split('.')] + [0] * 4, (not pre or pre.startswith('android')), pre


def newer(a, b):
    return a if b is None or vkey(a) > vkey(b) else b


def pom_path(g, a, v):
    return f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'


def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(f'{d}/pom.xml', 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                    f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True)


class Pom:
    def __init__(self, g, a, v):
        self.packaging, self.deps, self.managed, self.props, self.parent = 'jar', [], {}, {}, None
        try:
            root = ET.parse(pom_path(g, a, v)).getroot()
        except (OSError, ET.ParseError):
            self.missing = True
            return
        self.missing = False
        t = lambda e, n: (e.findtext(NS + n) or '').strip()
        par = root.find(NS + 'parent')
        if par is not None:
            pg, pa, pv = t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version')
            fetch([(pg, pa, pv)])
            self.parent = Pom(pg, pa, pv)
            self.props.update(self.parent.props)
            self.managed.update(self.parent.managed)
        self.props.update({'project.version': v, 'project.groupId': g, 'pom.version': v})
        for p in root.find(NS + 'properties') or []:
            self.props[p.tag.replace(NS, '')] = (p.text or '').strip()
        self.packaging = t(root, 'packaging') or 'jar'
        dm = root.find(NS + 'dependencyManagement')
        for d in (dm.find(NS + 'dependencies') if dm is not None else None) or []:
            self.managed[(self.sub(t(d, 'groupId')), self.sub(t(d, 'artifactId')))] = self.sub(t(d, 'version'))
        for d in root.find(NS + 'dependencies') or []:
            if t(d, 'optional') == 'true' or t(d, 'scope') in ('test', 'provided', 'system'):
                continue
            dg, da = self.sub(t(d, 'groupId')), self.sub(t(d, 'artifactId'))
            dv = self.sub(t(d, 'version')) or self.managed.get((dg, da), '')
            if dv:
                self.deps.append((dg, da, dv.strip('[]()').split(',')[0]))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s


def main():
    direct, forced, skipped = [], {}, []
    for line in open(sys.argv[1]):
        line = line.split('#')[0].split()
        if not line:
            continue
        if line[0] == 'force':
            g, a, v = line[1].split(':'); forced[(g, a)] = v
        elif line[0] == 'skip':
            skipped.append(line[1])
        else:
            g, a, v = line[0].split(':')[:3]; direct.append((g, a, v))
    skip = lambda g, a: any(s in (f'{g}:{a}', f'{g}:*') for s in skipped)
    want, poms = {}, {}
    for g, a, v in direct:
        want[(g, a)] = newer(v, want.get((g, a)))
    while True:
        todo = [(g, a, forced.get((g, a), v)) for (g, a), v in want.items() if (g, a, forced.get((g, a), v)) not in poms]
        if not todo:
            break
        fetch(todo)
        for g, a, v in todo:
            poms[(g, a, v)] = p = Pom(g, a, v)
            if p.missing:
                print(f'NOTE: {g}:{a}:{v} not served', file=sys.stderr)
            for dg, da, dv in p.deps:
                if not skip(dg, da):
                    want[(dg, da)] = newer(dv, want.get((dg, da)))
            for (mg, ma), mv in p.managed.items():   # Gradle constraints: only raise modules already wanted
                if (mg, ma) in want and mv and not mv.startswith('$'):
                    want[(mg, ma)] = newer(mv.strip('[]()').split(',')[0], want[(mg, ma)])
    out = []
    for (g, a), v in sorted(want.items()):
        v = forced.get((g, a), v)
        p = poms[(g, a, v)]
        if skip(g, a) or p.missing or p.packaging == 'pom':
            continue
        if any((g, a + s) in want for s in ('-android', '-jvm')):   # KMP root: its platform module carries the classes
            continue
        kind = 'aar' if p.packaging == 'aar' else 'jar'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>{kind}</type>' if kind == 'aar' else '')
                   + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    print('\n'.join(out))


if __name__ == '__main__':
    main()
